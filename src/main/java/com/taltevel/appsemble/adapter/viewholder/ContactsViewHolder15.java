/*
 * Points contact rows at layout015_contactus_item, reusing inherited view lookup and binding.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder15 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout015_contactus_item;
	}
}
