/*
 * Binds one RSS item to a list row with an optional thumbnail, a title and a description. The
 * constructor records six view ids in mTo, and initializeView resolves them in the inflated row.
 * loadInfo sets the fonts, starts the thumbnail load through the passed ImageLoader and writes the
 * text, and a listener reveals the icon once the bitmap arrives.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class NewsViewHolder5 extends NewsViewHolder {
	ImageView eShadow;
	ImageView eIcon;
	TextView eTitle;
	TextView eDesc;
	ImageView eArrow;
	TextView eDate;
	
	public NewsViewHolder5(){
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
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		eDesc.setTypeface(ThemeManager.getListFont(context));
		// Displaying an empty URI first resets this recycled row's icon, so an earlier item's
		// picture does not linger while the new one loads.
		imageLoader.displayImage("", this.eIcon);
		// A null or empty list image hides the icon with GONE, so it takes no layout space.
		if(rssVo.getImg4List() != null && !rssVo.getImg4List().equals("")){
			imageLoader.displayImage(rssVo.getImg4List(), this.eIcon, options, new ImageLoadingListener(){

				@Override
				public void onLoadingStarted(String imageUri, View view) {}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The icon becomes visible only on completion; if the load fails or is
					// cancelled, its visibility is left as it was.
					eIcon.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
				
			});
		}else{
			eIcon.setVisibility(View.GONE);
		}
		eTitle.setText(rssVo.getTitle2());
		eDesc.setText(rssVo.getDescription());
		
	}
	
	public int getResourceid(){
		return R.layout.layout005_newsreaderlist_item;
	}
	
}
