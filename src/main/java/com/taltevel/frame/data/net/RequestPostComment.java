package com.taltevel.frame.data.net;

import com.taltevel.appsemble.data.mo.PostJson;
import com.taltevel.appsemble.manager.Const;
import com.taltevel.frame.data.DataProcessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Posts a comment on a thread: the PostJson fields as a UTF-8 form to SERVER_URL + "comment". The
 * callback gets the JSON object answered, null when the answer is not one (or the status is not
 * 200, or the connection failed), or the Throwable.
 */
public class RequestPostComment extends RequestPostJson {

	private PostJson comment = new PostJson();

	public RequestPostComment(String name, String email, String threadId, String message, String type, boolean bolNeedTimer, DataProcessor dataProc, int dataHandlerNo, CallbackListener cbListener) {
		super(Const.SERVER_URL + "comment", null, type, bolNeedTimer, dataProc, dataHandlerNo, cbListener);
		comment.setAuthor_name(name);
		comment.setAuthor_email(email);
		comment.setThread_id(threadId);
		comment.setMessage(message);
	}

	@Override
	public Object post(String json, String url) throws IOException {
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
		return send(httpPost, httpParameters);
	}
}
