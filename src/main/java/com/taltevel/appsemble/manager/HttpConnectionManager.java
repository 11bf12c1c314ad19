package com.taltevel.appsemble.manager;

import android.content.Context;

import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.data.net.CallbackListener;

/**
 * Queues a GET of a JSON object through DataProcessor. The listener gets callback(type, position,
 * JSONObject or Throwable).
 */
public class HttpConnectionManager {

	public static int addHttpConnRequest(Context context, String url, int position, String type, CallbackListener listener) {
		return DataProcessor.getInstance().reqProcXml(context, url, type, position, listener);
	}

	public static int addHttpConnRequest2Get(Context context, String url, int position, String type, CallbackListener listener) {
		return DataProcessor.getInstance().reqProcXml(context, url, type, position, listener);
	}
}
