/*
 * Binds one row of a contact-details list: itemList names the row's key and infoList maps each key
 * to its text or image URL. After construction, initializeView must run on the inflated row to
 * find its two children; then loadInfo picks one of two presentations. The key "icon" shows a
 * remote image 250 dp wide, with its height following the bitmap's aspect ratio. Any other
 * non-empty key shows a local drawable named contact_<key>, 30 dp square, beside that key's text.
 * getResourceid returns the row layout, which subclasses replace.
 */
package com.taltevel.appsemble.adapter.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.manager.ThemeManager;
import com.taltevel.frame.util.QuickUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsViewHolder {
	
	protected TextView eDesc;
	protected ImageView eIcon;
	/**
	 * Static, so all instances share one array, and each construction rewrites it with the same
	 * two ids.
	 */
	private static int[] mTo;
	
	public ContactsViewHolder() {
		mTo = new int[] {
			R.id.contactDetail,
			R.id.contactIcon
		};
	}
	
	public void initializeView(View view) {
		eDesc = (TextView) view.findViewById(mTo[0]);
		eIcon = (ImageView) view.findViewById(mTo[1]);
	}

	public void loadInfo(final Context context, HashMap<String, String> infoList, ArrayList<String> itemList, ImageLoader imageLoader, DisplayImageOptions options, int position) {
        String item = itemList.get(position);
        
        if(item.equals("icon")) {
        	// An empty URI makes the loader drop the request tied to this view, so a reused row
        	// does not show an image requested for an earlier position.
        	imageLoader.displayImage("", eIcon);
			if(infoList.get(item) != null && infoList.get(item).length() > 0){
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				eIcon.setLayoutParams(params);
				eIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				eIcon.setVisibility(View.VISIBLE);
				// Width is written into the params set just above. Height stays WRAP_CONTENT until
				// the load completes.
				eIcon.getLayoutParams().width = (int) QuickUtil.convertDpToPixel(250, context);
				imageLoader.displayImage(infoList.get(item), eIcon, options, new ImageLoadingListener() {
		            public void onLoadingStarted(String imageUri, View view) {
		            }

		            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		                
                    	float width = QuickUtil.convertDpToPixel(250, context);
		                float imageWidth = loadedImage.getWidth();
		                // Keeps the bitmap's aspect ratio. For example, if 250 dp converts to 500
		                // px and the bitmap is 1000 by 600, ratio is 0.5 and the height becomes
		                // 300 px; the int cast truncates any fraction.
		                float ratio = width / imageWidth;
		                int newHeight = (int) (loadedImage.getHeight() * ratio);
		                eIcon.getLayoutParams().height = newHeight;
		            }

		            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		            }

					public void onLoadingCancelled(String imageUri, View view) {
						
					}
		        });
			} else {
				// INVISIBLE rather than GONE, so the row keeps the icon's space.
				eIcon.setVisibility(View.INVISIBLE);
				eIcon.invalidate();
			}
        } else {
        	// An empty key leaves both views as they were, which on a reused row means the
        	// previous content.
        	if(!item.equals("icon") && item.length() > 0) {
	        	// replace string with specific image
	        	Resources resource = context.getResources();
		        String imageName = "contact_" + item;
		        // getIdentifier returns 0 when no drawable named contact_<key> exists, and
		        // getDrawable then throws Resources.NotFoundException.
		        int imageId = resource.getIdentifier(imageName, "drawable", context.getPackageName());
		        Drawable image = resource.getDrawable(imageId);
		        eIcon.setImageDrawable(image);
		        eIcon.setVisibility(View.VISIBLE);
		        eIcon.getLayoutParams().width = (int) QuickUtil.convertDpToPixel(30, context);
				eIcon.getLayoutParams().height = (int) QuickUtil.convertDpToPixel(30, context);
				eDesc.setText(infoList.get(item));
				eDesc.setTypeface(ThemeManager.getListFont(context));
        	}
        }
	}

	public int getResourceid() {
		return R.layout.layout002_contactus_item;
	}
}
