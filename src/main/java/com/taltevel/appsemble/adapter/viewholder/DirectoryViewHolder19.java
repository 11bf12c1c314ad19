/*
 * Selects layout019_contactdirectorylist_item for directory rows, keeping DirectoryViewHolder's
 * binding.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder19 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout019_contactdirectorylist_item;
	}
	
}
