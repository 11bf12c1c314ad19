/*
 * Base for event-row holders. Its methods do nothing and getResourceid returns 0, so subclasses
 * supply the layout, view lookup and binding. The static mTo array is shared by every subclass.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.taltevel.appsemble.data.mo.EventVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EventViewHolder {
	
	protected static int[] mTo;

	public void initializeView(View view) {}
	public void loadInfo(EventVo eventEntry, ImageLoader imageLoader, DisplayImageOptions options, Context context) {}
	public int getResourceid() {
		return 0;
	}
	
}
