/*
 * Uses layout006_contactus_item for contact rows with inherited lookup and binding.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder6 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout006_contactus_item;
	}
}
