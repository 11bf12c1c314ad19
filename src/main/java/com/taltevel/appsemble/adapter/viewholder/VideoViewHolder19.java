/*
 * Selects the layout019 video list item; all binding stays in VideoViewHolder.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class VideoViewHolder19 extends VideoViewHolder {
	
	
	public int getResourceid() {
		return R.layout.layout019_videolist_item;
	}
	
}
