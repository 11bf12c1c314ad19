/*
 * Returns layout007_contactus_item as row layout; binding comes from ContactsViewHolder.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder7 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout007_contactus_item;
	}
}
