/*
 * Fills one event row with a picture inside a block, a short date line and a title. The
 * constructor fills mTo with four view ids, initializeView reads them by position into fields, and
 * loadInfo, which needs those fields first, writes the event into them. When the image request
 * ends, the listener either hides the whole block or shows it and pads the title and date so their
 * text starts at the same left offset.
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
import com.taltevel.frame.util.QuickUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class EventViewHolder19 extends EventViewHolder {

	ImageView eImg;
	TextView eTitle, eDate;
	RelativeLayout imgBlock;

	public EventViewHolder19() {
		super();
		mTo = new int[] { R.id.eventImg, R.id.eventDate, R.id.eventTitle,
				R.id.itemIconBlock };
	}

	@Override
	public void initializeView(View itemView) {
		eImg = (ImageView) itemView.findViewById(mTo[0]);
		eDate = (TextView) itemView.findViewById(mTo[1]);
		eTitle = (TextView) itemView.findViewById(mTo[2]);
		imgBlock = (RelativeLayout) itemView.findViewById(mTo[3]);

	}

	@Override
	public void loadInfo(EventVo event, ImageLoader imageLoader,
			DisplayImageOptions options, final Context context) {

		
		eDate.setTypeface(ThemeManager.getListFont(context));
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		if (event.getEventDate() != null) {
			// The pattern gives an abbreviated weekday, a two-digit day, a short month and the
			// year in one string.
			eDate.setText(DateFormat.convertDatetoString(event.getEventDate(), "EEE, dd MMM yyyy"));
		} else {
			eDate.setText("");
		}
		eTitle.setText(event.getTitle().toString());

		// An empty URI resets eImg, so the recycled row drops its previous picture.
		imageLoader.displayImage("", eImg);

		if (event.getBgImage() != null && !event.getBgImage().equals("")) {

			imageLoader.displayImage(Const.SERVER_URL + event.getBgImage(),
					eImg, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// Failure hides the whole block, picture included.
							imgBlock.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							imgBlock.setVisibility(View.VISIBLE);

							// Title padding is left 80, top 20, right 20, bottom 0, each run
							// through QuickUtil.convertDpToPixel and truncated to int.
							eTitle.setPadding(
									(int) QuickUtil.convertDpToPixel(80, context),
									(int) QuickUtil.convertDpToPixel(20, context),
									(int) QuickUtil.convertDpToPixel(20, context),
									0);

							// The date gets the same left and right padding as the title, with
							// none at the top or bottom.
							eDate.setPadding(
									(int) QuickUtil.convertDpToPixel(80, context),
									0,
									(int) QuickUtil.convertDpToPixel(20, context),
									0);

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}else{
			// A null or empty path shows the placeholder, and the block an earlier failed load hid
			// is shown again.
			imgBlock.setVisibility(View.VISIBLE);
			eImg.setImageResource(R.drawable.no_image_available);
		}

	}

	@Override
	public int getResourceid() {
		return R.layout.layout019_eventslist_item;
	}

}
