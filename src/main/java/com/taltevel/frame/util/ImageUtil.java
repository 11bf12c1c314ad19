package com.taltevel.frame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class ImageUtil {

	/**
	 * Decodes downloaded image bytes, halved while the image is at least twice the screen in both
	 * directions. Null when there are no bytes or they are not an image.
	 */
	public static Bitmap Byte2Bitmap(byte[] b, Context context) {
		if (b == null || b.length == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(b, 0, b.length, options);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= metrics.widthPixels
				&& options.outHeight / (sampleSize * 2) >= metrics.heightPixels) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(b, 0, b.length, options);
	}
}
