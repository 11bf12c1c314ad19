/*
 * Fills one event row with a picture, a day and a month in two views, a title and a description.
 * The constructor stores the row's view ids in mTo, initializeView resolves them into fields, and
 * loadInfo, which uses those fields and so must run after it, writes the event's data. When the
 * picture request ends, the listener hides the icon block on failure, or on success shows it and
 * moves the title and the date block.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class EventViewHolder10 extends EventViewHolder {

	ImageView eImg;
	TextView eTitle, eDate, eDate2, eDesc;
	LinearLayout iconBlock;
	RelativeLayout dateBlock;

	public EventViewHolder10() {
		super();
		// Order matters: initializeView reads index 0 as the picture and index 6 as the date
		// block, so reordering this array means changing those lookups too.
		mTo = new int[] { R.id.eventImg, R.id.eventDate, R.id.eventTitle,
				R.id.eventDesc, R.id.eventDate2, R.id.itemIconBlock,
				R.id.dateBlock };
	}

	@Override
	public void initializeView(View itemView) {
		eImg = (ImageView) itemView.findViewById(mTo[0]);
		eDate = (TextView) itemView.findViewById(mTo[1]);
		eTitle = (TextView) itemView.findViewById(mTo[2]);
		eDesc = (TextView) itemView.findViewById(mTo[3]);
		eDate2 = (TextView) itemView.findViewById(mTo[4]);
		iconBlock = (LinearLayout) itemView.findViewById(mTo[5]);
		dateBlock = (RelativeLayout) itemView.findViewById(mTo[6]);

	}

	@Override
	public void loadInfo(EventVo event, ImageLoader imageLoader,
			DisplayImageOptions options, final Context context) {

		
		eDate.setTypeface(ThemeManager.getTitleFont(context));
		eDate2.setTypeface(ThemeManager.getTitleFont(context));
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		eDesc.setTypeface(ThemeManager.getListFont(context));

		// With a null date, both date views are cleared.
		if (event.getEventDate() != null) {

			eDate.setText(DateFormat
					.convertDatetoString(event.getEventDate(), "dd"));

			// toLowerCase uses the default locale, so a short month such as Mar is shown as mar.
			eDate2.setText(DateFormat
					.convertDatetoString(event.getEventDate(), "MMM")
					.toLowerCase());
		} else {
			eDate.setText("");
			eDate2.setText("");
		}

		eTitle.setText(event.getTitle().toString());
		eDesc.setText(event.getDescr().toString());

		// An empty URI first resets eImg, so a reused row does not keep the previous event's
		// picture.
		imageLoader.displayImage("", eImg);

		if (event.getBgImage() != null && !event.getBgImage().equals("")) {

			imageLoader.displayImage(Const.SERVER_URL + event.getBgImage(),
					eImg, options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							iconBlock.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							iconBlock.setVisibility(View.VISIBLE);

							// Padding is left 10, top 15, right 20, bottom 0, each passed through
							// QuickUtil.convertDpToPixel and truncated to int by the cast.
							eTitle.setPadding(
									(int) QuickUtil.convertDpToPixel(10, context),
									(int) QuickUtil.convertDpToPixel(15, context),
									(int) QuickUtil.convertDpToPixel(20, context),
									0);
							// New params with no RelativeLayout rules replace the block's own, so
							// its place comes only from the 90 and 40 margins.
							RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							param.leftMargin = (int) QuickUtil.convertDpToPixel(90, context);
							param.topMargin = (int) QuickUtil.convertDpToPixel(40, context);
							dateBlock.setLayoutParams(param);

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}else{
			// VISIBLE undoes a GONE left on this reused row by an earlier failed load.
			iconBlock.setVisibility(View.VISIBLE);
			eImg.setImageResource(R.drawable.no_image_available);
		}

	}

	@Override
	public int getResourceid() {
		return R.layout.layout010_eventslist_item;
	}

}
