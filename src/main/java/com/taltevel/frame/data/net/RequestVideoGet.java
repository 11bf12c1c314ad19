/*
 * Downloads a JSON video list and converts each element into a VideoVo. get fetches the body with
 * the inherited hc client, registered with the data timer between startConnect and stopConnect.
 * run parses the body and hands either the list or whatever was thrown to the listener. It skips
 * the callback when DataProcessor reports the handler number as cancelled.
 */
package com.taltevel.frame.data.net;

import com.taltevel.appsemble.data.mo.VideoVo;
import com.taltevel.frame.data.DataHandler;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.JSONUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP GET of a video list, {"data":[VideoVo...]}. The callback gets the List of VideoVo, or the
 * Throwable when the request or the JSON failed.
 */
public class RequestVideoGet extends DataHandler {
	private static final String ENCODE = "UTF-8";
	private String url;
	private DataProcessor dataProc;
	private String type;
	private int position;

	public RequestVideoGet(String url, String type, int position, boolean isNeedTimer, DataProcessor dataProc, int dataHandlerNo, CallbackListener callback) {
		super(dataHandlerNo, callback);
		setBolNeedTimer(isNeedTimer);
		this.url = url;
		this.type = type;
		this.position = position;
		this.dataProc = dataProc;
	}

	public void start() {
		Thread thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		Object rece = null;
		try {
			List<VideoVo> videos = new ArrayList<VideoVo>();
			// A body without a "data" array, an empty body included, throws JSONException, and
			// that exception becomes the callback result.
			JSONArray ja = new JSONObject(get(url)).getJSONArray("data");
			// One bad element makes the whole result a Throwable; no partial list is delivered.
			for (int i = 0; i < ja.length(); i++) {
				// A wrong type from the converter fails this cast with ClassCastException, which
				// the catch also hands to the callback.
				videos.add((VideoVo) JSONUtil.convertToBean(ja.getJSONObject(i), "VideoVo", true));
			}
			rece = videos;
		} catch (Throwable e) {
			rece = e;
		}
		if (dataProc.checkNoCancelQueue(super.getDataHandlerNo())) {
			getCallbackListener().callback(type, position, rece);
		}
	}

	/**
	 * The body as one string (lines joined); IO errors are thrown to run().
	 */
	public String get(String url) throws IOException {
		try {
			HttpParams httpParams = new BasicHttpParams();
			// Two-minute connect and read timeouts, far longer than the 10 seconds used for JSON
			// posts.
			HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 120);
			HttpConnectionParams.setSoTimeout(httpParams, 1000 * 120);
			hc = new DefaultHttpClient(httpParams);
			HttpGet httpGet = new HttpGet(url);
			startConnect();
			dataProc.getDataTimer().addConnect(this);
			// The status code is not checked, so the body of an error reply is parsed as well and
			// usually fails as JSONException.
			HttpResponse httpResponse = hc.execute(httpGet);
			HttpEntity entity = httpResponse.getEntity();
			StringBuffer strBuf = new StringBuffer();
			// With no entity the method returns "", which run then fails to parse.
			if (entity != null) {
				BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent(), ENCODE));
				String line;
				while ((line = br.readLine()) != null) {
					strBuf.append(line);
				}
				br.close();
			}
			return strBuf.toString();
		} finally {
			if (hc != null) {
				hc.getConnectionManager().shutdown();
				hc = null;
			}
			stopConnect();
		}
	}
}
