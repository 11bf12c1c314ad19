/*
 * Supplies layout005_contactdirectorylist_item as row layout; binding comes from
 * DirectoryViewHolder.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder5 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout005_contactdirectorylist_item;
	}
	
}
