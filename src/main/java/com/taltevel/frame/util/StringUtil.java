package com.taltevel.frame.util;

import java.util.HashMap;
import java.util.Map;

public class StringUtil {

	private static Map<String, String> texts = new HashMap<String, String>();
	static {
		texts.put("::text_load", "Loading...");
		texts.put("::signinfailed", "Sign in failed");
	}

	/**
	 * The text shown for a key such as "::text_load"; the key itself when it has none.
	 */
	public static String getText(String key) {
		String text = texts.get(key);
		return text == null ? key : text;
	}

	/**
	 * An RSS title on one line: whitespace and line breaks collapsed, entities replaced.
	 */
	public static String operTitle(String title) {
		if (title == null) {
			return "";
		}
		return title.replaceAll("\\s+", " ").trim().replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	/**
	 * An RSS body for the WebView, without leftover CDATA markers.
	 */
	public static String getXmlString(String xml) {
		if (xml == null) {
			return "";
		}
		return xml.replace("<![CDATA[", "").replace("]]>", "").trim();
	}
}
