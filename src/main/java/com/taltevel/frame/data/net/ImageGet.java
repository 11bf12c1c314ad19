/*
 * Downloads a URL's bytes over HTTP GET on a background thread and passes the result to a
 * CallbackListener along with the type and position given at construction. transLocation() starts
 * a thread that runs run(), which calls get() and delivers either the byte array or the Throwable
 * that stopped it. Delivery happens only when the DataProcessor's checkNoCancelQueue returns true
 * for this handler's number. Inside get(), startConnect() and registration with the processor's
 * timer come before the request executes, and stopConnect() runs in the finally block.
 */
package com.taltevel.frame.data.net;

import android.util.Log;

import com.taltevel.frame.data.DataHandler;
import com.taltevel.frame.data.DataProcessor;
import com.taltevel.frame.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 获取图片数据源
 */
public class ImageGet extends DataHandler {		
	//处理数保存
	private DataProcessor dataProc;
	private String imageUrl; // 图片地址
	private String type; // 数据源类型
	private boolean isTransLocation;
	private int tryLocationTimes; // 转换重试的次数
	private int position;
	/**
	 * 数据连接时,请调用transLocation()方法
	 * 
	 * @param url
	 * @param type:获取数据源类型
	 */
	public ImageGet(String url, int position, String type, DataProcessor dataProc, int dataHandlerNo, CallbackListener callback) {
		super(dataHandlerNo, callback);
		// Image requests are timed unconditionally, whereas RequestGet takes this flag from its
		// caller.
		setBolNeedTimer(true);
		this.dataProc = dataProc;
		this.imageUrl = url;
		this.type = type;
		this.isTransLocation = false;
		this.tryLocationTimes = 0;
		this.position = position;
	}
	
	/**
	 * 开始转换定位
	 */
	public void transLocation() {
		// Each call starts a new, independent thread running run(); the retry path in run() calls
		// this again.
		Thread thread = new Thread(this);
		thread.start();
	}
	
	@Override
	public void run() {
		Object rece = null;
	
		try {
			rece = get(imageUrl);
		} catch (Throwable e) {
			// Catching Throwable means any failure, errors included, becomes the callback's obj
			// instead of ending the thread silently.
			rece = e;
		}

		// While isTransLocation is set and tryLocationTimes is below 3, the result is dropped and
		// a fresh fetch is started instead of calling back.
		if (isTransLocation && tryLocationTimes < 3) {
			isTransLocation = false;
			transLocation();
		} else {
			// 请求调用回调方法
			if (dataProc.checkNoCancelQueue(this.getDataHandlerNo())) {
				getCallbackListener().callback(type, position, rece);
			} 
		}
	}
	
	
	/**
	 * 图片数据请求
	 * @param url
	 * @return
	 */
	public byte[] get(String url) throws IOException {
		InputStream in = null;
		boolean isToOpened = false;
		boolean isBosOpened = false;
		ByteArrayOutputStream bos = null;
		
		
		try {
			byte[] rece = null;
			
			// Both timeouts are 1000*120 = 120000 ms, so a stalled connect or read can hold this
			// thread for two minutes.
			HttpParams httpParams = new BasicHttpParams();   
			//设置连接超时   
			HttpConnectionParams.setConnectionTimeout(httpParams, 1000*120);   
			//设置请求超时   
			HttpConnectionParams.setSoTimeout(httpParams, 1000*120);   
			// hc is inherited from DataHandler and is replaced on every call.
			hc = new DefaultHttpClient(httpParams);			

			Log.i("imageUrl", "imageUrl:" + url);
			String userAgent = "Mozilla/5.0(iPad; U; CPU iPhone OS 3_2 like Mac OS X; en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B314 Safari/531.21.10";
			HttpGet httpGet = new HttpGet(url);
			httpGet.addHeader("UserAgent", userAgent);
			startConnect();
			// 注册连接到连接超时里
			dataProc.getDataTimer().addConnect(this);
			HttpResponse httpResponse = hc.execute(httpGet);
			HttpEntity entity = httpResponse.getEntity();
			int code = httpResponse.getStatusLine().getStatusCode();
			Log.i("imageUrl", "code:" + code);
			if (entity != null) {
				in = entity.getContent();
				// The status code is only logged, so a non-200 response with a body still returns
				// its bytes.
				rece = FileUtil.getBytesFromIS(in);
				in.close();
				entity.consumeContent();
			}
			// The connection manager is shut down here only on the success path.
			hc.getConnectionManager().shutdown();

			return rece;
		} catch (SecurityException e) {
			System.out.println("se:" + e.getMessage());
		} catch (InterruptedIOException e) {
			System.out.println("iro:" + e.getMessage()); // 这个异常在接口超时出现
			throw e;
		} catch (IOException e) {
			System.out.println("ioe:" + e.getMessage());
			throw e;
		} catch (NullPointerException e) {
		} finally {
			try {
				if (isToOpened) {
					in.close();
				}
				if (isBosOpened) {
					bos.close();
					
				}
				stopConnect();
			} catch (IOException e) {
				stopConnect();
			}
		}
		// This is reached after a caught SecurityException or NullPointerException; IO errors are
		// thrown to run(). A missing entity also ends in null, through rece above.
		return null;
	}
	
	/**
	 * Returns a new zero-filled array 1024 bytes longer than rece, e.g. 2048 bytes in gives 3072
	 * out; rece's contents are not copied into it.
	 */
	private byte[] addCapacity(byte[] rece) {
		byte[] temp = new byte[rece.length + 1024];
		return temp;
	}
}
