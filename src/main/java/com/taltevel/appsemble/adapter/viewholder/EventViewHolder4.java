/*
 * Binds one event row for layout004_eventslist_item: the constructor fixes the view ids in mTo,
 * initializeView looks each one up in a row view and keeps the widget, and loadInfo fills those
 * widgets from an EventVo. loadInfo uses the fields that initializeView sets, so initializeView
 * must run first on the same holder. The row shows a title, a description, an upper-cased month, a
 * day number and an icon. The icon is loaded from the server and is hidden when the event names no
 * image.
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

public class EventViewHolder4 extends EventViewHolder {
	TextView	eTitle;
	TextView	eDesc;
	ImageView	eIcon;
	TextView	eMonth;
	TextView	eDay;

	public EventViewHolder4() {
		// The order here is what initializeView relies on: index 0 is the icon, 1 the title, 2 the
		// description, 3 the month and 4 the day.
		this.mTo = new int[] { R.id.eventIcon, R.id.eventTitle, R.id.eventDesc, R.id.eventMonth, R.id.eventDay };
	}

	@Override
	public void initializeView(View view) {
		eIcon = (ImageView) view.findViewById(mTo[0]);
		eTitle = (TextView) view.findViewById(mTo[1]);
		eDesc = (TextView) view.findViewById(mTo[2]);
		eMonth = (TextView) view.findViewById(mTo[3]);
		eDay = (TextView) view.findViewById(mTo[4]);
	}

	@Override
	public void loadInfo(EventVo eventData, ImageLoader imageLoader, DisplayImageOptions options, final Context context) {
		// The date face is read from the asset on every call and is not kept in the holder.
		final Typeface dateFace = Typeface.createFromAsset(context.getAssets(), "fonts/Voltaire-Regular.ttf");

		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		eDesc.setTypeface(ThemeManager.getListFont(context));
		eMonth.setTypeface(dateFace);
		eDay.setTypeface(dateFace);

		eTitle.setText(eventData.getTitle());
		eDesc.setText(eventData.getDescrBr());
		eMonth.setText(DateFormat.convertDatetoString(eventData.getEventDate(), "MMM").toUpperCase());
		eDay.setText(DateFormat.convertDatetoString(eventData.getEventDate(), "dd"));
		// Clear the image left over from a recycled row
		imageLoader.displayImage("", eIcon);
		if (eventData.getBgImage() != null && !eventData.getBgImage().equals("")) {
			// The path is appended to Const.SERVER_URL with nothing between, so a path of a.jpg
			// gives SERVER_URL followed directly by a.jpg. Only a completed load makes the icon
			// visible, and a failed or cancelled load leaves its visibility as it was.
			imageLoader.displayImage(Const.SERVER_URL + eventData.getBgImage(), eIcon, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					eIcon.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} else {
			// A reused row whose icon was hidden here stays hidden until a later load for it
			// completes.
			eIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public int getResourceid() {
		return R.layout.layout004_eventslist_item;
	}

}
