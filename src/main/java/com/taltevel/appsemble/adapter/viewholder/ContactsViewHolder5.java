/*
 * Points contact rows at layout005_contactus_item; everything else is inherited unchanged.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder5 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout005_contactus_item;
	}
}
