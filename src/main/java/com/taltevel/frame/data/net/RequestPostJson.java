/*
 * POSTs a JSON body and hands the parsed reply to the listener. post builds the request. send runs
 * it with the inherited hc client, registered with the data timer between startConnect and
 * stopConnect. Subclasses such as RequestPostComment override post to send a different body and
 * reuse send.
 */
package com.taltevel.frame.data.net;

import com.taltevel.frame.data.DataHandler;
import com.taltevel.frame.data.DataProcessor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST of a JSON body to url. The callback gets the JSON object answered, null when the answer is
 * not one (or the status is not 200, or the connection failed), or the Throwable.
 */
public class RequestPostJson extends DataHandler {
	private DataProcessor dataProc;

	private String json;
	private String url;
	private String type;

	/**
	 * json may be null when a subclass overrides post and builds its own body, as
	 * RequestPostComment does.
	 */
	public RequestPostJson(String url, String json, String type, boolean bolNeedTimer, DataProcessor dataProc, int dataHandlerNo, CallbackListener cbListener) {
		super(dataHandlerNo, cbListener);
		super.setBolNeedTimer(bolNeedTimer);
		this.url = url;
		this.json = json;
		this.type = type;
		this.dataProc = dataProc;
	}

	public void start() {
		Thread t = new Thread(this);
		t.start();
	}

	public void run() {
		Object result = null;

		try {
			result = post(json, url);
		} catch (Throwable t) {
			result = t;
		}

		if (dataProc.checkNoCancelQueue(super.getDataHandlerNo())) {
			// The position passed to the callback is always 0 here.
			getCallbackListener().callback(type, 0, result);
		}
	}

	public Object post(String json, String url) throws IOException {
		HttpParams httpParameters = new BasicHttpParams();
		// Both the connect and the read timeouts are 10 seconds.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		HttpPost request = new HttpPost(url);
		// An unsupported encoding throws here, before send, and run passes that exception to the
		// callback.
		StringEntity entity = new StringEntity(json, "UTF-8");
		entity.setContentType("application/json");
		request.setEntity(entity);
		return send(request, httpParameters);
	}

	/**
	 * Executes the POST; the JSON object answered, or null.
	 */
	protected Object send(HttpPost request, HttpParams httpParameters) {
		// Kept in the inherited hc field; the finally block shuts it down and clears it on every
		// path.
		hc = new DefaultHttpClient(httpParameters);
		startConnect();
		dataProc.getDataTimer().addConnect(this);
		try {
			HttpResponse httpResponse = hc.execute(request);
			// A status other than 200 leaves the text empty, and new JSONObject("") throws.
			// Example: a 404 reply gives "" and then null.
			String string = "";
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				BufferedReader br = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
				StringBuffer sb = new StringBuffer();
				String line;
				while ((line = br.readLine()) != null) {
					// readLine drops line breaks, which only separate JSON tokens, so the joined
					// text parses the same.
					sb.append(line);
				}
				br.close();
				string = sb.toString();
			}
			try {
				return new JSONObject(string);
			} catch (JSONException e) {
				return null;
			}
		} catch (IOException e) {
			// Network errors become null, not the exception, so the callback cannot tell them
			// apart from a non-JSON reply.
			return null;
		} finally {
			if (hc != null) {
				hc.getConnectionManager().shutdown();
				hc = null;
			}
			stopConnect();
		}
	}
}
