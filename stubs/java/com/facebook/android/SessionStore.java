// Stand-in for the Facebook SDK sample's SessionStore. The stand-in Facebook signs no one in, so
// there is no session to keep: nothing is stored and nothing is restored.
package com.facebook.android;

import android.content.Context;

public class SessionStore {

	public static boolean save(Facebook session, Context context) {
		return false;
	}

	public static boolean restore(Facebook session, Context context) {
		return false;
	}

	public static void clear(Context context) {
	}
}
