/*
 * Reuses all the base product-row binding, changing only the layout to
 * layout002_productlist_promoitem.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ProductsPageViewHolder2 extends ProductsPageViewHolder {
	@Override
	public int getResourceid(){
		return R.layout.layout002_productlist_promoitem;
	}
}
