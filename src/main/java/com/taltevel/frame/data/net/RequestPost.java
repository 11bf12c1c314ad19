/*
 * Posts a raw string body on a background thread, parses the reply as JSON and reports it to a
 * callback. start launches run, which calls post and forwards its result, or any Throwable it
 * throws, to the listener with type and position 0 when dataProc's cancel check for this handler
 * number passes. post uses ten-second connect and read timeouts and registers with the data timer
 * before sending. It returns a JSONObject, null when the reply is not valid JSON, or the
 * IOException itself when the send fails. The static helpers and addCapacity convert and grow byte
 * data and are not called by post.
 */
package com.taltevel.frame.data.net;

import com.taltevel.frame.data.DataHandler;
import com.taltevel.frame.data.DataProcessor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Post Function
 */
public class RequestPost extends DataHandler {
	/**
	 * Supplies the cancel check in run and the data timer that post registers with.
	 */
	private DataProcessor dataProc;

	private static final String ENCODE = "UTF-8";
	private String tag = "requestPost";
	/**
	 * Sent as-is as the request body; no form encoding is applied.
	 */
	private String data;
	private String url;
	private String type;

	public RequestPost(String url, String data, String type, boolean bolNeedTimer, DataProcessor dataProc, int dataHandlerNo, CallbackListener cbListener) {
		super(dataHandlerNo, cbListener);
		super.setBolNeedTimer(bolNeedTimer);
		this.url = url;
		this.data = data;
		this.type = type;
		this.dataProc = dataProc;
	}

	public void start() {
		Thread t = new Thread(this);
		t.start();
	}

	/*
	 * @see java.lang.Runnable#run() (non-Javadoc)
	 */
	public void run() {
		// Send request
		Object result = null;

		try {
			// The listener can receive a JSONObject, null, an IOException returned by post, or a
			// Throwable caught here.
			result = post(data, url);
		} catch (Throwable t) {
			result = t;
		}

		// Find callback listener
		if (dataProc.checkNoCancelQueue(super.getDataHandlerNo())) {
			getCallbackListener().callback(type, 0, result);
		}

	}// end run()

	public Object post(String data, String url) {
		// 10000 ms, ten seconds, for both connecting and waiting on the socket.
		int timeoutConnection = 10000;
		int timeoutSocket = 10000;
		HttpParams httpParameters = null;
		// The request is a POST to url with data as its UTF-8 body.
		HttpPost request = new HttpPost(url);
		httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		
		// Register the connection with the timer
		startConnect();
		// Registration comes before the send, so the timer knows of the request while execute may
		// block for up to the timeouts.
		dataProc.getDataTimer().addConnect(this);
		String string = "";
		JSONObject json = null;
		try {
			// Open and Read
			request.setEntity(new StringEntity(data, ENCODE));
			HttpResponse httpResponse = client.execute(request);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Any other status leaves string as "", which the JSON parse below rejects, so a
			// non-200 reply yields null.
			if (statusCode == 200) {
				HttpEntity entity = httpResponse.getEntity();
				InputStream inputStream = entity.getContent();
				InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
				BufferedReader br = new BufferedReader(reader);
				StringBuffer sb = new StringBuffer("");				
				while (true) {
					String line = br.readLine();
					if (line == null) {
						break;
					}
					sb.append(line);
				}
				string = sb.toString();
			}
			try {
				// Example: a body of {"ok":true} gives a JSONObject, while plain text or "" throws
				// JSONException and gives null.
				json = new JSONObject(string);
			} catch (JSONException e) {
				e.printStackTrace();
				json = null;
			}		

			return json;

		} catch (UnsupportedEncodingException e) {
			
		} catch (ClientProtocolException e) {
		
		} catch (IOException e) {
			// Unlike the other failures, this exception is returned as the result, so the listener
			// sees it. UnsupportedEncodingException and ClientProtocolException are IOException
			// subclasses, but their earlier clauses catch them first and lead to null.
			return e;
		} finally {
			// The client is shut down after the body is read, and when the request fails.
			client.getConnectionManager().shutdown();
		}

		// Reached only from those two earlier catch clauses.
		return null;
	}
	

	/**
	 * Use UTF8 Convert to UTF8 byte[]
	 * 
	 * @param s
	 * @return
	 */
	public static byte[] convertUnicode2UTF8Byte(String s) {
		// Null or empty input gives null rather than an empty array.
		if (s == null || s.length() == 0) {
			return null;
		}

		int len = s.length();
		int n = 0;
		byte[] bytes = new byte[len * 3];
		char c;
		// A char takes one byte below 0x80, two below 0x800 and three otherwise, so "aé" gives
		// 0x61 0xC3 0xA9.
		for (int i = 0; i < len; i++) {
			c = s.charAt(i);
			if (0x80 > c) {
				bytes[n++] = (byte) c;
			} else if (0x800 > c) {
				bytes[n++] = (byte) (0xc0 | c >> 6);
				bytes[n++] = (byte) (0x80 | c & 0x3f);
			} else {
				bytes[n++] = (byte) (0xe0 | c >> 12);
				bytes[n++] = (byte) (0x80 | (c & 0xfc0) >> 6);
				bytes[n++] = (byte) (0x80 | c & 0x3f);
			}
		}
		byte[] result = new byte[n];
		System.arraycopy(bytes, 0, result, 0, n);
		bytes = null;
		return result;
	}

	/**
	 * Use UTF8 Convert to String
	 * 
	 * @param b
	 * @return
	 */
	public static String convertByteArray2UTF8String(byte[] b) {
		if (b == null) {
			return null;
		}

		InputStreamReader isr = null;
		ByteArrayInputStream bis = new ByteArrayInputStream(b, 0, b.length);
		try {
			isr = new InputStreamReader(bis, "UTF-8");
		} catch (IOException ex) {
		} catch (Exception ex) {
			isr = new InputStreamReader(bis);
		}

		StringBuffer sb = new StringBuffer();
		int ch = -1;
		try {
			// Stops at the first '\n' or end of input and drops '\r', so only the first line comes
			// back.
			do {
				ch = isr.read();
				if ((ch == -1) || ch == '\n') {
					break;
				}
				if (ch != '\r') {
					sb.append((char) ch);
				}
			} while (true);
		} catch (IOException ex) {
		} catch (Exception ex) {
		}

		String str = sb.toString();
		try {
			if (isr != null) {
				isr.close();
			}

			if (bis != null) {
				bis.close();
			}
		} catch (Exception ex) {
		}
		// Null means input ended with nothing read; "" means a line break came first.
		if (str.length() == 0) {
			if (ch == -1) {
				str = null;
			} else {
				str = "";
			}
		}
		return str;
	}

	/**
	 * Copies the buffer into one 1024 bytes larger.
	 * 
	 * @param rece
	 * @return
	 */
	private byte[] addCapacity(byte[] rece) {
		// Grows by a fixed 1024 bytes, copying the old contents to the front.
		byte[] temp = new byte[rece.length + 1024];
		System.arraycopy(rece, 0, temp, 0, rece.length);
		return temp;
	}
}// end class
