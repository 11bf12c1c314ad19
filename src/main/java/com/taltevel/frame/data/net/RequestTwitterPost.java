/*
 * Posts text as a Twitter status through the shared session in Const.twitter. start() runs it on a
 * new thread. A Throwable from the update is passed to the callback as the result. The callback is
 * skipped for cancelled handler numbers.
 */
package com.taltevel.frame.data.net;

import android.content.Context;

import com.taltevel.appsemble.manager.Const;
import com.taltevel.frame.data.DataHandler;
import com.taltevel.frame.data.DataProcessor;

/**
 * Posts text as a status with the Twitter session TwDialog signed in (Const.twitter). The callback
 * gets "ok", or the Throwable.
 */
public class RequestTwitterPost extends DataHandler {
	private DataProcessor dataProc;

	private String text;
	private String type;
	private int position;

	public RequestTwitterPost(Context context, String userName, String password, String text, String type, int position, boolean bolNeedTimer, DataProcessor dataProc, int dataHandlerNo, CallbackListener cbListener) {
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
			// The status that Twitter returns is discarded; callers only learn success, as the
			// literal "ok".
			Const.twitter.updateStatus(text);
			result = "ok";
		} catch (Throwable t) {
			result = t;
		}

		// Checked after posting, so a cancelled handler's status may already be published.
		if (dataProc.checkNoCancelQueue(super.getDataHandlerNo())) {
			getCallbackListener().callback(type, position, result);
		}
	}
}
