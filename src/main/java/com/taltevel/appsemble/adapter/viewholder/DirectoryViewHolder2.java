/*
 * Returns layout002_contactdirectorylist_item as row layout; lookup and binding are inherited.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder2 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout002_contactdirectorylist_item;
	}
}
