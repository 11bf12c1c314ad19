package com.taltevel.appsemble.manager;

import java.util.Map;

/**
 * The current layout number N (resources layout00N_*, fonts *TypeFaceN, holders *ViewHolderN) and
 * the menu map from plugin code to its Activity class.
 */
public class LayoutManager {

	// layout 1 lacks some pages' resources, so the app starts at 2
	private static int currentLayout = 2;
	private static Map<String, Object> menuMap;

	public static int getCurrentLayout() {
		return currentLayout;
	}

	public static void setCurrentLayout(int layout) {
		currentLayout = layout;
	}

	public static Map<String, Object> getMenuMap() {
		return menuMap;
	}

	public static void setMenuMap(Map<String, Object> map) {
		menuMap = map;
	}
}
