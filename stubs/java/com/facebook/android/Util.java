// Stand-in for the Facebook Android SDK's Util: parseJson only.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	/**
	 * A Graph answer as JSON; an answer carrying "error" is thrown as a FacebookError.
	 */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").optString("message"));
		}
		return json;
	}
}
