/*
 * Shows a remote image as the background of a layout, with a one-line caption bar pinned to its
 * bottom. The constructor sets a placeholder background, builds the caption, and queues an image
 * download with DataProcessor, passing this view as the listener. callback() decodes the returned
 * bytes and then signals the Handler. The Handler adds the caption bar and applies the decoded
 * image. If no image is decoded, the caption bar is never added.
 */
package com.taltevel.appsemble.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garleVel.kfc.R;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.data.net.CallbackListener;

public class LayoutFlipperImageView extends RelativeLayout implements CallbackListener {

	private LinearLayout layout;
	private TextView textView;
	/**
	 * These sizes are raw pixels: a 230x60 caption bar whose text is capped at 220 pixels wide.
	 */
	private RelativeLayout.LayoutParams showparams = new RelativeLayout.LayoutParams(230, 60);
	private int index = 0;
	/**
	 * Holds the placeholder until callback() replaces it with the decoded image; getDraw() returns
	 * whichever is current.
	 */
	private Drawable tempDraw =getResources().getDrawable(R.drawable.no_image_available);
	
	public LayoutFlipperImageView(Context context, int index,String imageUrl,String text) {
		super(context);
		
		setBackgroundDrawable(tempDraw);
		textView=new TextView(context);
		// The ellipsis is always appended, even when the text is short.
		textView.setText(text + "...");
		textView.setTextSize(12);
		textView.setTextColor(Color.WHITE);
		
		textView.setMaxLines(1);
		textView.setMaxWidth(220);
				
		textView.setPadding(10,15,10,10);
		
		this.index = index;
		layout=new LinearLayout(context);
		showparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.setLayoutParams(showparams);
		layout.setBackgroundResource(R.drawable.product_promo_bar);
		
		// Even a null imageUrl is concatenated into a non-null string, so imageProc's null check
		// never fires here. The "jpg" type sends the handler number to the image queue, so
		// clearImageQueue can cancel the download. The "image" tag is what callback() checks for.
		DataProcessor.getInstance().imageProc(Const.SERVER_URL +imageUrl, "jpg", "image", this, 0);
	}
	
	/**
	 * Instance initializers run before the constructor body, so this Handler exists before the
	 * download is queued. It posts its work to the looper of the thread that built the view.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			layout.addView(textView);
			addView(layout);
			setPadding(0, 0, 20,40);
			setBackgroundDrawable(tempDraw);
			invalidate();
		}
	};
	
	@Override
	public void callback(String type, int position, Object obj) {
		// Replies with another type tag or a non-byte payload are ignored, and position is unused.
		if ("image".equals(type) && obj instanceof byte[]) {
			byte[] bytes = (byte[]) obj;
			Bitmap tempBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// Bytes that do not decode leave the placeholder and the hidden caption in place.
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
