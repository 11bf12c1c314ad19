/*
 * Fills one event row with a picture, a title, a description and a date split into day and month
 * views. mTo lists five view ids in the order initializeView reads them, and loadInfo then fills
 * those fields, so the two must be called in that order. The title and description use theme
 * fonts, while both date views share a bold font loaded from the app's assets.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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

public class EventViewHolder16 extends EventViewHolder {

	ImageView eImg;
	TextView eTitle, eDesc, eDateDay, eDateMonth;

	public EventViewHolder16() {
		super();
		// Index 3 is the day view and index 4 the month view.
		mTo = new int[] { R.id.eventImg, R.id.eventTitle, R.id.eventDesc,
				R.id.eventdateday, R.id.eventdatemonth };
	}

	@Override
	public void initializeView(View itemView) {
		eImg = (ImageView) itemView.findViewById(mTo[0]);
		eTitle = (TextView) itemView.findViewById(mTo[1]);
		eDesc = (TextView) itemView.findViewById(mTo[2]);
		eDateDay = (TextView) itemView.findViewById(mTo[3]);
		eDateMonth = (TextView) itemView.findViewById(mTo[4]);
	}

	@Override
	public void loadInfo(EventVo event, ImageLoader imageLoader,
			DisplayImageOptions options, Context context) {

		
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		eDesc.setTypeface(ThemeManager.getListFont(context));
		// The typeface is built from the asset file on each call, and that one object is shared by
		// both date views.
		Typeface datefont = Typeface.createFromAsset(context.getAssets(),
				"fonts/HelveticaBold.ttf");
		eDateDay.setTypeface(datefont);
		eDateMonth.setTypeface(datefont);

		if (event.getEventDate() != null) {
			eDateDay.setText(DateFormat.convertDatetoString(event
					.getEventDate(), "dd"));
			// The short month is uppercased with the default locale, so Mar would show as MAR.
			eDateMonth.setText(DateFormat.convertDatetoString(
					event.getEventDate(), "MMM").toUpperCase());
		} else {
			eDateDay.setText("");
			eDateMonth.setText("");
		}

		eTitle.setText(event.getTitle().toString());
		eDesc.setText(event.getDescr().toString());

		// An empty URI goes first, to reset the recycled view before any real request.
		imageLoader.displayImage("", eImg);

		// With no image path nothing more is requested, so eImg keeps the state the reset gave it.
		if (event.getBgImage() != null && !event.getBgImage().equals("")) {

			imageLoader.displayImage(Const.SERVER_URL + event.getBgImage(),
					eImg, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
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
		return R.layout.layout016_eventslist_item;
	}

}
