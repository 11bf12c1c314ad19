/*
 * Video row holder whose only change is row layout 007.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class VideoViewHolder7 extends VideoViewHolder{
	@Override
	public int getResourceid(){
		return R.layout.layout007_videolist_item;
	}

}
