/*
 * Points directory rows at layout015_contactdirectorylist_item, reusing inherited lookup and
 * binding.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class DirectoryViewHolder15 extends DirectoryViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout015_contactdirectorylist_item;
	}
	
}
