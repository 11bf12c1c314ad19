/*
 * Binds one RSS item to a text-only list row with a title, a description, and the publish date
 * split across two views. The constructor lists seven view ids in mTo, and initializeView resolves
 * them in the inflated row. loadInfo then sets the fonts and text. No image load is started.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsViewHolder9 extends NewsViewHolder {
	ImageView eShadow;
	ImageView eIcon;
	TextView eTitle;
	TextView eDesc;
	ImageView eArrow;
	TextView eDate;
	TextView eDate2;
	
	public NewsViewHolder9(){
		// mTo holds seven ids here, and initializeView reads index 6, so the array and the lookups
		// must stay in step.
		mTo = new int[]{R.id.itemShadow,R.id.itemIcon,R.id.itemTitle,R.id.itemDesc, R.id.itemArrow,R.id.itemDate,R.id.itemDate2};
	}
	
	public void initializeView(View view){
		eShadow = (ImageView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
		eTitle = (TextView) view.findViewById(mTo[2]);
		eDesc = (TextView) view.findViewById(mTo[3]);
		eArrow = (ImageView) view.findViewById(mTo[4]);
		eDate = (TextView) view.findViewById(mTo[5]);
		eDate2 = (TextView) view.findViewById(mTo[6]);
	}
	
	public void loadInfo(RssVo rssVo, ImageLoader imageLoader, DisplayImageOptions options, Context context){
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		eDate.setTypeface(ThemeManager.getTitleFont(context));
		eDate2.setTypeface(ThemeManager.getTitleFont(context));
		eDesc.setTypeface(ThemeManager.getListFont(context));
		
		eTitle.setText(rssVo.getTitle2());
		// eDate gets the two-digit day and eDate2 the short month, upper-cased with the default
		// locale.
		eDate.setText(DateFormat.convertDatetoString(rssVo.getPublishDate(),"dd"));
		eDate2.setText(DateFormat.convertDatetoString(rssVo.getPublishDate(),"MMM").toUpperCase());
		eDesc.setText(rssVo.getDescription());
		
	}
	
	public int getResourceid(){
		return R.layout.layout009_newsreaderlist_item;
	}
	
}
