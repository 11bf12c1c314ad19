/*
 * Supplies the layout003 product row and its five view ids; the binding logic comes from
 * ProductsViewHolder.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ProductsViewHolder3 extends ProductsViewHolder {
	
	public ProductsViewHolder3() {
		mTo = new int[] { R.id.itemShadow, R.id.itemIcon, R.id.itemTitle, R.id.itemDesc, R.id.itemDate };
	}
	


	public int getResourceid() {
		return R.layout.layout003_productslist_item;
	}
	
}
