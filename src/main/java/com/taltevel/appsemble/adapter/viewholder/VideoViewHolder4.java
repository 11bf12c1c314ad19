/*
 * Fills one video list row from a VideoVo, in the row layout whose id getResourceid returns.
 * loadInfo sets the title, duration and view count with theme fonts. It then shows or hides the
 * thumbnail together with its arrow and shadow views, and skips any view field that is null.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.VideoVo;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

public class VideoViewHolder4 extends VideoViewHolder{
	@Override
	public int getResourceid(){
		return R.layout.layout004_videolist_item;
	}

	@Override
	public void loadInfo(Context context, VideoVo videoVo, ImageLoader imageLoader,
						 DisplayImageOptions options) {

		imageLoader.displayImage("", eIcon);

		if(eTitle!=null) {
			eTitle.setText(videoVo.getTitle().toString());
			eTitle.setTypeface(ThemeManager.getTitleFont(context));
		}
		if(eDuration!=null){
			// The text is read with an hours pattern and written back with mm:ss, a pattern with
			// no hour field; when conversion gives null, the view keeps its earlier text.
			Date date=DateFormat.convertStringtoDate(videoVo.getDurationTime(),"hh:mm:ss");
			if(date!=null) {
				eDuration.setText(DateFormat.convertDatetoString(date,"mm:ss"));
				eDuration.setTypeface(ThemeManager.getTitleFont(context));
			}
		}
		if(eViews!=null) {
			eViews.setText(videoVo.getContViews() + " views");
			eViews.setTypeface(ThemeManager.getListFont(context));
		}
		if(eIcon!=null){
			// A thumbnail counts only when its URL is non-null and non-empty; the icon, arrow and
			// shadow are then shown or hidden as one group.
			if(videoVo.getThumbnailUrl()!=null&&videoVo.getThumbnailUrl().length()>0) {
				eIcon.setVisibility(View.VISIBLE);
				if(eArrow!=null)
					eArrow.setVisibility(View.VISIBLE);
				if(eShadow!=null)
					eShadow.setVisibility(View.VISIBLE);
				imageLoader.displayImage(videoVo.getThumbnailUrl(), eIcon);
			}else{
				eIcon.setVisibility(View.GONE);
				eIcon.invalidate();
				if(eArrow!=null)
					eArrow.setVisibility(View.GONE);
				if(eShadow!=null)
					eShadow.setVisibility(View.GONE);
			}
		}

	}
}
