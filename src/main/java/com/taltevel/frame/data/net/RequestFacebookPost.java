/*
 * Posts text to Facebook through the shared session in Const.mFacebook. start() runs it on a new
 * thread. Any Throwable becomes the result instead of escaping. The callback is skipped when
 * DataProcessor reports the handler number as cancelled.
 */
package com.taltevel.frame.data.net;

import android.os.Bundle;

import com.taltevel.appsemble.manager.Const;
import com.taltevel.frame.data.DataHandler;
import com.taltevel.frame.data.DataProcessor;

/**
 * Posts text to the signed-in user's Facebook wall (Graph "me/feed"). The callback gets the
 * Graph answer, or the Throwable.
 */
public class RequestFacebookPost extends DataHandler {
	private DataProcessor dataProc;

	private String text;
	private String type;
	private int position;

	public RequestFacebookPost(String userName, String password, String text, String type, int position, boolean bolNeedTimer, DataProcessor dataProc, int dataHandlerNo, CallbackListener cbListener) {
		super(dataHandlerNo, cbListener);
		super.setBolNeedTimer(bolNeedTimer);
		this.text = text;
		this.type = type;
		this.position = position;
		this.dataProc = dataProc;
	}

	public void start() {
		Thread t = new Thread(this);
		t.start();
	}

	public void run() {
		Object result = null;

		try {
			Bundle params = new Bundle();
			params.putString("message", text);
			// Runs on the calling thread and blocks until Facebook answers.
			result = Const.mFacebook.request("me/feed", params, "POST");
		} catch (Throwable t) {
			result = t;
		}

		// Checked after the request has finished, so a cancelled post may still have reached
		// Facebook.
		if (dataProc.checkNoCancelQueue(super.getDataHandlerNo())) {
			getCallbackListener().callback(type, position, result);
		}
	}
}
