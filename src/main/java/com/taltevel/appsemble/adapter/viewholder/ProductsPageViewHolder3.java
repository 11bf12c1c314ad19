/*
 * Keeps the base binding and returns layout003_productlist_promoitem, the same layout as the base.
 */
package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

public class ProductsPageViewHolder3 extends ProductsPageViewHolder {
	@Override
	public int getResourceid(){
		return R.layout.layout003_productlist_promoitem;
	}
}
