/*
 * Fills one event row with a picture, a long date line and a title, using the list font for both
 * texts. The constructor puts three view ids into mTo, initializeView turns them into fields by
 * index, and loadInfo, which relies on those fields, fills them in. The picture is requested only
 * when the event has a non-empty image path, and both a failed and a completed load leave it
 * visible.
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

public class EventViewHolder15 extends EventViewHolder {

	ImageView eImg;
	TextView eTitle, eDate;

	public EventViewHolder15() {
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
			DisplayImageOptions options, Context context) {

		
		eDate.setTypeface(ThemeManager.getListFont(context));
		eTitle.setTypeface(ThemeManager.getListFont(context));

		// With a null date, eDate is cleared.
		if (event.getEventDate() != null) {
			// The pattern gives the weekday, the month name, a two-digit day and the year, then
			// hh:mm with an AM/PM marker.
			eDate.setText(DateFormat.convertDatetoString(event.getEventDate(),
					"EEEE, MMMM dd, yyyy hh:mm a"));
		} else {
			eDate.setText("");
		}
		eTitle.setText(event.getTitle().toString());
		// Resetting with an empty URI clears the reused view; when the event has no image path,
		// this reset is what the row keeps.
		imageLoader.displayImage("", eImg);

		if (event.getBgImage() != null && !event.getBgImage().equals("")) {

			imageLoader.displayImage(Const.SERVER_URL + event.getBgImage(),
					eImg, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// On failure the view stays visible with whatever the loader left in
							// it.
							eImg.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							eImg.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}
	}

	@Override
	public int getResourceid() {
		return R.layout.layout015_eventslist_item;
	}
}
