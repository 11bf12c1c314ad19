/*
 * Displays a remote image in an ImageView, starting with a placeholder. As in the layout variant,
 * the constructor queues an "image" download with this view as the listener. callback() decodes
 * the bytes into tempDraw, and the Handler then sets the drawable on the looper thread.
 */
package com.taltevel.appsemble.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.data.net.CallbackListener;

public class ViewFlipperImageView extends ImageView implements CallbackListener {

	private int index = 0;
	private Drawable tempDraw;
	public ViewFlipperImageView(Context context, int index,String imageUrl) {
		super(context);
		
		// The placeholder must be set before the download is queued so the view is never blank
		// while waiting.
		tempDraw=getResources().getDrawable(R.drawable.no_image_available);
		setImageDrawable(tempDraw);
		
		this.index = index;
		DataProcessor.getInstance().imageProc(Const.SERVER_URL +imageUrl, "jpg", "image", this, 0);
	}
	/**
	 * The attribute constructors queue no download and leave tempDraw null, so getDraw() returns
	 * null and getIndex() returns 0.
	 */
	public ViewFlipperImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewFlipperImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Bound to the constructing thread's looper, so setImageDrawable runs there rather than on the
	 * download thread.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			setImageDrawable(tempDraw);
			invalidate();
		}
	};
	
	@Override
	public void callback(String type, int position, Object obj) {
		if ("image".equals(type) && obj instanceof byte[]) {
			byte[] bytes = (byte[]) obj;
			Bitmap tempBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// A null decode result keeps the placeholder.
			if (tempBitmap != null) {
				tempDraw = new BitmapDrawable(tempBitmap);
				handler.sendEmptyMessage(0);
			}
		}
	}
	
	public int getIndex() {
		return index;
	}
	public Drawable getDraw() {
		return tempDraw;
	}
}
