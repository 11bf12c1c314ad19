/*
 * Holds the child views of one product list row and fills them from a ProductsVo. A caller builds
 * a holder, calls initializeView once on an inflated row so the ids in mTo are looked up, then
 * calls loadInfo each time the row shows a product. Subclasses change the id array, the layout
 * returned by getResourceid, or how the row is bound.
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
import com.taltevel.frame.util.DateFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductsViewHolder {
	
	/**
	 * Static, so all holders share one array. Each constructor replaces it, including the super()
	 * call that every subclass constructor runs first. initializeView reads it when called, so it
	 * must follow the matching constructor before a holder of another type is built.
	 */
	protected static int[] mTo;
	
	protected ImageView eShadow;
	protected ImageView eIcon;
	protected TextView eTitle;
	protected TextView eDesc;
	protected TextView eDate;
	/**
	 * Only ProductsViewHolder2 assigns eArrow; in every other holder it stays null, and the checks
	 * in loadInfo skip it.
	 */
	protected ImageView eArrow;
	
	public ProductsViewHolder() {
		mTo = new int[]{R.id.itemShadow, R.id.itemIcon, R.id.itemTitle, R.id.itemDesc, R.id.itemDate};
	};
	
	public void initializeView(View view) {
		
		eShadow = (ImageView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
		eTitle = (TextView) view.findViewById(mTo[2]);
		eDesc = (TextView) view.findViewById(mTo[3]);
		eDate = (TextView) view.findViewById(mTo[4]);
		
	
	};
	
	public int getResourceid() {
		// Subclasses return their row layout id here; the base returns 0.
		return 0;
	};
	
	public void loadInfo(ProductsVo productVo, ImageLoader imageLoader, DisplayImageOptions options, Context context) {
		
		if(eTitle!=null){
			// toString is called directly, so getTitle and getDescr must be non-null whenever
			// these views exist.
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
			// The empty URI is loaded first so the icon drops a picture left over from a recycled
			// row, in both branches below.
			imageLoader.displayImage("", eIcon);
			// The thumbnail field only decides visibility; the URL loaded is SERVER_URL joined
			// with the picture field.
			if (productVo.getThumbnail() != null && productVo.getThumbnail().length() > 0) {
				eIcon.setVisibility(View.VISIBLE);
				
				if(eArrow!=null)
				eArrow.setVisibility(View.VISIBLE);
				if(eShadow!=null)
				eShadow.setVisibility(View.VISIBLE);
				
				
				imageLoader.displayImage(Const.SERVER_URL+productVo.getPicture(), eIcon,options);
			} else {
				eIcon.setVisibility(View.GONE);
				eIcon.invalidate();
				
				if(eArrow!=null)
				eArrow.setVisibility(View.GONE);
				
				if(eShadow!=null)
				eShadow.setVisibility(View.GONE);
			}
		}
		
	}
	
}
