/*
 * Returns layout012_contactus_item as row layout; everything else comes from ContactsViewHolder.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder12 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout012_contactus_item;
	}
}
