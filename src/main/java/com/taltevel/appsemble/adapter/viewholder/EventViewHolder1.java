/*
 * Binds an EventVo to a calendar-style row that shows the month, the day of the month and the
 * title, all in the theme's list font. The constructor stores four view ids, initializeView
 * resolves them, and loadInfo fills the texts from the event's date and title.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.EventVo;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EventViewHolder1 extends EventViewHolder {

	RelativeLayout bgLayout;
    TextView month;
    TextView day;
    TextView title;
    
	public EventViewHolder1() {
		// mTo is static on the base class, so each construction of a holder that assigns it
		// replaces the ids read by every later initializeView call.
		mTo = new int[] {
			R.id.eventBg,
			R.id.eventMonth,
			R.id.eventDay,
			R.id.eventTitle
        };
	}
	
	public void initializeView(View view) {
		bgLayout = (RelativeLayout) view.findViewById(mTo[0]);
    	month = (TextView) view.findViewById(mTo[1]);
    	day = (TextView) view.findViewById(mTo[2]);
    	title = (TextView) view.findViewById(mTo[3]);
	}
	
	public void loadInfo(EventVo eventEntry, ImageLoader imageLoader, DisplayImageOptions options, Context context) {
        month.setTypeface(ThemeManager.getListFont(context));
        day.setTypeface(ThemeManager.getListFont(context));
        title.setTypeface(ThemeManager.getListFont(context));
        
        // The month text is upper-cased. The empty-string concatenation turns each DateUtil result
        // into text.
        month.setText(""+DateUtil.getMonth(eventEntry.getEventDate()).toUpperCase());
        day.setText(""+DateUtil.getMonthDay(eventEntry.getEventDate()));
        title.setText(eventEntry.getTitle().toString());
        
        if (eventEntry.getBgImage() != null && eventEntry.getBgImage().equals("")) {}
	}
	
	@Override
	public int getResourceid() {
		return R.layout.layout001_eventslist_item;
	}

}
