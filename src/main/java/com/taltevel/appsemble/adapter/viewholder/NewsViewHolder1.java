/*
 * Binds one news row for layout001_newsreaderlist_item from an RssVo, showing a title, a
 * description, an icon and a shadow image. The constructor sets the id order in mTo.
 * initializeView binds the widgets in that order, and loadInfo must follow it to fill them. The
 * icon and shadow are shown together when the item has a list image and are hidden together when
 * it has none.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.RssVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.ThemeManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsViewHolder1 extends NewsViewHolder {
	ImageView	eShadow;
	ImageView	eIcon;
	TextView	eTitle;
	TextView	eDesc;

	public NewsViewHolder1(){
		// The index order here is what initializeView relies on: shadow, icon, title, description.
		this.mTo = new int[] { R.id.itemShadow, R.id.itemIcon, R.id.itemTitle, R.id.itemDesc };
	}
	
	@Override
	public void initializeView(View view) {
		eShadow = (ImageView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
		eTitle = (TextView) view.findViewById(mTo[2]);
		eDesc = (TextView) view.findViewById(mTo[3]);
	}
	
	@Override
	public void loadInfo(RssVo newsData, ImageLoader imageLoader, DisplayImageOptions options, Context context) {
		eTitle.setTypeface(ThemeManager.getTitleFont(context));
		eDesc.setTypeface(ThemeManager.getListFont(context));
		// Clear the image left over from a recycled row
		imageLoader.displayImage("", eIcon);
		if (newsData.getImg4List() != null && !newsData.getImg4List().equals("")) {
			// The image URI is passed as stored, with no server prefix, and no listener is given.
			imageLoader.displayImage(newsData.getImg4List(), eIcon, options);
			// Visibility is set at once, before the image arrives, and it does not depend on
			// whether the load succeeds.
			eShadow.setVisibility(View.VISIBLE);
			eIcon.setVisibility(View.VISIBLE);
		} else {
			eShadow.setVisibility(View.GONE);
			eIcon.setVisibility(View.GONE);
		}
		eTitle.setText(newsData.getTitle());
		eDesc.setText(newsData.getDescription());
	}
	
	@Override
	public int getResourceid() {
		return R.layout.layout001_newsreaderlist_item;
	}
}
