/*
 * Binds one RSS item to a list row with an optional thumbnail, a title and a day-month-year date.
 * The constructor stores six view ids in mTo, and initializeView resolves them in the inflated
 * row. loadInfo sets the fonts, clears and then requests the thumbnail, and writes the title and
 * date. A listener makes the icon visible only when a bitmap has loaded.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class NewsViewHolder8 extends NewsViewHolder {
	ImageView eShadow;
	ImageView eIcon;
	TextView eTitle;
	TextView eDesc;
	ImageView eArrow;
	TextView eDate;
	
	public NewsViewHolder8(){
		mTo = new int[]{R.id.itemShadow,R.id.itemIcon,R.id.itemTitle,R.id.itemDesc, R.id.itemArrow,R.id.itemDate};
	}
	
	public void initializeView(View view){
		eShadow = (ImageView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
		eTitle = (TextView) view.findViewById(mTo[2]);
		eDesc = (TextView) view.findViewById(mTo[3]);
		eArrow = (ImageView) view.findViewById(mTo[4]);
		eDate = (TextView) view.findViewById(mTo[5]);
	}
	
	public void loadInfo(RssVo rssVo, ImageLoader imageLoader, DisplayImageOptions options, Context context){
		// The title takes ThemeManager's title font, while the date uses the list font.
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		eDate.setTypeface(ThemeManager.getListFont(context));
		// An empty URI resets this recycled view's icon so a stale picture is not shown during the
		// load.
		imageLoader.displayImage("", this.eIcon);
		// Null or empty image strings hide the icon with GONE instead of starting a load.
		if(rssVo.getImg4List() != null && !rssVo.getImg4List().equals("")){
			imageLoader.displayImage(rssVo.getImg4List(), this.eIcon, options, new ImageLoadingListener(){

				@Override
				public void onLoadingStarted(String imageUri, View view) {}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Visibility changes only on success; failed or cancelled loads leave the icon
					// as it was.
					eIcon.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
				
			});
		}else{
			eIcon.setVisibility(View.GONE);
		}
		eTitle.setText(rssVo.getTitle2());
		// In SimpleDateFormat syntax this is the day, the full month name and the year.
		eDate.setText(DateFormat.convertDatetoString(rssVo.getPublishDate(),"dd MMMM yyyy"));
		
	}
	
	public int getResourceid(){
		return R.layout.layout008_newsreaderlist_item;
	}
	
}
