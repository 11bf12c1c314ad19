package com.taltevel.frame.data.net;

import com.taltevel.appsemble.data.mo.PostJson;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.frame.data.DataHandler;
import com.taltevel.frame.data.DataProcessor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a comment on a thread: the PostJson fields as a UTF-8 form to SERVER_URL + "comment". The
 * callback gets the JSON object answered, null when the answer is not one (or the status is not
 * 200, or the connection failed), or the Throwable.
 */
public class RequestPostComment extends DataHandler {
	private DataProcessor dataProc;

	private PostJson comment = new PostJson();
	private String type;

	public RequestPostComment(String name, String email, String threadId, String message, String type, boolean bolNeedTimer, DataProcessor dataProc, int dataHandlerNo, CallbackListener cbListener) {
		super(dataHandlerNo, cbListener);
		super.setBolNeedTimer(bolNeedTimer);
		comment.setAuthor_name(name);
		comment.setAuthor_email(email);
		comment.setThread_id(threadId);
		comment.setMessage(message);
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
			result = post(comment, Const.SERVER_URL + "comment");
		} catch (Throwable t) {
			result = t;
		}

		if (dataProc.checkNoCancelQueue(super.getDataHandlerNo())) {
			getCallbackListener().callback(type, 0, result);
		}
	}

	public Object post(PostJson comment, String url) throws IOException {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		HttpPost httpPost = new HttpPost(url);
		final List<NameValuePair> posts = new ArrayList<NameValuePair>();
		posts.add(new BasicNameValuePair("forum_api_key", comment.getForum_api_key()));
		posts.add(new BasicNameValuePair("api_version", comment.getApi_version()));
		posts.add(new BasicNameValuePair("thread_id", comment.getThread_id()));
		posts.add(new BasicNameValuePair("message", comment.getMessage()));
		posts.add(new BasicNameValuePair("author_name", comment.getAuthor_name()));
		posts.add(new BasicNameValuePair("author_email", comment.getAuthor_email()));
		httpPost.setEntity(new UrlEncodedFormEntity(posts, "UTF-8"));

		hc = new DefaultHttpClient(httpParameters);
		startConnect();
		dataProc.getDataTimer().addConnect(this);
		try {
			HttpResponse httpResponse = hc.execute(httpPost);
			String string = "";
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				BufferedReader br = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
				StringBuffer sb = new StringBuffer();
				String line;
				while ((line = br.readLine()) != null) {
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
