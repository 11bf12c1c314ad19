/*
 * Selects layout003_contactus_item for contact rows; view lookup and binding are inherited.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ContactsViewHolder3 extends ContactsViewHolder {
	
	@Override
	public int getResourceid() {
		return R.layout.layout003_contactus_item;
	}
}
