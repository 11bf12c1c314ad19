/*
 * Binds one RSS item to a list row with an optional thumbnail, a title and a day-month-year date.
 * The constructor stores six view ids in mTo, and initializeView resolves them in the inflated
 * row. loadInfo uses the list font for both texts and starts the thumbnail load. The load listener
 * then shows the icon and shifts the title and date right so they clear it.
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
import com.taltevel.frame.util.QuickUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class NewsViewHolder7 extends NewsViewHolder {
	ImageView eShadow;
	ImageView eIcon;
	TextView eTitle;
	TextView eDesc;
	ImageView eArrow;
	TextView eDate;
	
	public NewsViewHolder7(){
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
	
	public void loadInfo(RssVo rssVo, ImageLoader imageLoader, DisplayImageOptions options, final Context context){
		eTitle.setTypeface(ThemeManager.getListFont(context));
		eDate.setTypeface(ThemeManager.getListFont(context));
		// An empty URI resets the recycled icon before the real image is requested.
		imageLoader.displayImage("", this.eIcon);
		// A null or empty image string hides the icon with GONE and skips the load.
		if(rssVo.getImg4List() != null && !rssVo.getImg4List().equals("")){
			imageLoader.displayImage(rssVo.getImg4List(), this.eIcon, options, new ImageLoadingListener(){

				@Override
				public void onLoadingStarted(String imageUri, View view) {}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					eIcon.setVisibility(View.VISIBLE);
					// The title gets 76 dp left, 5 dp top and 5 dp right padding, and the date
					// gets 76 dp left and 10 dp bottom padding. Each value goes through
					// QuickUtil.convertDpToPixel, and the cast truncates, so 10.5 becomes 10.
					eTitle.setPadding((int) QuickUtil.convertDpToPixel(76, context), (int) QuickUtil.convertDpToPixel(5, context), (int) QuickUtil.convertDpToPixel(5, context), 0);
					eDate.setPadding((int) QuickUtil.convertDpToPixel(76, context), 0, 0, (int) QuickUtil.convertDpToPixel(10, context));
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
				
			});
		}else{
			eIcon.setVisibility(View.GONE);
		}
		eTitle.setText(rssVo.getTitle2());
		// In SimpleDateFormat syntax, dd MMMM yyyy is a two-digit day, the full month name and a
		// four-digit year.
		eDate.setText(DateFormat.convertDatetoString(rssVo.getPublishDate(),"dd MMMM yyyy"));
		
	}
	
	public int getResourceid(){
		return R.layout.layout007_newsreaderlist_item;
	}
	
}
