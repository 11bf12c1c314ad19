/*
 * Fills one product list row in the layout007 style. The constructor fixes five view ids,
 * initializeView resolves them, and loadInfo writes the title, description and add time with theme
 * fonts. The icon, shadow and arrow are shown or hidden together depending on whether a thumbnail
 * exists. The picture loads asynchronously, and only the title is re-padded when it arrives.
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

public class ProductsViewHolder7 extends ProductsViewHolder {
	
	public ProductsViewHolder7() {
		// The positions are fixed: 0 is the shadow, 1 the icon, 2 the title, 3 the description and
		// 4 the date, matching initializeView.
		mTo = new int[] { R.id.itemShadow, R.id.itemIcon, R.id.itemTitle, R.id.itemDesc, R.id.itemDate };
	}
	
	@Override
	public void initializeView(View view) {
		eShadow = (ImageView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
		eTitle = (TextView) view.findViewById(mTo[2]);
		eDesc = (TextView) view.findViewById(mTo[3]);
		eDate = (TextView) view.findViewById(mTo[4]);
	}
	
	
	/**
	 * Call this after initializeView. A view absent from the layout is null, and its section is
	 * skipped.
	 */
	public void loadInfo(ProductsVo productVo, ImageLoader imageLoader, DisplayImageOptions options, final Context context) {
			
		if (eTitle != null) {
			eTitle.setText(productVo.getTitle().toString());
			eTitle.setTypeface(ThemeManager.getTitleFont(context));
		}	
		
		if (eDesc != null) {
			
			eDesc.setText(productVo.getDescr().toString());
			eDesc.setTypeface(ThemeManager.getListFont(context));
		}
		
		if (eDate != null) {
			
			// This is the full weekday, a two-digit day and the full month name, in the list font.
			eDate.setText(DateFormat.convertDatetoString(productVo.getAddTime(),"EEEE, dd MMMM"));
			eDate.setTypeface(ThemeManager.getListFont(context));
		}
		
		
		if (eIcon != null) {
		
			if(productVo.getThumbnail()!=null && productVo.getThumbnail().length()>0){			
				
				// clear the previously shown image from the view
				imageLoader.displayImage("", eIcon);
			
				eIcon.setVisibility(View.VISIBLE);
				
				if (eArrow != null) {
					eArrow.setVisibility(View.VISIBLE);
				}
				if (eShadow != null) {
					eShadow.setVisibility(View.VISIBLE);
				}
				
				// The URL is the server prefix plus the picture path; the thumbnail field only
				// decides whether a request is made.
				imageLoader.displayImage(Const.SERVER_URL+productVo.getPicture(), eIcon, options, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
						// Only the title is indented, 76 dp on the left with 5 dp at the top and
						// right. The description and date keep their padding, and a failed or
						// cancelled load changes nothing.
						eTitle.setPadding((int)QuickUtil.convertDpToPixel(76, context),(int)QuickUtil.convertDpToPixel(5, context),(int)QuickUtil.convertDpToPixel(5, context), 0);
						}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
				
				
		
			} else {
				// GONE removes the icon, arrow and shadow from the layout, leaving a text-only
				// row.
				eIcon.setVisibility(View.GONE);
				eIcon.invalidate();
				
				if (eArrow != null) {
					eArrow.setVisibility(View.GONE);
				}
				
				if (eShadow != null) {
					eShadow.setVisibility(View.GONE);
				}
			}
		}
	}


	public int getResourceid() {
		return R.layout.layout007_productslist_item;
	}
	
}
