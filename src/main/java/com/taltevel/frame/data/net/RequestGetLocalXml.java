/*
 * Loads a bundled JSON asset on a background thread and hands the result to a callback, and
 * separately offers a blocking HTTP GET that parses XML. start launches run, which reads
 * "rest/<type>.json" from the app assets, parses it into a JSONObject and passes either that
 * object or the Throwable raised on the way to the listener with type and position, but only while
 * dataProc's cancel check for this handler number passes. get(url) uses type differently: it picks
 * which SAX handler turns the response body into a result, and it registers the connection with
 * the data timer before executing. The two static helpers convert between Strings and UTF-8 bytes
 * by hand.
 */
package com.taltevel.frame.data.net;

import android.content.Context;

import com.taltevel.appsemble.data.ComingEventRssHandler;
import com.taltevel.appsemble.data.GalleryListRssHandler;
import com.taltevel.appsemble.data.GallerySetRssHandler;
import com.taltevel.appsemble.data.GallerySizeRssHandler;
import com.taltevel.appsemble.data.RssHandler;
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

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Get Function
 */
public class RequestGetLocalXml extends DataHandler {
	/**
	 * Supplies the cancel check in run and the data timer that get registers with.
	 */
	private DataProcessor dataProc;

	private static final String ENCODE = "UTF-8";
	/**
	 * Names the asset file read in run and picks the SAX handler in get.
	 */
	private String type;
	/**
	 * Passed through unchanged to the callback so the listener can tell requests apart.
	 */
	private int position;
	private String url;
	private Context context;

	/**
	 * bolNeedTimer goes straight to the superclass; url is stored here, but run reads only the
	 * local asset.
	 */
	public RequestGetLocalXml(Context context, String url, String type, int position, boolean bolNeedTimer,
			DataProcessor dataProc, int dataHandlerNo, CallbackListener cbListener) {
		super(dataHandlerNo, cbListener);
		super.setBolNeedTimer(bolNeedTimer);
		this.url = url;
		this.context = context;
		this.position = position;
		this.type = type;
		this.dataProc = dataProc;

	}

	/**
	 * The callback therefore fires on this new thread, not on the caller's.
	 */
	public void start() {
		Thread t = new Thread(this);
		t.start();
	}

	/*
	 * @see java.lang.Runnable#run() (non-Javadoc)
	 */
	public void run() {
		// Load the local JSON asset
		Object result = null;

		// For example, type "galleryList" reads the asset "rest/galleryList.json".
		try {
			result = new JSONObject(readJsonFile("rest/"+type+".json"));
		} catch (Throwable t) {
			// Catching Throwable means that, once the cancel check passes, the listener gets
			// either a JSONObject or the error, never null.
			result = t;
		}

		// Find callback listener
		if (dataProc.checkNoCancelQueue(super.getDataHandlerNo())) {
			// When this check returns false, the result is dropped and no callback happens.
			getCallbackListener().callback(type, position, result);
		}

	}// end run()
	
	/**
	 * Decodes the asset as UTF-8 one char at a time. An IOException ends reading and returns what
	 * was collected, so a missing asset yields "" and the JSONObject constructor in run then
	 * throws, which reaches the listener as the result.
	 */
	private String readJsonFile(String sFileName) {
		StringBuffer sb = new StringBuffer();
		try {
			InputStream in = this.context.getAssets().open(sFileName);
			InputStreamReader isr = new InputStreamReader(in, "UTF-8");
			BufferedReader reader = new BufferedReader(isr);
			int ch;
			while ((ch = reader.read()) != -1) {
				sb.append((char) ch);
			}
			isr = null;
			in.close();
			in = null;
		} catch (IOException e) {
		}
		return sb.toString();
	}

