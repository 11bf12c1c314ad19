/*
 * Returns layout002_contactus_item, the same layout the ContactsViewHolder base already returns.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder2 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout002_contactus_item;
	}
}
