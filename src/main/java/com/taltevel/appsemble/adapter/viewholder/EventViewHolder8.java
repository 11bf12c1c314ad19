/*
 * Binds one event row for layout008_eventslist_item from an EventVo, showing a date, a title and
 * an image. The constructor sets the id order in mTo, and initializeView binds the widgets in that
 * order. loadInfo, which uses those widgets, must come after initializeView. Unlike rows that
 * shift their text around a loaded image, this row only toggles the image view's visibility. It
 * shows a server image when a path is present and the placeholder drawable otherwise.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class EventViewHolder8 extends EventViewHolder {
	ImageView	eImg;
	TextView	eDate;
	TextView	eTitle;

	public EventViewHolder8() {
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
		// The title uses the theme's title font, while the date uses the list font.
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		// Without a date, the field is cleared of the recycled row's text.
		if (eventData.getEventDate() != null) {
			// The pattern gives the two-digit day, the full month name and the four-digit year.
			eDate.setText(DateFormat.convertDatetoString(eventData.getEventDate(), "dd MMMM yyyy"));
		} else {
			eDate.setText("");
		}
		// The title must be non-null, since toString is called on it.
		eTitle.setText(eventData.getTitle().toString());
		// Clear the image left over from a recycled row
		imageLoader.displayImage("", eImg);
		if (eventData.getBgImage() != null && !eventData.getBgImage().equals("")) {
			// The stored path is appended directly to Const.SERVER_URL.
			imageLoader.displayImage(Const.SERVER_URL + eventData.getBgImage(), eImg, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// A failed load hides the image, and a later completed load on the same view
					// shows it again.
					eImg.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					eImg.setVisibility(View.VISIBLE);

				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} else {
			// A view hidden by an earlier failed load is shown again for the placeholder.
			eImg.setVisibility(View.VISIBLE);
			// The placeholder comes from a local drawable, so no listener runs on this path.
			eImg.setImageResource(R.drawable.no_image_available);
		}
	}

	@Override
	public int getResourceid() {
		return R.layout.layout008_eventslist_item;
	}

}
