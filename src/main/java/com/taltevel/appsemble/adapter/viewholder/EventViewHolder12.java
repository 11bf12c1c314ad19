/*
 * Fills one event row with a picture, a long date line and a title, all in the list font.
 * initializeView resolves the three ids in mTo by index, and loadInfo uses the resulting fields,
 * so it must run second. The listener hides the picture if its download fails and, on success,
 * pads both text lines so they start at the same left offset.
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

public class EventViewHolder12 extends EventViewHolder {

	ImageView eImg;
	TextView eTitle, eDate;

	public EventViewHolder12() {
		super();
		mTo = new int[] { R.id.eventImg, R.id.eventDate, R.id.eventTitle };
	}

	@Override
	public void initializeView(View itemView) {
		eImg = (ImageView) itemView.findViewById(mTo[0]);
		eDate = (TextView) itemView.findViewById(mTo[1]);
		eTitle = (TextView) itemView.findViewById(mTo[2]);

	}

	@Override
	public void loadInfo(EventVo event, ImageLoader imageLoader,
			DisplayImageOptions options, final Context context) {

		
		eDate.setTypeface(ThemeManager.getListFont(context));
		eTitle.setTypeface(ThemeManager.getListFont(context));
		// With a null date, eDate is cleared.
		if (event.getEventDate() != null) {
			// The pattern yields the weekday, the month name, a two-digit day, the year and a
			// 12-hour time with an AM/PM marker.
			eDate.setText(DateFormat.convertDatetoString(event.getEventDate(),
					"EEEE, MMMM dd, yyyy hh:mm a"));
		} else {
			eDate.setText("");
		}
		eTitle.setText(event.getTitle().toString());

		// An empty URI resets eImg first, so a recycled row drops the earlier picture.
		imageLoader.displayImage("", eImg);

		if (event.getBgImage() != null && !event.getBgImage().equals("")) {

			imageLoader.displayImage(Const.SERVER_URL + event.getBgImage(),
					eImg, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							eImg.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							eImg.setVisibility(View.VISIBLE);

							// Title padding is left 86, top 20, right 5, bottom 0, each passed
							// through QuickUtil.convertDpToPixel and truncated to int.
							eTitle.setPadding(
									(int) QuickUtil.convertDpToPixel(86, context),
									(int) QuickUtil.convertDpToPixel(20, context),
									(int) QuickUtil.convertDpToPixel(5, context),
									0);
							// The date gets the same 86 left and 5 right padding, with 10 at the
							// bottom.
							eDate.setPadding(
									(int) QuickUtil.convertDpToPixel(86, context),
									0,
									(int) QuickUtil.convertDpToPixel(5, context),
									(int) QuickUtil.convertDpToPixel(10, context));

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		} else {
			// VISIBLE undoes a GONE left on this reused row by an earlier failed load.
			eImg.setVisibility(View.VISIBLE);
			eImg.setImageResource(R.drawable.no_image_available);
		}
	}

	@Override
	public int getResourceid() {
		return R.layout.layout012_eventslist_item;
	}

}
