/*
 * Supplies layout001_contactus_item as the row layout; all binding comes from ContactsViewHolder.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder1 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout001_contactus_item;
	}
}
