/*
 * Uses layout011_contactus_item for contact rows; lookup and binding are inherited.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder11 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout011_contactus_item;
	}
}
