/*
 * Supplies the layout004 product row and its five view ids; the binding logic comes from
 * ProductsViewHolder.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ProductsViewHolder4 extends ProductsViewHolder {
	
	public ProductsViewHolder4() {
		mTo = new int[] { R.id.itemShadow, R.id.itemIcon, R.id.itemTitle, R.id.itemDesc, R.id.itemDate };
	}
	


	public int getResourceid() {
		return R.layout.layout004_productslist_item;
	}
	
}
