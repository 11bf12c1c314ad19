package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

/**
 * Same binding as DirectoryViewHolder, using the layout001 directory item.
 */
public class DirectoryViewHolder1 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout001_contactdirectorylist_item;
	}
}
