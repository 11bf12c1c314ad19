/*
 * Supplies layout004_contactus_item as row layout, keeping ContactsViewHolder's binding.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder4 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout004_contactus_item;
	}
}
