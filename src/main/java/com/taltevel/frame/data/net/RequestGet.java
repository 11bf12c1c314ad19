/*
 * Performs an HTTP GET on a background thread, parses the body as a JSON object, and passes that
 * object, or the Throwable that stopped it, to a CallbackListener tagged with type and position.
 * start() spawns the thread that runs run(), and run() calls get() to read the body as UTF-8 text.
 * Delivery happens only when the DataProcessor's checkNoCancelQueue returns true for this
 * handler's number. get() shuts down and clears the inherited client in its finally block, then
 * calls stopConnect(). Two static helpers convert between Java strings and UTF-8 bytes by hand,
 * and readJsonFile reads an asset file as text.
 */
package com.taltevel.frame.data.net;

import android.content.Context;
import android.util.Log;

import com.taltevel.frame.data.DataHandler;
import com.taltevel.frame.data.DataProcessor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * HTTP GET方式请求类
 * 
 * 
 */
public class RequestGet extends DataHandler {
	/**
	 * Charset used for the response body, asset reads and both byte conversion helpers.
	 */
	private static final String ENCODE = "UTF-8";
	private String url; // 请求的连接
	private Context context;
	private DataProcessor dataProc;
	private String type; // 用于回调时定位
	private int position; // 用于回调时定位
	/**
	 * 注意 ： 如果客户端请求连接后进行数据处理，请不要太多的 把数据处理放入回调函数中，会起到较大的延时效应
	 * 
	 * @param context
	 * @param url
	 *            :请求的url
	 * @param type
	 *            :用于回调器区分对象区域，已区分不同数据源
	 * @param isNeedTimer
	 *            :是否需要加载超时
	 * @param dataHandlerNo
	 *            :标识该次请求号，用于抛弃
	 */
	public RequestGet(Context context, String url, String type, int position, boolean isNeedTimer, DataProcessor dataProc, int dataHandlerNo, CallbackListener callback) {
		super(dataHandlerNo, callback);
		// The flag only goes to the base class; get() here neither calls startConnect() nor
		// registers with the processor's timer.
		setBolNeedTimer(isNeedTimer);
		this.url = url;
		this.context = context;
		this.position = position;
		this.type = type; // 用于回调时定位
		this.dataProc = dataProc;
		Log.e("jsonHandler", "RequestGet");
	}

