package com.taltevel.appsemble.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base of the list adapters: subclasses set ctx after super(), so the shared ImageLoader is set up
 * from ctx the first time a row asks for it.
 */
public abstract class AbstractAdapter extends BaseAdapter {

	protected Context ctx;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public AbstractAdapter() {
	}

	public ImageLoader getImageloader() {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			if (!imageLoader.isInited()) {
				// 40 MiB in memory, 100 MiB on disc, 10 loader threads, as in NewsReaderListAdapter2.
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
						.memoryCacheSize(41943040)
						.discCacheSize(104857600)
						.threadPoolSize(10).build();
				imageLoader.init(config);
			}
		}
		return imageLoader;
	}

	public DisplayImageOptions getDisplayImageOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory().build();
		}
		return options;
	}
}
