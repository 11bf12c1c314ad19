/*
 * Points directory rows at layout008_contactdirectorylist_item with inherited view binding.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder8 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout008_contactdirectorylist_item;
	}
	
}
