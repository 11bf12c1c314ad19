/*
 * Row holder for layout002 that puts the arrow id where the other holders put the date. eArrow is
 * found and eDate stays null, so the base loadInfo skips the date and shows or hides the arrow
 * together with the icon.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;

public class ProductsViewHolder2 extends ProductsViewHolder {

	public ProductsViewHolder2() {
		mTo = new int[]{R.id.itemShadow, R.id.itemIcon, R.id.itemTitle, R.id.itemDesc, R.id.itemArrow};
	};

	public int getResourceid() {
		return R.layout.layout002_productslist_item;
	}
	
	public void initializeView(View view) {
		eShadow = (ImageView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
		eTitle = (TextView) view.findViewById(mTo[2]);
		eDesc = (TextView) view.findViewById(mTo[3]);
		eArrow = (ImageView) view.findViewById(mTo[4]);
		
	}
}
