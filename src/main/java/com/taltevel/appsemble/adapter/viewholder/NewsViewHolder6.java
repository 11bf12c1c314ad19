/*
 * Binds one RSS item to a list row showing an optional thumbnail, a title and a full publish date.
 * The constructor stores six view ids in mTo, and initializeView resolves them in the inflated
 * row. loadInfo applies the list font to the title and date, starts the thumbnail load and writes
 * the text. When the thumbnail arrives, the listener shows the icon and pads the title and date so
 * their text starts right of it.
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

public class NewsViewHolder6 extends NewsViewHolder {
	ImageView eShadow;
	ImageView eIcon;
	TextView eTitle;
	TextView eDesc;
	ImageView eArrow;
	TextView eDate;
	
	public NewsViewHolder6(){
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
		// Resetting with an empty URI keeps a recycled row from showing the earlier item's
		// thumbnail until the new one loads.
		imageLoader.displayImage("", this.eIcon);
		// Without a list image the icon is set to GONE and no padding is applied.
		if(rssVo.getImg4List() != null && !rssVo.getImg4List().equals("")){
			imageLoader.displayImage(rssVo.getImg4List(), this.eIcon, options, new ImageLoadingListener(){

				@Override
				public void onLoadingStarted(String imageUri, View view) {}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					eIcon.setVisibility(View.VISIBLE);
					// The title gets 76 dp left, 10 dp top and 5 dp right padding, and the date
					// gets 76 dp left and 10 dp bottom padding. Each value is converted by
					// QuickUtil.convertDpToPixel, and the int cast drops any fraction, so 152.7
					// becomes 152.
					eTitle.setPadding((int) QuickUtil.convertDpToPixel(76, context), (int) QuickUtil.convertDpToPixel(10, context), (int) QuickUtil.convertDpToPixel(5, context), 0);
					eDate.setPadding((int) QuickUtil.convertDpToPixel(76, context), 0, 0, (int) QuickUtil.convertDpToPixel(10, context));
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
				
			});
		}else{
			eIcon.setVisibility(View.GONE);
		}
		eTitle.setText(rssVo.getTitle2());
		// In SimpleDateFormat syntax, this pattern gives the full weekday name, short month, day,
		// year and a 12-hour time with no AM/PM marker.
		eDate.setText(DateFormat.convertDatetoString(rssVo.getPublishDate(),"EEEE, MMM dd yyyy hh:mm"));
		
	}
	
	public int getResourceid(){
		return R.layout.layout006_newsreaderlist_item;
	}
	
}
