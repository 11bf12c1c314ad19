/*
 * Binds an RSS item into a row with a title, a date line and an icon. Views are located once by
 * the id order in mTo, and loadInfo sets list fonts, clears and reloads the icon, then writes the
 * title and date text. When the image arrives only the icon's visibility is touched; no padding or
 * layout params change.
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

public class NewsViewHolder15 extends NewsViewHolder {
	
	ImageView eShadow;
	ImageView eIcon;
	TextView eTitle;
	TextView eDesc;
	ImageView eArrow;
	TextView eDate;
	
	public NewsViewHolder15() {
       // initializeView reads these by index 0 to 5, so the order here must match the indexes used
       // there.
       mTo = new int[]{R.id.itemShadow,R.id.itemIcon,R.id.itemTitle,R.id.itemDesc, R.id.itemArrow,R.id.itemDate};
    }

	@Override
	public void initializeView(View view) {
		eShadow = (ImageView) view.findViewById(mTo[0]);
        eIcon = (ImageView) view.findViewById(mTo[1]);
        eTitle = (TextView) view.findViewById(mTo[2]);
        eDesc = (TextView) view.findViewById(mTo[3]);
        eArrow = (ImageView) view.findViewById(mTo[4]);
        eDate = (TextView) view.findViewById(mTo[5]);
	}

	@Override
	public void loadInfo(RssVo data, ImageLoader imageLoader,
			DisplayImageOptions options, final Context context) {
		
		eTitle.setTypeface(ThemeManager.getListFont(context));
        eDate.setTypeface(ThemeManager.getListFont(context));
        
        // clear any image left over from a recycled row
        imageLoader.displayImage("",eIcon);
        
        if(data.getImg4List()!=null && !data.getImg4List().equals(""))
        {
            // The listener acts only on completion, where it makes the icon visible; failure and
            // cancellation are ignored.
            imageLoader.displayImage(data.getImg4List(),eIcon,options,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			        eIcon.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
        }
        else
        {
        	eIcon.setVisibility(View.VISIBLE);
        }
        
        eTitle.setText(data.getTitle2());
        // The date is written with day, full month name and year, without the weekday.
        eDate.setText(DateFormat.convertDatetoString(data.getPublishDate(),"dd MMMM yyyy"));
	}
	
	@Override
	public int getResourceid() {
	  return R.layout.layout015_newsreaderlist_item;
	}

}