	/**
	 * 此方请求一定在new此类后才可以调用
	 */
	public void start() {
		// Each call creates a new thread, so calling start() twice issues two requests and two
		// callbacks.
		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * The body is parsed as a JSON object. A network error from get(), a null body or invalid JSON
	 * reaches the callback as the Throwable itself.
	 */
	@Override
	public void run() {
		Object rece = null;
		try {
			rece = new JSONObject(get(url));
		} catch (Throwable e) {
			rece = e;
		}
		// 请求调用回调方法
		if (dataProc.checkNoCancelQueue(super.getDataHandlerNo())) {
			getCallbackListener().callback(type, position, rece);
		} 
		
	}
	
	/**
	 * Reads the named asset one char at a time; an IOException is swallowed and whatever was read
	 * so far is returned, which is an empty string if the asset cannot be opened.
	 */
	private String readJsonFile(String name) {
		StringBuffer strBuf = new StringBuffer();
		try {
			InputStream is = context.getAssets().open(name);
			InputStreamReader isr = new InputStreamReader(is, ENCODE);
			BufferedReader br = new BufferedReader(isr);
			int ch;
			while ((ch = br.read()) != -1) {
				strBuf.append((char) ch);
		    }
			is.close();
		} catch (IOException e) {	
		}
		return strBuf.toString();
	}
	/**
	 * Get to the http server and return the data from the servlet.
	 * 
	 * @return if the estabished successfully, it will return the data get from
	 *         the servlet, otherwise , it will return null; a network error is thrown
	 */
	public String get(String url) throws IOException {
		Log.v("Getting url", "" + url);
		String rece = null;
		boolean isRecOpened = false;
		InputStream in = null;
		StringBuffer strBuf;
		boolean isToOpened = false;
		OutputStream out = null;
		boolean isBosOpened = false;
		ByteArrayOutputStream bos = null;
		
		try {
			HttpParams httpParams = new BasicHttpParams();   
			//设置连接超时   
			HttpConnectionParams.setConnectionTimeout(httpParams, 1000*120);   
			//设置请求超时   
			HttpConnectionParams.setSoTimeout(httpParams, 1000*120);   
			// Connect and read timeouts are both 120000 ms, two minutes each.
			hc = new DefaultHttpClient(httpParams);	
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = hc.execute(httpGet);
			HttpEntity entity = httpResponse.getEntity();
			int code = httpResponse.getStatusLine().getStatusCode();
			Log.v("code", code + "");
			strBuf = new StringBuffer();
			if (entity != null) {
				in = entity.getContent();
				InputStreamReader isr = new InputStreamReader(in, ENCODE);
				BufferedReader br = new BufferedReader(isr);
				String line;
				// readLine() drops line terminators, so a body of "{\n\"a\":1\n}" becomes
				// "{\"a\":1}".
				while ((line = br.readLine()) != null) {
					strBuf.append(line);
				}
				in.close();
				entity.consumeContent();
			}
			// An empty body yields null.
			if (strBuf.toString() != null && !"".equals(strBuf.toString())) {
				try {
					rece = strBuf.toString();
				} catch (Exception e) {

				}
			}

		} catch (SecurityException se) {
		} catch (InterruptedIOException iro) {
			// Timeouts are rethrown unchanged so run() hands the InterruptedIOException to the
			// callback.
			throw iro;
		} catch (IOException ioe) {
			throw ioe;
		} catch (NullPointerException npe) {
		} finally {
			try {
				if (isRecOpened) {
					in.close();
				}
				if (isToOpened) {
					out.close();
				}
				if (isBosOpened) {
					bos.close();
				}
				// This runs on every exit from the try block, and it nulls the field so a
				// shut-down client is not kept.
				if (hc != null) {
					hc.getConnectionManager().closeExpiredConnections();
					hc.getConnectionManager().shutdown();
					hc = null;
				}
				
				stopConnect();
			} catch (IOException ioe) {
				stopConnect();
			}
		}

		return rece;
	}
	
	/**
	 * Encodes each char independently into 1 to 3 bytes, sizing the buffer for the worst case of 3
	 * per char and then trimming it. For "aé中", 'a' (0x61) takes 1 byte, 'é' (0xE9) takes 2 and
	 * '中' (0x4E2D) takes 3, giving 6. A surrogate pair becomes two separate three-byte sequences;
	 * null or empty input returns null.
	 */
	public static byte[] convertUnicode2UTF8Byte(String s) {
		if (null == s || s.length() == 0)
			return null;
		int len = s.length();
		int count = 0;
		byte[] b = new byte[len * 3];
		for (int i = 0; i < len; i++) {
			char c = s.charAt(i);
			if (0x80 > c) {
				b[count++] = (byte) c;
			} else if (0x800 > c) {
				b[count++] = (byte) (0xc0 | (c >> 6));
				b[count++] = (byte) (0x80 | (c & 0x3f));
			} else {
				// Keeps the top 4 bits under the 1110 lead byte, with the middle 6 and low 6 bits
				// in the next two bytes.
				b[count++] = (byte) (0xe0 | (c >> 12));
				b[count++] = (byte) (0x80 | ((c & 0xfc0) >> 6));
				b[count++] = (byte) (0x80 | (c & 0x3f));
			}
		}
		byte[] b1 = new byte[count];
		System.arraycopy(b, 0, b1, 0, count);
		return b1;
	}

	/**
	 * Decodes only up to the first '\n' and drops every '\r', so "ab\r\ncd" yields "ab".
	 */
	public static String convertByteArray2UTF8String(byte[] arrays) {
		if (arrays == null)
			return null;

		InputStreamReader isreader = null;
		String reval = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(arrays, 0,
				arrays.length);

		try {
			isreader = new InputStreamReader(bais, ENCODE);
		} catch (IOException ioe) {
		} catch (Exception e) {
			isreader = new InputStreamReader(bais);
		}

		StringBuffer stringbuffer = new StringBuffer();
		int ch = -1;
		try {
			while ((ch = isreader.read()) != -1) {
				char c = (char) ch;
				if (c == '\n') {
					break;
				}
				if (c != '\r') {
					stringbuffer.append(c);
				}
			}
		} catch (IOException ioe) {
		} catch (Exception e) {
		}
		reval = stringbuffer.toString();
		try {
			if (isreader != null) {
				isreader.close();
			}
			if (bais != null) {
				bais.close();
			}
		} catch (Exception e) {
		}

		// When nothing was kept, ch tells the cases apart: -1 means the input ran out (for example
		// an empty array or only "\r"), giving null, while a leading '\n' gives "".
		if (reval.length() == 0) {
			if (ch == -1) {
				reval = null;
			} else {
				reval = "";
			}
		}
		return reval;
	}
}
