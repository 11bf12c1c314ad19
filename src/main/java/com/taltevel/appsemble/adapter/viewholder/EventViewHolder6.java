/*
 * Binds one event row for layout006_eventslist_item from an EventVo, showing a date, a title and
 * an image. The constructor's mTo order tells initializeView which id goes to each field. loadInfo
 * then formats the date, sets the title and fetches the image. A server image is loaded when the
 * event names one and the placeholder drawable is used otherwise. A loaded image pads both texts
 * on the left so they clear it, and a failed load hides the image view.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.EventVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateFormat;
import com.taltevel.frame.util.QuickUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class EventViewHolder6 extends EventViewHolder {
	ImageView	eImg;
	TextView	eDate;
	TextView	eTitle;

	public EventViewHolder6() {
		this.mTo = new int[] { R.id.eventImg, R.id.eventDate, R.id.eventTitle };
	}

	@Override
	public void initializeView(View view) {
		eImg = (ImageView) view.findViewById(mTo[0]);
		eDate = (TextView) view.findViewById(mTo[1]);
		eTitle = (TextView) view.findViewById(mTo[2]);
	}

	@Override
	public void loadInfo(EventVo eventData, ImageLoader imageLoader, DisplayImageOptions options, final Context context) {
		eDate.setTypeface(ThemeManager.getListFont(context));
		eTitle.setTypeface(ThemeManager.getListFont(context));
		// Without a date, the field is cleared of the recycled row's text.
		if (eventData.getEventDate() != null) {
			// The pattern gives the weekday, the full month name and the two-digit day in one
			// field.
			eDate.setText(DateFormat.convertDatetoString(eventData.getEventDate(), "EEEE, MMMM dd"));
		} else {
			eDate.setText("");
		}
		// The title must be non-null, since toString is called on it.
		eTitle.setText(eventData.getTitle().toString());
		// Clear the image left over from a recycled row
		imageLoader.displayImage("", eImg);
		if (eventData.getBgImage() != null && !eventData.getBgImage().equals("")) {
			// The relative path is joined directly onto Const.SERVER_URL.
			imageLoader.displayImage(Const.SERVER_URL + eventData.getBgImage(), eImg, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// A failed load removes the image from the layout, and the padding of the
					// texts is left unchanged.
					eImg.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					eImg.setVisibility(View.VISIBLE);
					// Shift the texts right to make room for the image
					eTitle.setPadding((int) QuickUtil.convertDpToPixel(76, context), (int) QuickUtil.convertDpToPixel(10, context),
							(int) QuickUtil.convertDpToPixel(5, context), 0);
					// In setPadding order (left, top, right, bottom) the title above gets 76, 10,
					// 5 and 0 and the date gets 76, 0, 0 and 10. Each value is passed through
					// convertDpToPixel first.
					eDate.setPadding((int) QuickUtil.convertDpToPixel(76, context), 0, 0, (int) QuickUtil.convertDpToPixel(10, context));

				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} else {
			// A view hidden by an earlier failed load is shown again for the placeholder.
			eImg.setVisibility(View.VISIBLE);
			// This path uses a local drawable, so the listener above never runs for it.
			eImg.setImageResource(R.drawable.no_image_available);
		}
	}

	@Override
	public int getResourceid() {
		return R.layout.layout006_eventslist_item;
	}

}
