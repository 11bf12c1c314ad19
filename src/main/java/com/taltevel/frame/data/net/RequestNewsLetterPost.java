/*
 * Sends a name and email as a URL-encoded form POST on a background thread and reports the outcome
 * to a callback. start launches run, which calls post and passes its return value, or any
 * Throwable it throws, to the listener with type and position 0, unless dataProc's cancel check
 * for this handler number fails. post registers with the data timer before executing. It yields
 * "ok" for a 200 response whose body was read, "" for any other status, and null when an I/O or
 * protocol error is swallowed. The static helpers and addCapacity are byte and String utilities
 * that post does not call.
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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Post Function
 */
public class RequestNewsLetterPost extends DataHandler {
	/**
	 * Supplies the cancel check in run and the data timer that post registers with.
	 */
	private DataProcessor dataProc;

	private static final String ENCODE = "UTF-8";
	private String tag = "requestPost";
	private String name;
	private String email;
	private String url;
	private String type;

	/**
	 * bolNeedTimer goes straight to the superclass; the other arguments are only stored for run.
	 */
	public RequestNewsLetterPost(String url, String name, String email, String type, boolean bolNeedTimer, DataProcessor dataProc, int dataHandlerNo, CallbackListener cbListener) {
		super(dataHandlerNo, cbListener);
		super.setBolNeedTimer(bolNeedTimer);
		this.url = url;
		this.name = name;
		this.email = email;
		this.type = type;
		this.dataProc = dataProc;
	}

	/**
	 * The callback fires on this new thread, not on the caller's.
	 */
	public void start() {
		Thread t = new Thread(this);
		t.start();
	}

	/*
	 * @see java.lang.Runnable#run() (non-Javadoc)
	 */
	public void run() {
		// Send post
		Object result = null;

		try {
			// Unchecked exceptions from post land here and become the result passed to the
			// listener.
			result = post(name, email, url);
		} catch (Throwable t) {
			result = t;
		}

		// Find callback listener
		if (dataProc.checkNoCancelQueue(super.getDataHandlerNo())) {
			// Position is always 0 for this request.
			getCallbackListener().callback(type, 0, result);
		}

	}// end run()

	public Object post(String name, String email, String url) {
		HttpPost httpPost = null;
		
		try {
			// Create HttpPost
			httpPost = new HttpPost(url);
			// The name goes under the form key "CustomFields[13]" and the address under "email",
			// both encoded as UTF-8.
			final List<NameValuePair> posts = new ArrayList<NameValuePair>();
			posts.add(new BasicNameValuePair("CustomFields[13]", name));
			posts.add(new BasicNameValuePair("email", email));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(posts, "UTF-8");
			httpPost.setEntity(entity);
			
			// Register the connection with the timer
			startConnect();
			dataProc.getDataTimer().addConnect(this);
			String string = "";
			// Open and Read
			hc = new DefaultHttpClient();
			// The client is built with default parameters, so unlike get and RequestPost no
			// timeouts are set here.
			HttpResponse httpResponse = hc.execute(httpPost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Only status 200 reads the body; the text collected in sb is not returned, just the
			// marker "ok".
			if (statusCode == 200) {
				HttpEntity entity2 = httpResponse.getEntity();
				InputStream inputStream = entity2.getContent();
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
				string = "ok";
			}

			// "ok" when the body was read, otherwise empty
			return string;
			
		} catch (UnsupportedEncodingException e) {
			
		} catch (ClientProtocolException e) {
		
		} catch (IOException e) {
		
		} finally {
			// shuts the client down, which also closes the response stream
			stopConnect();
		}

		// Reached after an UnsupportedEncodingException, ClientProtocolException or other
		// IOException is caught and dropped.
		return null;
	}
	

	/**
	 * Use UTF8 Convert to UTF8 byte[]
	 * 
	 * @param s
	 * @return
	 */
	public static byte[] convertUnicode2UTF8Byte(String s) {
		// Null or empty input gives null.
		if (s == null || s.length() == 0) {
			return null;
		}

		int len = s.length();
		int n = 0;
		// Three bytes per char is the upper bound, later trimmed to n.
		byte[] bytes = new byte[len * 3];
		char c;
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
			// Decodes only up to the first '\n', dropping '\r', so "x\ny" gives "x".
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
		// Empty output is null at end of input and "" when a newline came first.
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
		// Example: a 10-byte array becomes a 1034-byte array whose first 10 bytes are the
		// originals and the rest zero.
		byte[] temp = new byte[rece.length + 1024];
		System.arraycopy(rece, 0, temp, 0, rece.length);
		return temp;
	}
}// end class
