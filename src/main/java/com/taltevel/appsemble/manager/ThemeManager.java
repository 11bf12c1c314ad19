package com.taltevel.appsemble.manager;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Title and list fonts of the current layout, as SuperActivity.onResetUI loads them: the string
 * titleTypeFaceN / listTypeFaceN names a file under assets/fonts. Kept per layout, since every list
 * row asks for them.
 */
public class ThemeManager {

	private static Map<Integer, Typeface> titleFonts = new HashMap<Integer, Typeface>();
	private static Map<Integer, Typeface> listFonts = new HashMap<Integer, Typeface>();

	public static Typeface getTitleFont(Context context) {
		return getFont(context, "titleTypeFace", titleFonts);
	}

	public static Typeface getListFont(Context context) {
		return getFont(context, "listTypeFace", listFonts);
	}

	private static synchronized Typeface getFont(Context context, String name, Map<Integer, Typeface> fonts) {
		int layout = LayoutManager.getCurrentLayout();
		Typeface face = fonts.get(layout);
		if (face == null) {
			int faceID = context.getResources().getIdentifier(name + layout, "string",
					context.getPackageName());
			face = Typeface.createFromAsset(context.getAssets(),
					"fonts/" + context.getResources().getString(faceID));
			fonts.put(layout, face);
		}
		return face;
	}
}
