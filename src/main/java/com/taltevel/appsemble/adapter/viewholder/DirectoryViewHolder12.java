/*
 * Returns layout012_contactdirectorylist_item; view lookup and binding come from
 * DirectoryViewHolder.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder12 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout012_contactdirectorylist_item;
	}
	
}
