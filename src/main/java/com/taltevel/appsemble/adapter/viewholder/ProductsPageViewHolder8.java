/*
 * Reuses all the base product-row binding, changing only the layout to
 * layout008_productlist_promoitem.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ProductsPageViewHolder8 extends ProductsPageViewHolder {
	@Override
	public int getResourceid(){
		return R.layout.layout008_productlist_promoitem;
	}
}
