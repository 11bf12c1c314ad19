/*
 * Base type for news-row holders; each method here does nothing, and getResourceid returns 0, so a
 * subclass supplies all three.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.taltevel.appsemble.data.mo.RssVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsViewHolder {
	/**
	 * Static, so this one array is shared by every holder instance and subclass, and each subclass
	 * constructor replaces it.
	 */
	protected static int[]	mTo;

	public void initializeView(View view) {

	}

	public void loadInfo(RssVo newsData, ImageLoader imageLoader, DisplayImageOptions options, Context context) {

	}

	public int getResourceid() {
		return 0;
	}
}
