/*
 * Binds a product row for layout015 with the base lookup but keeps the icon on screen in both
 * branches. With a thumbnail, the icon is cleared, shown and loaded from SERVER_URL plus the
 * picture field. Without one, it is only cleared. The arrow follows the thumbnail, and the shadow
 * is looked up but never touched by loadInfo.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.ProductsVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.DateFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class ProductsViewHolder15 extends ProductsViewHolder {

	public ProductsViewHolder15() {
		// super() first stores the base array, then the same five ids are stored again; both
		// writes go to the one static mTo.
		mTo = new int[]{R.id.itemShadow, R.id.itemIcon, R.id.itemTitle, R.id.itemDesc, R.id.itemDate};
	};

	public int getResourceid() {
		return R.layout.layout015_productslist_item;
	}
	
	/**
	 * Indices 0 to 4 of mTo must map to shadow, icon, title, description and date; any other array
	 * built later would change what is found here.
	 */
	public void initializeView(View view) {
		eShadow = (ImageView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
		eTitle = (TextView) view.findViewById(mTo[2]);
		eDesc = (TextView) view.findViewById(mTo[3]);
		eDate = (TextView) view.findViewById(mTo[4]);
		
	}
	
	
	public void loadInfo(ProductsVo productVo, ImageLoader imageLoader, DisplayImageOptions options, final Context context) {
		
		if(eTitle!=null){
			eTitle.setText(productVo.getTitle().toString());
			eTitle.setTypeface(ThemeManager.getTitleFont(context));
		}
		if(eDesc!=null){
			eDesc.setText(productVo.getDescr().toString());
			eDesc.setTypeface(ThemeManager.getListFont(context));
		}
		if(eDate!=null){
			eDate.setText(DateFormat.convertDatetoString(productVo.getAddTime(), "EEEE, dd MMMM"));
			eDate.setTypeface(ThemeManager.getListFont(context));
		}

		
		if (eIcon != null) {
			
			
			if (productVo.getThumbnail() != null && productVo.getThumbnail().length() > 0) {
				
				// Clearing first means the icon shows no earlier row's picture while this one
				// loads.
				imageLoader.displayImage("", eIcon);
				eIcon.setVisibility(View.VISIBLE);
				
				if(eArrow!=null)
				eArrow.setVisibility(View.VISIBLE);
				
				// Of the four callbacks, only onLoadingComplete does anything, and it re-applies
				// the VISIBLE state set above.
				imageLoader.displayImage(Const.SERVER_URL+productVo.getPicture(), eIcon, options,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
								
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
						eIcon.setVisibility(View.VISIBLE);
						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
				
			} else {
				// No image is loaded in this branch; the icon stays visible, cleared of the
				// picture a recycled row still shows.
				imageLoader.displayImage("", eIcon);
				eIcon.setVisibility(View.VISIBLE);
				eIcon.invalidate();
				
				// Unlike the icon, the arrow still depends on the thumbnail and leaves the layout
				// when there is none.
				if(eArrow!=null)
				eArrow.setVisibility(View.GONE);
				
				
			}
		}
	}
}
