/*
 * Returns layout007_contactdirectorylist_item; all other behaviour is inherited from
 * DirectoryViewHolder.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder7 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout007_contactdirectorylist_item;
	}
	
}
