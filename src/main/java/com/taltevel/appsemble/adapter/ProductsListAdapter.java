/*
 * Maps a list of ProductsVo to rows. Each new row loads by reflection the class named
 * ProductsViewHolder plus the current layout number, inflates the layout that holder names and
 * stores the holder as the row's tag. A recycled row reuses its tagged holder. In both cases
 * loadInfo fills the row from the product, using the shared ImageLoader and display options from
 * AbstractAdapter.
 */
package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevel.appsemble.adapter.viewholder.ProductsViewHolder;
import com.taltevel.appsemble.data.mo.ProductsVo;
import com.taltevel.appsemble.manager.LayoutManager;

import java.util.List;

/**
 * Product list whose rows are built by a ProductsViewHolder subclass picked at run time. The
 * holders take their fonts from ThemeManager, so the typefaces given are not kept.
 */
public class ProductsListAdapter extends AbstractAdapter {

	private LayoutInflater mInflater;
	private List<ProductsVo> productsList;

	public ProductsListAdapter(Context context, List<ProductsVo> products, Typeface listFace, Typeface titleFace) {
		super();
		mInflater = LayoutInflater.from(context);
		productsList = products;
		// ctx is assigned after super(), and must be set before getView first calls
		// getImageloader, which builds the loader configuration from it.
		ctx = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return productsList == null ? 0 : productsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the product.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			try {
				// the view holder class is picked by the current layout number
				Class<?> theClass = Class.forName("com.taltevel.appsemble.adapter.viewholder.ProductsViewHolder" + LayoutManager.getCurrentLayout());
				ProductsViewHolder holder = (ProductsViewHolder) theClass.newInstance();
				convertView = mInflater.inflate(holder.getResourceid(), null);

				holder.initializeView(convertView);
				convertView.setTag(holder);

				// A row past the end of the list is inflated but left unfilled.
				if (position < productsList.size()) {
					holder.loadInfo(productsList.get(position), getImageloader(), getDisplayImageOptions(), ctx);
				}
			} catch (ClassNotFoundException e) {
				Log.d("Products", "Failed");
				e.printStackTrace();
			} catch (InstantiationException e) {
				Log.d("Products", "Failed");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Log.d("Products", "Failed");
				e.printStackTrace();
			}
		} else {
			// A recycled row keeps its holder, which is bound again to the product at the new
			// position.
			ProductsViewHolder holder = (ProductsViewHolder) convertView.getTag();
			if (position < productsList.size()) {
				holder.loadInfo(productsList.get(position), getImageloader(), getDisplayImageOptions(), ctx);
			}
		}

		return convertView;
	}

}
