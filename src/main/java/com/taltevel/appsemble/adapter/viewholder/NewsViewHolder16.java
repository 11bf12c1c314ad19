/*
 * Binds an RSS item into a row with a title, a description, a day and uppercased month shown
 * separately, and an icon. The constructor lists five view ids in mTo that initializeView reads by
 * position; loadInfo applies theme fonts, loads a bold date font from the app's assets, fills the
 * text and starts the icon load. The date views handle a missing publish date, and the icon is
 * made visible whether its load succeeds or fails.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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

public class NewsViewHolder16 extends NewsViewHolder {
	
	ImageView eIcon;
	TextView eTitle;
	TextView eDesc;
	TextView eDateDay;
	TextView eDateMonth;
	
	public NewsViewHolder16() {
       // There are no shadow or arrow ids here, so the indices differ from the other row types: 0
       // is the icon and 4 is the month view.
       mTo = new int[]{R.id.itemIcon,R.id.itemTitle,R.id.itemDesc,R.id.itemdateday,R.id.itemdatemonth};
    }

	@Override
	public void initializeView(View view) {
        eIcon = (ImageView) view.findViewById(mTo[0]);
        eTitle = (TextView) view.findViewById(mTo[1]);
        eDesc = (TextView) view.findViewById(mTo[2]);
        eDateDay = (TextView) view.findViewById(mTo[3]);
        eDateMonth = (TextView) view.findViewById(mTo[4]);
	}

	@Override
	public void loadInfo(RssVo data, ImageLoader imageLoader,
			DisplayImageOptions options, final Context context) {
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
        eDesc.setTypeface(ThemeManager.getListFont(context));
        // The typeface is created from the asset file on each call to loadInfo, and
        // createFromAsset throws if that asset cannot be found.
        Typeface datefont = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaBold.ttf");
        eDateDay.setTypeface(datefont);
        eDateMonth.setTypeface(datefont);

        // With no publish date, both date views are cleared.
        if(data.getPublishDate()!=null){
	        eDateDay.setText(DateFormat.convertDatetoString(data.getPublishDate(),"dd"));
	        // The month is uppercased, so a result such as 'Mar' is shown as 'MAR'.
	        eDateMonth.setText(DateFormat.convertDatetoString(data.getPublishDate(),"MMM").toUpperCase());
        }else{
	        eDateDay.setText("");
	        eDateMonth.setText("");
        }
        // toString() is called directly, so getTitle() and getDescription() must return non-null
        // values here.
        eTitle.setText(data.getTitle().toString());
        eDesc.setText(data.getDescription().toString());

        // clear any image left over from a recycled row
        imageLoader.displayImage("",eIcon);

        // There is no else branch, so with no image URL the icon keeps the visibility left by the
        // layout or an earlier bind of this row.
        if(data.getImg4List()!=null && !data.getImg4List().equals(""))
        {
            imageLoader.displayImage(data.getImg4List(),eIcon,options,new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed load still makes the icon visible, the same as a successful one.
                    eIcon.setVisibility(View.VISIBLE);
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
	}
	
	@Override
	public int getResourceid() {
	  return R.layout.layout016_newsreaderlist_item;
	}

}
