/*
 * Selects layout009_contactus_item as row layout; view lookup and binding are inherited.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder9 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout009_contactus_item;
	}
}
