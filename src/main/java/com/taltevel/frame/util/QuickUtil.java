package com.taltevel.frame.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class QuickUtil {

	/**
	 * dp to pixels on this screen: dp * dpi / 160.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return dp * metrics.densityDpi / 160f;
	}
}
