// Stand-in for the Facebook SDK sample's SessionEvents: tells the registered listeners of a
// sign-in or its failure. Only the members the app calls.
package com.facebook.android;

import java.util.ArrayList;
import java.util.List;

public class SessionEvents {

	private static List<AuthListener> authListeners = new ArrayList<AuthListener>();
	private static List<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

	public static interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public static interface LogoutListener {
		void onLogoutBegin();

		void onLogoutFinish();
	}

	public static synchronized void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static synchronized void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}

	public static synchronized void removeAuthListener(AuthListener listener) {
		authListeners.remove(listener);
	}

	public static synchronized void removeLogoutListener(LogoutListener listener) {
		logoutListeners.remove(listener);
	}

	public static synchronized void onLoginSuccess() {
		for (AuthListener listener : authListeners) {
			listener.onAuthSucceed();
		}
	}

	public static synchronized void onLoginError(String error) {
		for (AuthListener listener : authListeners) {
			listener.onAuthFail(error);
		}
	}
}
