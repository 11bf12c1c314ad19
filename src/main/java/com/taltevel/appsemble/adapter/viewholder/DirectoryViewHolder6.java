/*
 * Uses layout006_contactdirectorylist_item for directory rows, inheriting lookup and binding.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder6 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout006_contactdirectorylist_item;
	}
	
}
