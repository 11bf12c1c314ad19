/*
 * Uses layout019_contactus_item as row layout with inherited ContactsViewHolder binding.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder19 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout019_contactus_item;
	}
}
