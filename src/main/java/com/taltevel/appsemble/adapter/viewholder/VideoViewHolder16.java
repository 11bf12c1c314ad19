/*
 * Selects the layout016 video list item; all binding stays in VideoViewHolder.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class VideoViewHolder16 extends VideoViewHolder {
	
	
	public int getResourceid() {
		return R.layout.layout016_videolist_item;
	}
	
}
