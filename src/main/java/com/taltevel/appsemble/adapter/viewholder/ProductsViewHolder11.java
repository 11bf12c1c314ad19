/*
 * Binds a product row for layout011, where the icon sits inside a RelativeLayout block found
 * through a sixth id. The block, not the icon, is what shows or hides. loadInfo hides the block
 * when there is no thumbnail and shows it again only from the loader's completion callback, so the
 * image area appears once the picture has loaded.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class ProductsViewHolder11 extends ProductsViewHolder {
	
	public ProductsViewHolder11() {
		// Six ids instead of five. Because mTo is static, if a holder of another type is built
		// before initializeView runs here, mTo holds five entries and mTo[5] throws
		// ArrayIndexOutOfBoundsException.
		mTo = new int[]{R.id.itemShadow, R.id.itemIcon, R.id.itemTitle, R.id.itemDesc, R.id.itemDate, R.id.itemIconBlock};
	};

	public int getResourceid() {
		return R.layout.layout011_productslist_item;
	}
	
	public void initializeView(View view) {
		eShadow = (ImageView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
		eTitle = (TextView) view.findViewById(mTo[2]);
		eDesc = (TextView) view.findViewById(mTo[3]);
		eDate = (TextView) view.findViewById(mTo[4]);
		imageBlock = (RelativeLayout) view.findViewById(mTo[5]);
	}
	
	/**
	 * Set in initializeView and used without a null check whenever eIcon exists, so the layout
	 * must contain itemIconBlock.
	 */
	RelativeLayout imageBlock;
	
	public void loadInfo(ProductsVo productVo, ImageLoader imageLoader, DisplayImageOptions options, Context context) {
		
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
				
				imageLoader.displayImage("", eIcon);
				// eIcon is made visible, but its block is not. On a recycled row whose block was
				// hidden, the picture stays out of view until onLoadingComplete runs.
				eIcon.setVisibility(View.VISIBLE);
				
				if(eArrow!=null)
				eArrow.setVisibility(View.VISIBLE);
				if(eShadow!=null)
				eShadow.setVisibility(View.VISIBLE);
				
				imageLoader.displayImage(Const.SERVER_URL+productVo.getPicture(), eIcon,options, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// If the load fails or is cancelled, the block keeps whatever visibility
						// it already had.
						imageBlock.setVisibility(View.VISIBLE);						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
						
					}
				});
				
			} else {
				// Hiding the block hides the icon with it, so eIcon's own visibility is left alone
				// in this branch.
				imageBlock.setVisibility(View.GONE);
				eIcon.invalidate();
				
				if(eArrow!=null)
				eArrow.setVisibility(View.GONE);
				
				if(eShadow!=null)
				eShadow.setVisibility(View.GONE);
			}
		}
	}
}
