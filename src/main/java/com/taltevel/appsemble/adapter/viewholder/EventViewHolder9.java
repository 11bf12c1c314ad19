/*
 * Binds one event row for layout009_eventslist_item from an EventVo. It fills two date fields, a
 * title and a description, and changes only text and fonts. The constructor's mTo order decides
 * the id that initializeView gives each field. loadInfo uses those fields, so it must follow
 * initializeView.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.EventVo;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EventViewHolder9 extends EventViewHolder {
	ImageView	eImg;
	TextView	eDate;
	TextView	eDate2;
	TextView	eTitle;
	TextView	eDesc;

	public EventViewHolder9() {
		// eventDate2 is last, at index 4, so initializeView reads it from mTo[4] and not from the
		// slot after eventDate.
		this.mTo = new int[] { R.id.eventImg, R.id.eventDate, R.id.eventTitle, R.id.eventDesc, R.id.eventDate2 };
	}

	@Override
	public void initializeView(View view) {
		eImg = (ImageView) view.findViewById(mTo[0]);
		eDate = (TextView) view.findViewById(mTo[1]);
		eTitle = (TextView) view.findViewById(mTo[2]);
		eDesc = (TextView) view.findViewById(mTo[3]);
		eDate2 = (TextView) view.findViewById(mTo[4]);
	}

	@Override
	public void loadInfo(EventVo eventData, ImageLoader imageLoader, DisplayImageOptions options, final Context context) {
		eDate.setTypeface(ThemeManager.getTitleFont(context));
		eDate2.setTypeface(ThemeManager.getTitleFont(context));
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		eDesc.setTypeface(ThemeManager.getListFont(context));
		// Both date fields are set together; without a date, both are cleared of the recycled
		// row's text.
		if (eventData.getEventDate() != null) {
			// The day number and the upper-cased short month go into separate views, both from the
			// same date.
			eDate.setText(DateFormat.convertDatetoString(eventData.getEventDate(), "dd"));
			eDate2.setText(DateFormat.convertDatetoString(eventData.getEventDate(), "MMM").toUpperCase());
		} else {
			eDate.setText("");
			eDate2.setText("");
		}
		// Title and description must be non-null, since toString is called on each.
		eTitle.setText(eventData.getTitle().toString());
		eDesc.setText(eventData.getDescr().toString());
	}

	@Override
	public int getResourceid() {
		return R.layout.layout009_eventslist_item;
	}

}
