/*
 * Uses layout003_contactdirectorylist_item for directory rows with inherited DirectoryViewHolder
 * behaviour.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder3 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout003_contactdirectorylist_item;
	}
	
}
