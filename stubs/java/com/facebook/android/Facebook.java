// Stand-in for the Facebook Android SDK's Facebook class (the session and its dialogs). No
// Facebook service is reached: the wall posts live in this object. Only the members the app calls.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	private String appId;
	// post id -> message of the wall posts made through this object
	private Map<String, String> posts = new HashMap<String, String>();

	public Facebook(String appId) {
		this.appId = appId;
	}

	public static interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/**
	 * The "stream.publish" dialog, answered at once as if the user pressed Publish with nothing
	 * typed: values carry the new post's "post_id".
	 */
	public void dialog(Context context, String action, DialogListener listener) {
		Bundle values = new Bundle();
		if ("stream.publish".equals(action)) {
			values.putString("post_id", post(""));
		}
		listener.onComplete(values);
	}

	/**
	 * A Graph API call: POST "me/feed" with a "message" adds a post and answers its id; GET of a
	 * post id answers the post; anything else answers an error object.
	 */
	public synchronized String request(String graphPath, Bundle params, String httpMethod) {
		try {
			if ("POST".equals(httpMethod) && "me/feed".equals(graphPath)) {
				return new JSONObject().put("id", post(params.getString("message"))).toString();
			}
			if ("GET".equals(httpMethod) && posts.containsKey(graphPath)) {
				return new JSONObject().put("id", graphPath).put("message", posts.get(graphPath)).toString();
			}
			return new JSONObject().put("error", new JSONObject().put("type", "GraphMethodException")
					.put("message", "Unsupported " + httpMethod + " request")).toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	private synchronized String post(String message) {
		String id = appId + "_" + (posts.size() + 1);
		posts.put(id, message);
		return id;
	}
}
