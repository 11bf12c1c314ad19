/*
 * Binds an RSS item into a row with a title, a description, a date and an optional icon shown
 * together with shadow and arrow images. Views are resolved once by the id order in mTo, and
 * loadInfo sets the list font on all three text views before filling them. Visibility is decided
 * up front from whether an image URL exists, with no loading listener.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsViewHolder2 extends NewsViewHolder {
	
	ImageView eShadow;
	ImageView eIcon;
	TextView eTitle;
	TextView eDesc;
	ImageView eArrow;
	TextView eDate;
	
	public NewsViewHolder2() {
       // initializeView reads indices 0 to 5 in this order, so both need to change together.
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
        eDesc.setTypeface(ThemeManager.getListFont(context));
        eDate.setTypeface(ThemeManager.getListFont(context));
        
        // clear any image left over from a recycled row
        imageLoader.displayImage("",eIcon);
        
        if(data.getImg4List()!=null && !data.getImg4List().equals(""))
        {
            imageLoader.displayImage(data.getImg4List(),eIcon,options);
            // Shadow, icon and arrow are shown together as soon as a URL exists, before the
            // download finishes, and stay visible if the load later fails.
            eShadow.setVisibility(View.VISIBLE);
            eIcon.setVisibility(View.VISIBLE);
            eArrow.setVisibility(View.VISIBLE);
        }
        else
        {
            // With no URL, all three image views are set to GONE and take no space.
            eShadow.setVisibility(View.GONE);
            eIcon.setVisibility(View.GONE);
            eArrow.setVisibility(View.GONE);
        }
        
        eTitle.setText(data.getTitle2());
        eDesc.setText(data.getDescription());
        // The date string comes from DateUtil.getUIDateTime rather than from a fixed pattern as in
        // the other rows.
        eDate.setText(DateUtil.getUIDateTime(data.getPublishDate()));
        
        
	}
	
	@Override
	public int getResourceid() {
	  return R.layout.layout002_newsreaderlist_item;
	}

}
