package com.taltevel.appsemble.adapter.viewholder;

import com.garleVel.kfc.R;

/**
 * Views and binding are inherited; layout 1 has no promo item of its own and uses layout 3's.
 */
public class ProductsPageViewHolder1 extends ProductsPageViewHolder {
	@Override
	public int getResourceid(){
		return R.layout.layout003_productlist_promoitem;
	}
}
