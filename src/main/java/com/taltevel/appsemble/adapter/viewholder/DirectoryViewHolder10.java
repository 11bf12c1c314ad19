/*
 * Supplies layout010_contactdirectorylist_item as the directory row layout; binding is inherited.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder10 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout010_contactdirectorylist_item;
	}
}
