/*
 * Binds a video record to a list row. The constructor stores seven view ids, initializeView
 * resolves them, and loadInfo writes the title, a minutes-and-seconds duration, the uploader and a
 * view count, then shows or hides the thumbnail group. Subclasses only override getResourceid, so
 * every video style shares this binding. The thumbnail URL is loaded as given, with no prefix and
 * no listener.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.VideoVo;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

public class VideoViewHolder {

	ImageView eShadow;
	ImageView eIcon;
	ImageView eArrow;
	TextView eTitle;
	TextView eDuration;
	TextView ePeople;
	TextView eViews;
	
	/**
	 * Because the array is static, every instance shares it, and each constructor call reassigns
	 * it with the same seven ids.
	 */
	private static int[] mTo;
	
	
	public VideoViewHolder() {
		mTo = new int[] { R.id.itemShadow, R.id.itemIcon, R.id.itemArrow, R.id.itemTitle, R.id.itemDuration, R.id.itemPeople, R.id.itemViews };
	}
	
	public void initializeView(View view) {
		eShadow = (ImageView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
		eArrow = (ImageView) view.findViewById(mTo[2]);
		eTitle = (TextView) view.findViewById(mTo[3]);
		eDuration = (TextView) view.findViewById(mTo[4]);
		ePeople = (TextView) view.findViewById(mTo[5]);
		eViews = (TextView) view.findViewById(mTo[6]);
	}
	
	
	public void loadInfo(Context context, VideoVo videoVo, ImageLoader imageLoader, DisplayImageOptions options) {
		
		// The icon is cleared before any field is set, so it does not keep an earlier image while
		// the new request runs.
		imageLoader.displayImage("", eIcon);
		
		if (eTitle != null) {
			eTitle.setText(videoVo.getTitle().toString());
			eTitle.setTypeface(ThemeManager.getTitleFont(context));
		}
		
		if (eDuration != null) {
			// The stored time is parsed as hours, minutes and seconds, then rewritten with minutes
			// and seconds only, so the hour part is not shown. If the parse returns null, the text
			// and font are left untouched.
			Date tmpDateTime = DateFormat.convertStringtoDate(videoVo.getDurationTime(),"hh:mm:ss");
			if(tmpDateTime != null){
				eDuration.setText(DateFormat.convertDatetoString(tmpDateTime, "mm:ss"));
				eDuration.setTypeface(ThemeManager.getListFont(context));
			}
		}
		
		if (ePeople != null) {
			
			ePeople.setText(videoVo.getUploadPeople());
			ePeople.setTypeface(ThemeManager.getListFont(context));
		}
		
		if (eViews != null) {
			
			// The count is concatenated as is; for example, 42 becomes 42 views.
			eViews.setText(videoVo.getContViews()+" views");
			eViews.setTypeface(ThemeManager.getListFont(context));
		}
		
		if (eIcon != null) {
		
			if(videoVo.getThumbnailUrl()!=null && videoVo.getThumbnailUrl().length()>0){			
				eIcon.setVisibility(View.VISIBLE);
				
				if (eArrow != null) {
					eArrow.setVisibility(View.VISIBLE);
				}
				if (eShadow != null) {
					eShadow.setVisibility(View.VISIBLE);
				}
				
				imageLoader.displayImage(videoVo.getThumbnailUrl(), eIcon);
		
			} else {
				eIcon.setVisibility(View.GONE);
				eIcon.invalidate();
				
				if (eArrow != null) {
					eArrow.setVisibility(View.GONE);
				}
				
				if (eShadow != null) {
					eShadow.setVisibility(View.GONE);
				}
			}
		}
	}

	
	/**
	 * 0 is not a valid Android resource id; every subclass shown overrides this with its own
	 * layout.
	 */
	public int getResourceid() {
		return 0;
	}
	
}
