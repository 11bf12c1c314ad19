/*
 * Binds a product record to a promo list row with a title, a description and a picture, and serves
 * as the base that the numbered subclasses reuse with only a different layout. The constructor
 * stores five view ids in a static mTo shared by every instance, and initializeView resolves them
 * in the inflated row. loadInfo writes only to the views that were found.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.ProductsVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.ThemeManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductsPageViewHolder {
	protected static int[] mTo;
	protected ImageView eShadow;
	protected ImageView eIcon;
	protected TextView eTitle;
	protected TextView eDesc;
	protected TextView eDate;
	
	public ProductsPageViewHolder(){
		mTo = new int[]{R.id.itemShadow,R.id.itemIcon,R.id.itemTitle,R.id.itemDesc, R.id.itemDate};
	}
	
	public void initializeView(View view){
		eShadow = (ImageView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
		eTitle = (TextView) view.findViewById(mTo[2]);
		eDesc = (TextView) view.findViewById(mTo[3]);
		eDate = (TextView) view.findViewById(mTo[4]);
	}
	
	public void loadInfo(ProductsVo productVo, ImageLoader imageLoader, DisplayImageOptions options, Context context){
		// Views are null-checked because findViewById returns null for ids a layout lacks. When
		// the title view exists, getTitle() must not be null.
		if(eTitle != null){
			eTitle.setText(productVo.getTitle().toString());
			eTitle.setTypeface(ThemeManager.getTitleFont(context));
		}
		
		if(eDesc != null){
			eDesc.setText(productVo.getDescr().toString());
			eDesc.setTypeface(ThemeManager.getListFont(context));
		}
		
		if(eIcon != null){
			imageLoader.displayImage("", this.eIcon);
			if(productVo.getPicture() != null && productVo.getPicture().length() > 0){
				this.eIcon.setVisibility(View.VISIBLE);
				// The picture path is appended to Const.SERVER_URL to form the full image URI.
				imageLoader.displayImage(Const.SERVER_URL + productVo.getPicture(), this.eIcon, options);
			}else{
				// INVISIBLE, unlike GONE, keeps the icon's space, so the text does not shift
				// between rows.
				this.eIcon.setVisibility(View.INVISIBLE);
				this.eIcon.invalidate();
			}
		}
		
	}
	
	public int getResourceid(){
		return R.layout.layout003_productlist_promoitem;
	}
	
}
