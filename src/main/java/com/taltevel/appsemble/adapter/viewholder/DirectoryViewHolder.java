/*
 * Binds one ContactDirectoryVo to a list row. initializeView finds the title, icon, shadow and
 * arrow views; loadInfo sets the title in the theme's title font and loads the icon from the
 * server. Every child is null-checked, so a layout may omit any of them. Shadow and arrow are
 * shown or hidden together with the icon, depending on whether the item has an image path. The
 * base getResourceid returns 0; subclasses supply the real layout.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.data.mo.ContactDirectoryVo;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.appsemble.manager.ThemeManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DirectoryViewHolder {
	
	protected TextView eTitle;
	protected ImageView eIcon;
	protected ImageView eShadow;
	protected ImageView eArrow;
	private static int[] mTo;
	
	public DirectoryViewHolder() {
		mTo = new int[] {
				R.id.itemTitle, 
				R.id.itemIcon,
				R.id.itemShadow,
				R.id.itemArrow
		};
	}
	
	public void initializeView(View view) {
		eTitle = (TextView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
		eShadow = (ImageView) view.findViewById(mTo[2]);
		eArrow = (ImageView) view.findViewById(mTo[3]);
	}

	public void loadInfo(ContactDirectoryVo vo, ImageLoader imageLoader, DisplayImageOptions options, Context context) {
		if (eTitle != null) {
			eTitle.setText(vo.getTitle().toString());
			eTitle.setTypeface(ThemeManager.getTitleFont(context));
		}
		
		if (eIcon != null) {
			// The empty URI first drops any load still tied to this reused view.
			imageLoader.displayImage("", eIcon);
			if (vo.getImageUrl() != null && vo.getImageUrl().length()>0) {
				eIcon.setVisibility(View.VISIBLE);
				if (eArrow != null) {
					eArrow.setVisibility(View.VISIBLE);
				}
				if (eShadow != null) {
					eShadow.setVisibility(View.VISIBLE);
				}
				// The item's image path is appended to Const.SERVER_URL to form the address that
				// is loaded.
				imageLoader.displayImage(Const.SERVER_URL + vo.getImageUrl(), eIcon, options); 
			} else {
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
		return 0;
	}

}
