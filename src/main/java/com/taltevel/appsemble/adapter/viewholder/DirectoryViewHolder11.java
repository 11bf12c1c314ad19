/*
 * Uses layout011_contactdirectorylist_item for directory rows with inherited DirectoryViewHolder
 * binding.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder11 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout011_contactdirectorylist_item;
	}
}