	public Object get(String url) {
		InputStream is = null;
		InputStreamReader inputStreamReader = null;
		InputStreamReader inputStreamReader2 = null;
		OutputStream os = null;
		ByteArrayOutputStream bs = null;

		try {
			HttpParams httpParams = new BasicHttpParams();
			// Both the connect and the read timeout are 120 * 1000 = 120000 ms, two minutes each.
			HttpConnectionParams.setConnectionTimeout(httpParams, 120 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 120 * 1000);
			hc = new DefaultHttpClient(httpParams);

			// Create a new HttpGet with the formatted URI on the HttpClient
			HttpGet request = new HttpGet(url);

			// Register the connection with the timer
			startConnect();
			// Registration comes after startConnect and before execute, so the timer sees the
			// connection while the request may still block.
			dataProc.getDataTimer().addConnect(this);

			// Open and Read
			HttpResponse response = hc.execute(request);
			HttpEntity entity = response.getEntity();

			// With no entity, the method falls through the finally block and returns null.
			if (entity != null) {

				SAXParserFactory factory = SAXParserFactory.newInstance();
				// The handlers match elements by local name, which only a namespace-aware parser
				// passes.
				factory.setNamespaceAware(true);
				
				try {
					SAXParser parser = factory.newSAXParser();
					// Only the four listed type strings get their own handler; any other value
					// uses the generic RssHandler. gallerySize is the one branch that returns
					// getXmlImage instead of getXmlMessages.
					if (type.equals("galleryList")) {
						final GalleryListRssHandler handler = new GalleryListRssHandler();
						parser.parse(entity.getContent(), handler);

						return handler.getXmlMessages();
					} else if(type.equals("comingEvent")) {
						final ComingEventRssHandler handler = new ComingEventRssHandler();
						parser.parse(entity.getContent(), handler);

						return handler.getXmlMessages();
					} else if(type.equals("gallerySize")) {
						final GallerySizeRssHandler handler = new GallerySizeRssHandler();
						parser.parse(entity.getContent(), handler);

						return handler.getXmlImage();
					}else if(type.equals("gallerySet")) {
							final GallerySetRssHandler handler = new GallerySetRssHandler();
							parser.parse(entity.getContent(), handler);

							return handler.getXmlMessages();
					}else {
						final RssHandler handler = new RssHandler();
						parser.parse(entity.getContent(), handler);

						return handler.getXmlMessages();
					}
					
				} catch (Exception e) {
					// Parser and SAX errors are rethrown unchecked, so none of the outer catch
					// clauses absorb them, and they reach the caller after the finally block has
					// run.
					throw new RuntimeException(e);
				}
				
			}
		} catch (SecurityException se) {
		} catch (InterruptedIOException ie) {
		} catch (IOException e) {
		} catch (NullPointerException ne) {
		} finally {
			// The finally runs on every exit, including the returns inside the handler branches,
			// so the client is released once the parsed result is in hand.
			try {

				if (inputStreamReader != null) {
					inputStreamReader.close();
				}

				if (inputStreamReader2 != null) {
					inputStreamReader2.close();
				}

				if (is != null) {
					is.close();
				}

				if (os != null) {
					os.close();
				}

				if (bs != null) {
					bs.close();
				}

				// Shutting the connection manager down and clearing hc leaves no client behind;
				// each call to get builds a fresh one.
				if (hc != null) {
					hc.getConnectionManager().closeExpiredConnections();
					hc.getConnectionManager().shutdown();
					hc = null;
				}

				stopConnect();
			} catch (IOException ioe) {
				// This makes stopConnect run even when one of the close calls throws.
				stopConnect();
			}
		}
		// Reached when the response has no entity or when an I/O, security or null-pointer
		// exception was swallowed above.
		return null;
	}

	/**
	 * Use UTF8 Convert to UTF8 byte[]
	 * 
	 * @param s
	 * @return
	 */
	public static byte[] convertUnicode2UTF8Byte(String s) {
		// Null or empty input gives null, not an empty array.
		if (s == null || s.length() == 0) {
			return null;
		}

		int len = s.length();
		int n = 0;
		// Three bytes is the most any single char takes in this encoding, so the buffer cannot
		// overflow.
		byte[] bytes = new byte[len * 3];
		char c;
		for (int i = 0; i < len; i++) {
			c = s.charAt(i);
			// Example: 'é' (0xE9) takes the two-byte branch and becomes 0xC3 0xA9; '€' (0x20AC)
			// takes the three-byte branch and becomes 0xE2 0x82 0xAC.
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
		// Trims to the n bytes actually written.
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
		// Null in gives null out.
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
			// Only the first line is decoded: reading stops at '\n' or end of input and every '\r'
			// is dropped, so "ab\r\ncd" gives "ab".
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
		// An empty result becomes null if input ran out with nothing read, as for an empty array,
		// but "" if a newline came first, as for "\r\n".
		if (str.length() == 0) {
			if (ch == -1) {
				str = null;
			} else {
				str = "";
			}
		}
		return str;
	}
}// end class
