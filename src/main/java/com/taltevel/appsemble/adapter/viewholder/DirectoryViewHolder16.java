/*
 * Supplies layout016_contactdirectorylist_item as row layout; everything else is inherited.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder16 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout016_contactdirectorylist_item;
	}
	
}
