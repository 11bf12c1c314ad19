/*
 * Binds one RSS item into a list row showing a title, a description, the publish day and
 * lowercased month in two separate views, and an icon. The constructor lists view ids in mTo,
 * initializeView looks them up by index, and loadInfo fills them for each item. Icon loading is
 * asynchronous, so the icon block's visibility and the title and date positions are set from the
 * image loader's callbacks rather than at bind time.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class NewsViewHolder10 extends NewsViewHolder {
	
	ImageView eShadow;
	ImageView eIcon;
	TextView eTitle;
	TextView eDesc;
	ImageView eArrow;
	TextView eDate;
	TextView eDate2;
	LinearLayout iconBlock;
	RelativeLayout dateBlock;
	
	public NewsViewHolder10() {
       // Positions matter: initializeView reads index 0 as the shadow through index 8 as the date
       // block, so adding or reordering ids here needs the same change there.
       mTo = new int[]{R.id.itemShadow,R.id.itemIcon,R.id.itemTitle,R.id.itemDesc, R.id.itemArrow,R.id.itemDate,R.id.itemDate2,R.id.itemIconBlock,R.id.dateBlock};
    }

	@Override
	public void initializeView(View view) {
		eShadow = (ImageView) view.findViewById(mTo[0]);
        eIcon = (ImageView) view.findViewById(mTo[1]);
        eTitle = (TextView) view.findViewById(mTo[2]);
        eDesc = (TextView) view.findViewById(mTo[3]);
        eArrow = (ImageView) view.findViewById(mTo[4]);
        eDate = (TextView) view.findViewById(mTo[5]);
        eDate2 = (TextView) view.findViewById(mTo[6]);
        iconBlock = (LinearLayout) view.findViewById(mTo[7]);
        dateBlock = (RelativeLayout) view.findViewById(mTo[8]);
	}

	@Override
	public void loadInfo(RssVo data, ImageLoader imageLoader,
			DisplayImageOptions options, final Context context) {
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
        eDate.setTypeface(ThemeManager.getTitleFont(context));
        eDate2.setTypeface(ThemeManager.getTitleFont(context));
        eDesc.setTypeface(ThemeManager.getListFont(context));
        
        eTitle.setText(data.getTitle2());
        // Day and month go to separate views, and the month text is lowercased, so a result such
        // as 'Mar' is shown as 'mar'.
        eDate.setText(DateFormat.convertDatetoString(data.getPublishDate(),"dd"));
        eDate2.setText(DateFormat.convertDatetoString(data.getPublishDate(),"MMM").toLowerCase());
        eDesc.setText(data.getDescription());
        
        // clear any image left over from a recycled row
        imageLoader.displayImage("",eIcon);
        
        // A null or empty image URL skips the network load and shows the bundled placeholder
        // drawable instead, keeping the icon block visible.
        if(data.getImg4List()!=null && !data.getImg4List().equals(""))
        {
            imageLoader.displayImage(data.getImg4List(),eIcon,options,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			        // A failed download hides the whole icon block, so the row is left with text
			        // only.
			        iconBlock.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			        iconBlock.setVisibility(View.VISIBLE);
			        // Once the image is in place the title gets 10 dp left, 15 dp top and 20 dp
			        // right padding, each converted to pixels and truncated by the int cast.
			        eTitle.setPadding((int)QuickUtil.convertDpToPixel(10,context), (int)QuickUtil.convertDpToPixel(15,context), (int)QuickUtil.convertDpToPixel(20,context), 0);
			        // The new wrap-content params carry no RelativeLayout rules, so any alignment
			        // the layout file gave the date block is replaced by these 90 dp left and 40
			        // dp top margins.
			        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			        params.leftMargin = (int)QuickUtil.convertDpToPixel(90,context);
			        params.topMargin = (int)QuickUtil.convertDpToPixel(40,context);
			        dateBlock.setLayoutParams(params);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
        }
        else
        {
            iconBlock.setVisibility(View.VISIBLE);
            eIcon.setImageResource(R.drawable.no_image_available);
        }
        
	}
	
	@Override
	public int getResourceid() {
	  // The ids in mTo are looked up inside the row view passed to initializeView, so each one has
	  // to exist in this layout.
	  return R.layout.layout010_newsreaderlist_item;
	}

}
