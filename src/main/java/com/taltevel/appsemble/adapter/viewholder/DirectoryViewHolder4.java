/*
 * Directory row whose icon sits inside a bordered container. It finds that container in addition
 * to the base class's views, and sets the title in the list font instead of the title font.
 * Showing the icon and border waits until the image has finished loading; at that point the title
 * also gets a 10 dp left padding. With no image path, the icon, border, arrow and shadow are all
 * hidden.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.ContactDirectoryVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.QuickUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class DirectoryViewHolder4 extends DirectoryViewHolder {
	/**
	 * Border container around the icon. It is used without a null check, so layouts paired with
	 * this class need an R.id.imageBorder view.
	 */
	private RelativeLayout imageborder;
	@Override
	public void initializeView(View view) {
		// The base call fills eTitle, eIcon, eShadow and eArrow, which loadInfo reads.
		super.initializeView(view);
		imageborder=(RelativeLayout) view.findViewById(R.id.imageBorder);
	}
	@Override
	public void loadInfo(ContactDirectoryVo vo, ImageLoader imageLoader, DisplayImageOptions options, final Context context) {
		if (eTitle != null) {
			eTitle.setText(vo.getTitle().toString());
			eTitle.setTypeface(ThemeManager.getListFont(context));
		}
		
		if (eIcon != null) {
			imageLoader.displayImage("", eIcon);
			if (vo.getImageUrl() != null && vo.getImageUrl().length()>0) {
				
				if (eArrow != null) {
					eArrow.setVisibility(View.VISIBLE);
				}
				if (eShadow != null) {
					eShadow.setVisibility(View.VISIBLE);
				}
				// Icon visibility is not changed here; it only becomes VISIBLE in
				// onLoadingComplete, so a failed or cancelled load changes neither the icon nor
				// the border.
				imageLoader.displayImage(Const.SERVER_URL + vo.getImageUrl(), eIcon, options, new ImageLoadingListener() {
		            public void onLoadingStarted(String imageUri, View view) {
		            }

		            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		                imageborder.setVisibility(View.VISIBLE);
		                eIcon.setVisibility(View.VISIBLE);
		                // 10 dp converted to pixels, applied as left padding only after a
		                // successful load.
		                eTitle.setPadding((int)QuickUtil.convertDpToPixel(10, context), 0, 0, 0);
		            }

		            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		            }

					public void onLoadingCancelled(String imageUri, View view) {
						
					}
		        }); 
			} else {
				eIcon.setVisibility(View.GONE);
				imageborder.setVisibility(View.GONE);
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

	@Override
	public int getResourceid() {
		return R.layout.layout004_contactdirectorylist_item;
	}
	
}
