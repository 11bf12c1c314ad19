/*
 * Reuses the base lookup and binding; only the row layout differs.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ProductsViewHolder1 extends ProductsViewHolder {
	
	public int getResourceid() {
		return R.layout.layout003_productslist_item;
	}
}
