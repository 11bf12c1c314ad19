package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevel.appsemble.adapter.viewholder.ProductsPageViewHolder;
import com.taltevel.appsemble.data.mo.ProductsVo;
import com.taltevel.appsemble.manager.LayoutManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Promotion pages, one per product, built by a ProductsPageViewHolder subclass picked at run time.
 * The list given is kept, not copied, so the page count follows the caller's refills.
 */
public class ProductsViewPagerAdapter extends PagerAdapter {

	private List<ProductsVo> productsList;
	private LayoutInflater mInflater;
	private Context ctx;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ProductsViewPagerAdapter(List<ProductsVo> products, Context context) {
		productsList = products;
		ctx = context;
		mInflater = LayoutInflater.from(context);

		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			// Same configuration as AbstractAdapter; the loader is the shared singleton.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
					.memoryCacheSize(41943040)
					.discCacheSize(104857600)
					.threadPoolSize(10).build();
			imageLoader.init(config);
		}
		options = new DisplayImageOptions.Builder().cacheInMemory().build();
	}

	@Override
	public int getCount() {
		return productsList == null ? 0 : productsList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = null;
		try {
			// the page holder class is picked by the current layout number
			Class<?> theClass = Class.forName("com.taltevel.appsemble.adapter.viewholder.ProductsPageViewHolder" + LayoutManager.getCurrentLayout());
			ProductsPageViewHolder holder = (ProductsPageViewHolder) theClass.newInstance();
			page = mInflater.inflate(holder.getResourceid(), null);

			holder.initializeView(page);
			page.setTag(holder);
			holder.loadInfo(productsList.get(position), imageLoader, options, ctx);
			container.addView(page);
		} catch (ClassNotFoundException e) {
			Log.d("ProductsPage", "Failed");
			e.printStackTrace();
		} catch (InstantiationException e) {
			Log.d("ProductsPage", "Failed");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Log.d("ProductsPage", "Failed");
			e.printStackTrace();
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Every page is rebuilt on notifyDataSetChanged, since the list is refilled in place.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
