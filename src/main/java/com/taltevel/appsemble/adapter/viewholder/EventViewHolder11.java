/*
 * Fills one event row with a full date line, a title and an optional picture block. The
 * constructor stores four view ids in mTo in the order initializeView indexes them, and loadInfo,
 * called after initializeView, writes the date, the title and the image. The block around the
 * picture is shown when a download completes and hidden when the event has no image path.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class EventViewHolder11 extends EventViewHolder {

	ImageView eImg;
	TextView eTitle, eDate;
	RelativeLayout imageBlock;

	public EventViewHolder11() {
		super();
		// Ids in index order: picture, date, title, block.
		mTo = new int[] { R.id.eventImg, R.id.eventDate, R.id.eventTitle,
				R.id.itemIconBlock };
	}

	@Override
	public void initializeView(View itemView) {
		eImg = (ImageView) itemView.findViewById(mTo[0]);
		eDate = (TextView) itemView.findViewById(mTo[1]);
		eTitle = (TextView) itemView.findViewById(mTo[2]);
		imageBlock = (RelativeLayout) itemView.findViewById(mTo[3]);

	}

	@Override
	public void loadInfo(EventVo event, ImageLoader imageLoader,
			DisplayImageOptions options, Context context) {

		
		eDate.setTypeface(ThemeManager.getTitleFont(context));
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		// With a null date, eDate is cleared.
		if (event.getEventDate() != null) {
			// The pattern gives the day, the full month name, the year and then the weekday name,
			// all in one string.
			eDate.setText(DateFormat.convertDatetoString(event.getEventDate(),
					"dd MMMM yyyy, EEEE"));
		} else {
			eDate.setText("");
		}
		eTitle.setText(event.getTitle().toString());

		if (event.getBgImage() != null && !event.getBgImage().equals("")) {
			imageLoader.displayImage(Const.SERVER_URL + event.getBgImage(),
					eImg, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// The picture block is made visible here on completion; failure and
							// cancellation leave it as it was.
							imageBlock.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		} else {
			// Without an image path the whole block is hidden, and eImg is invalidated so it
			// redraws.
			imageBlock.setVisibility(View.GONE);
			eImg.invalidate();
		}

	}

	@Override
	public int getResourceid() {
		return R.layout.layout011_eventslist_item;
	}

}
