/*
 * Supplies layout008_contactus_item for contact rows, inheriting all ContactsViewHolder behaviour.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder8 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout008_contactus_item;
	}
}
