/*
 * Binds one RSS item to a list row that shows a title, a description and a date badge split into
 * an upper-cased short month and a two-digit day. The constructor fills mTo with the view ids, and
 * initializeView looks them up in the inflated row. loadInfo then writes the fonts and text, so
 * initializeView must run before it.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsViewHolder4 extends NewsViewHolder {
	TextView eTitle;
	TextView eDesc;
	
	TextView eMonth;
	TextView eDay;
	
	public NewsViewHolder4(){
		mTo = new int[]{R.id.itemTitle,R.id.itemDesc, R.id.itemMonth,R.id.itemDay};
	}
	
	public void initializeView(View view){
		eTitle = (TextView) view.findViewById(mTo[0]);
		eDesc = (TextView) view.findViewById(mTo[1]);
		
		eMonth = (TextView) view.findViewById(mTo[2]);
		eDay = (TextView) view.findViewById(mTo[3]);
	}
	
	public void loadInfo(RssVo rssVo, ImageLoader imageLoader, DisplayImageOptions options, Context context){
		// The badge font is read from the app's assets on every loadInfo call, while the title and
		// description fonts come from ThemeManager.
		Typeface dateFace = Typeface.createFromAsset(context.getAssets(), "fonts/Voltaire-Regular.ttf");
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		eDesc.setTypeface(ThemeManager.getListFont(context));
		eMonth.setTypeface(dateFace);
		eDay.setTypeface(dateFace);
		
		eMonth.setText(DateFormat.convertDatetoString(rssVo.getPublishDate(),"MMM").toUpperCase());
		eDay.setText(DateFormat.convertDatetoString(rssVo.getPublishDate(),"dd"));
		
		eTitle.setText(rssVo.getTitle2());
		eDesc.setText(rssVo.getDescription());
		
	}
	
	public int getResourceid(){
		return R.layout.layout004_newsreaderlist_item;
	}
	
}
