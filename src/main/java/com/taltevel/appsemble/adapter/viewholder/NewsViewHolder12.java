/*
 * Binds an RSS item into a row with a title, a date line and an icon that is hidden when the item
 * has no image. Views are found once through the id order in mTo and refilled per item in
 * loadInfo, which starts the icon load before setting text. Text offsets depend on the icon: when
 * a load completes, the title and date are shifted right by 86 dp through padding.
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

public class NewsViewHolder12 extends NewsViewHolder {
	
	ImageView eShadow;
	ImageView eIcon;
	TextView eTitle;
	TextView eDesc;
	ImageView eArrow;
	TextView eDate;
	
	public NewsViewHolder12() {
       // Indices 0 to 5 map to shadow, icon, title, description, arrow and date as read in
       // initializeView; keep both in step.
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
            // The listener acts only on completion; failed or cancelled loads leave the icon's
            // visibility and the text padding unchanged.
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
			        // After a completed load the title gets 86 dp left, 17 dp top and 5 dp right
			        // padding, and the date 86 dp left, 5 dp right and 10 dp bottom, each
			        // converted to pixels and truncated by the int cast; the shared 86 dp left
			        // edge keeps title and date aligned.
			        eTitle.setPadding((int)QuickUtil.convertDpToPixel(86,context), (int)QuickUtil.convertDpToPixel(17,context), (int)QuickUtil.convertDpToPixel(5,context), 0);
			        eDate.setPadding((int)QuickUtil.convertDpToPixel(86,context), 0, (int)QuickUtil.convertDpToPixel(5,context), (int)QuickUtil.convertDpToPixel(10,context));
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
        }
        else
        {
            // Without an image URL the icon is set to GONE, so it takes no space in the row.
            eIcon.setVisibility(View.GONE);
        }
        
        eTitle.setText(data.getTitle2());
        eDate.setText(DateFormat.convertDatetoString(data.getPublishDate(),"dd MMMM yyyy"));
	}
	
	@Override
	public int getResourceid() {
	  return R.layout.layout012_newsreaderlist_item;
	}

}
