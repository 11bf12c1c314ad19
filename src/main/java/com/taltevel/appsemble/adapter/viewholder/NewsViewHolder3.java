/*
 * Binds only an RSS item's title into its row, leaving the icon view found in initializeView
 * untouched, with no image load or font change.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.RssVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsViewHolder3 extends NewsViewHolder {

	ImageView eIcon;
	TextView eTitle;

	public NewsViewHolder3() {
       // initializeView reads the icon and title entries of this array.
       mTo = new int[]{R.id.itemShadow,R.id.itemIcon,R.id.itemTitle,R.id.itemDesc};
    }

	@Override
	public void initializeView(View view) {
        eIcon = (ImageView) view.findViewById(mTo[1]);
        eTitle = (TextView) view.findViewById(mTo[2]);
	}

	@Override
	public void loadInfo(RssVo data, ImageLoader imageLoader,
			DisplayImageOptions options, final Context context) {
        // Uses getTitle() rather than the getTitle2() used by several other row types.
        eTitle.setText(data.getTitle());
	}
	
	@Override
	public int getResourceid() {
	  return R.layout.layout003_newsreaderlist_item;
	}

}
