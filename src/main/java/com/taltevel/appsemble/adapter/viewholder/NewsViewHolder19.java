/*
 * Binds an RSS item into a row with a title, a date line and an image block. View ids are kept in
 * mTo and resolved by index in initializeView; loadInfo sets fonts, starts the icon load and then
 * sets the text. The image block is hidden when there is no URL or the download fails, and a
 * completed load both shows it and shifts the title and date right by 80 dp through padding.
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
import com.taltevel.frame.util.QuickUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class NewsViewHolder19 extends NewsViewHolder {
	
	ImageView eShadow;
	ImageView eIcon;
	TextView eTitle;
	TextView eDesc;
	ImageView eArrow;
	TextView eDate;
	RelativeLayout imgBlock;
	public NewsViewHolder19() {
       // Index 6 is the icon block, read as imgBlock; keep this order in step with initializeView.
       mTo = new int[]{R.id.itemShadow,R.id.itemIcon,R.id.itemTitle,R.id.itemDesc, R.id.itemArrow,R.id.itemDate,R.id.itemIconBlock};
    }

	@Override
	public void initializeView(View view) {
		eShadow = (ImageView) view.findViewById(mTo[0]);
        eIcon = (ImageView) view.findViewById(mTo[1]);
        eTitle = (TextView) view.findViewById(mTo[2]);
        eDesc = (TextView) view.findViewById(mTo[3]);
        eArrow = (ImageView) view.findViewById(mTo[4]);
        eDate = (TextView) view.findViewById(mTo[5]);
        imgBlock = (RelativeLayout) view.findViewById(mTo[6]);
	}

	@Override
	public void loadInfo(RssVo data, ImageLoader imageLoader,
			DisplayImageOptions options, final Context context) {
        eTitle.setTypeface(ThemeManager.getTitleFont(context));
        eDate.setTypeface(ThemeManager.getListFont(context));
        
        // clear any image left over from a recycled row
        imageLoader.displayImage("",eIcon);

        if(data.getImg4List()!=null && !data.getImg4List().equals(""))
        {
            imageLoader.displayImage(data.getImg4List(),eIcon,options,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					imgBlock.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					imgBlock.setVisibility(View.VISIBLE);
					// On completion the title gets 80 dp left, 23 dp top and 20 dp right padding,
					// and the date gets 80 dp left and 20 dp right with no vertical padding, each
					// converted to pixels and truncated by the int cast.
					eTitle.setPadding((int)QuickUtil.convertDpToPixel(80,context), (int)QuickUtil.convertDpToPixel(23,context), (int)QuickUtil.convertDpToPixel(20,context), 0);
					eDate.setPadding((int)QuickUtil.convertDpToPixel(80,context), 0, (int)QuickUtil.convertDpToPixel(20,context), 0);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
        }
        else
        {
            // Rows without an image URL hide the block at once, the same result as a failed
            // download.
            imgBlock.setVisibility(View.GONE);
        }
        
        eTitle.setText(data.getTitle2());
        eDate.setText(DateFormat.convertDatetoString(data.getPublishDate(),"dd MMMM yyyy"));
        
	}
	
	@Override
	public int getResourceid() {
	  return R.layout.layout019_newsreaderlist_item;
	}

}
