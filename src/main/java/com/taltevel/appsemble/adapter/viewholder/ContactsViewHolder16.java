/*
 * Supplies layout016_contactus_item for contact rows; binding stays in ContactsViewHolder.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder16 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout016_contactus_item;
	}
}
