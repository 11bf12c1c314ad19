// Stand-in for the Facebook Android SDK's AsyncFacebookRunner: runs a Graph request of the
// stand-in Facebook on its own thread. Only the members the app calls.
package com.facebook.android;

import android.os.Bundle;

public class AsyncFacebookRunner {

	private Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public static interface RequestListener {
		void onComplete(String response);
	}

	/**
	 * GET of graphPath; the answer goes to listener.onComplete on the request's thread.
	 */
	public void request(final String graphPath, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				listener.onComplete(fb.request(graphPath, new Bundle(), "GET"));
			}
		}.start();
	}
}
