/*
 * Binds a product row for layout012. Once the picture has loaded, it indents the title and
 * description text from the left. Only the icon and arrow are shown or hidden; the shadow is
 * looked up but never touched by loadInfo. The context is final because the completion callback
 * uses it to convert the paddings.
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
import com.taltevel.frame.util.QuickUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class ProductsViewHolder12 extends ProductsViewHolder {

	public ProductsViewHolder12() {
		// This runs after super() has stored the base array, and it stores the same ids again in
		// the one static mTo.
		mTo = new int[]{R.id.itemShadow, R.id.itemIcon, R.id.itemTitle, R.id.itemDesc, R.id.itemDate};
	};

	public int getResourceid() {
		return R.layout.layout012_productslist_item;
	}
	
	/**
	 * Expects mTo as this constructor set it, with indices 0 to 4 mapping to shadow, icon, title,
	 * description and date.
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
				
				// Clears any picture from a recycled row before the new URL is requested.
				imageLoader.displayImage("", eIcon);
				eIcon.setVisibility(View.VISIBLE);
				
				if(eArrow!=null)
				eArrow.setVisibility(View.VISIBLE);
				
				imageLoader.displayImage(Const.SERVER_URL+productVo.getPicture(), eIcon, options,new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
								
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
						// The icon was already made visible before the load; this sets it again
						// once the bitmap has arrived.
						eIcon.setVisibility(View.VISIBLE);
						// Paddings in dp, in the order left, top, right, bottom: the title gets
						// 86, 12, 5, 0 and the description 86, 0, 5, 10. The (int) casts drop any
						// fraction, and eTitle and eDesc are used here without the null checks
						// above.
						eTitle.setPadding((int) QuickUtil.convertDpToPixel(86, context), (int) QuickUtil.convertDpToPixel(12, context),(int) QuickUtil.convertDpToPixel(5, context), 0);
						eDesc.setPadding((int) QuickUtil.convertDpToPixel(86, context),0, (int) QuickUtil.convertDpToPixel(5, context), (int) QuickUtil.convertDpToPixel(10, context));
						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
				
			} else {
				// The paddings from onLoadingComplete are not reset here; a recycled row keeps
				// whatever padding its last loaded picture gave it.
				eIcon.setVisibility(View.GONE);
				eIcon.invalidate();
				
				if(eArrow!=null)
				eArrow.setVisibility(View.GONE);
				
				
			}
		}
	}
}
