/*
 * Inherits all its binding and only inflates the layout001 video item.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class VideoViewHolder1 extends VideoViewHolder {
	
	
	public int getResourceid() {
		return R.layout.layout001_videolist_item;
	}
	
}
