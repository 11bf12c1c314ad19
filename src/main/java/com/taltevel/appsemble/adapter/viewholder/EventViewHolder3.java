/*
 * Fills one event row with a picture, a day-and-month label and a title, all in the list font;
 * initializeView must resolve the three ids in mTo before loadInfo writes to the fields.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.EventVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EventViewHolder3 extends EventViewHolder {
	
	ImageView eImg;
	TextView eTitle, eDate;
	
	public EventViewHolder3(){
		super();
		mTo = new int[]{R.id.eventImg, R.id.eventDate, R.id.eventTitle};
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
		
		// The label is a space, the day, a space and the uppercased month, so a day of 5 and a
		// month of Mar would read as " 5 MAR".
		eDate.setText(" "+DateUtil.getMonthDay(event.getEventDate())+ " "+DateUtil.getMonth(event.getEventDate()).toUpperCase());
		eTitle.setText(event.getTitle().toString());
		
		// An empty URI resets eImg before either the real request or the placeholder.
		imageLoader.displayImage("", eImg);
		
		if(event.getBgImage()!=null && !event.getBgImage().equals("")){
			imageLoader.displayImage(Const.SERVER_URL+event.getBgImage(), eImg, options);
		}else{
			// With no image path, the bundled placeholder is shown instead of a download.
			eImg.setImageResource(R.drawable.no_image_available);
		}
		
	}
	
	@Override
	public int getResourceid() {
		return R.layout.layout003_eventslist_item;
	}

}
