/*
 * Binds an RSS item into a row with a title, a full date line and an optional image block. The
 * constructor records view ids in mTo, initializeView caches the views by index, and loadInfo sets
 * fonts and text and then starts the image load. The image block is made visible from the
 * completion callback and hidden when no URL is given.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class NewsViewHolder11 extends NewsViewHolder {
	
	ImageView eShadow;
	ImageView eIcon;
	TextView eTitle;
	ImageView eArrow;
	TextView eDate;
	RelativeLayout imageBlock;
	
	public NewsViewHolder11() {
       // initializeView depends on this order and reads index 5 as the image block; keep both in
       // step.
       mTo = new int[]{R.id.itemShadow,R.id.itemIcon,R.id.itemTitle, R.id.itemArrow,R.id.itemDate,R.id.itemIconBlock};
    }

	@Override
	public void initializeView(View view) {
		eShadow = (ImageView) view.findViewById(mTo[0]);
        eIcon = (ImageView) view.findViewById(mTo[1]);
        eTitle = (TextView) view.findViewById(mTo[2]);
        eArrow = (ImageView) view.findViewById(mTo[3]);
        eDate = (TextView) view.findViewById(mTo[4]);
        imageBlock = (RelativeLayout) view.findViewById(mTo[5]);
	}

	@Override
	public void loadInfo(RssVo data, ImageLoader imageLoader,
			DisplayImageOptions options, final Context context) {
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
        eDate.setTypeface(ThemeManager.getTitleFont(context));
        
        eTitle.setText(data.getTitle2());
        // The whole date goes into one view, using a pattern with the day, full month name, year
        // and weekday name.
        eDate.setText(DateFormat.convertDatetoString(data.getPublishDate(),"dd MMMM yyyy, EEEE"));
        
        // clear any image left over from a recycled row
        imageLoader.displayImage("",eIcon);
        
        // Rows without an image URL hide the image block entirely instead of showing a
        // placeholder.
        if(data.getImg4List()!=null && !data.getImg4List().equals(""))
        {
            imageLoader.displayImage(data.getImg4List(),eIcon,options,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				// Failed and cancelled loads leave the block's visibility as the layout or the
				// previous bind of this row left it.
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			        imageBlock.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
        }
        else
        {
            imageBlock.setVisibility(View.GONE);
        }
        
	}


	
	@Override
	public int getResourceid() {
	  return R.layout.layout011_newsreaderlist_item;
	}

}
