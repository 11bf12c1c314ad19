/*
 * Swaps in layout010_contactus_item as row layout, inheriting all ContactsViewHolder binding
 * unchanged.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder10 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout010_contactus_item;
	}
}
