package com.taltevel.frame.data;

import android.content.Context;
import android.util.Log;

import com.taltevel.appsemble.manager.DataModel;
import com.taltevel.frame.data.net.CallbackListener;
import com.taltevel.frame.data.net.ImageGet;
import com.taltevel.frame.data.net.RequestFacebookPost;
import com.taltevel.frame.data.net.RequestGet;
import com.taltevel.frame.data.net.RequestGetLocalXml;
import com.taltevel.frame.data.net.RequestNewsLetterPost;
import com.taltevel.frame.data.net.RequestPost;
import com.taltevel.frame.data.net.RequestPostComment;
import com.taltevel.frame.data.net.RequestPostJson;
import com.taltevel.frame.data.net.RequestTwitterPost;
import com.taltevel.frame.data.net.RequestVideoGet;

import java.util.Vector;

/**
 * Singleton dispatcher. One thread takes requests first-in first-out from requestQueue and hands
 * them to ThreadManager. The other vectors hold handler numbers so groups of requests can be
 * cancelled together.
 */
public class DataProcessor implements Runnable {
	/**
	 * Creating the instance starts both the dispatch thread and the DataProcTimer thread.
	 */
	private static DataProcessor instance = new DataProcessor();
	private boolean isStop = false;
	private Vector requestQueue = new Vector();
	private Vector cancelQueue = new Vector();
	private Vector imageQueue = new Vector();
	private Vector allQueue = new Vector();
	private Vector mapQueue = new Vector();
	private ThreadManager threadMan = new ThreadManager();
	private DataProcTimer dataTimer = new DataProcTimer();
	/**
	 * http请求超时最大时间60秒
	 */
	public static final int survTime = 60000;
	/**
	 * Incremented before each use, so the first number issued is 1. Number 0 is never issued;
	 * imageProc returns it for a null url.
	 */
	private int dataHandlerNo = 0;
	private Thread thread = new Thread(this);

	public static DataProcessor getInstance() {
		return instance;
	}

	public DataProcTimer getDataTimer() {
		return dataTimer;
	}

	/**
	 * 初始化处理
	 */
	private DataProcessor() {
		thread.start();
	}

	/**
	 * 清空队列
	 */
	public static void clearHandler() {
		getInstance().clearAllQueue();
	}

	/**
	 * 结束处理
	 */
	public synchronized void setStop() {
		isStop = true;
		notify();
	}

	/**
	 * 循环处理队列
	 */
	@Override
	public void run() {
		while (!isStop) {
			// Sleeps until startToProc or setStop calls notify. The queue and isStop are checked again
			// under the lock they notify with, so a request queued just before the wait wakes it.
			while (requestQueue.size() == 0) {
				try {
					synchronized (this) {
						if (requestQueue.size() == 0 && !isStop)
							wait();
					}
				} catch (InterruptedException e) {

				}
				if (isStop) {
					break;
				}
			}
			if (isStop) {
				return;
			}
			// A cancel may have emptied the queue between the wake and this point.
			DataHandler mHandler = null;
			synchronized (this) {
				if (requestQueue.size() > 0)
					mHandler = (DataHandler) requestQueue.elementAt(0);
			}
			if (mHandler != null) {
				process(mHandler);
			}
			/**
			 * remove after process for dicarding duplicated request; a cancel during process may
			 * have removed it already, so the handler itself is removed, not the head
			 */
			synchronized (this) {
				requestQueue.removeElement(mHandler);
			}
		}
	}

	/**
	 * 执行指定队列
	 * 
	 * @param requestHandler 指定的 DataHandler对像
	 */
	private synchronized void startToProc(DataHandler requestHandler) {

		Log.e("jsonHandler", "intoproc");

		// The append and the notify happen under the same lock that run waits on, so a waiting
		// dispatch thread is woken.
		requestQueue.addElement(requestHandler);

		Log.e("jsonHandler", "element added");
		// allQueue stores the number boxed as an Integer, while the image and map queues store
		// strings. The clear methods parse "" + element, so either form works.
		allQueue.add(requestHandler.getDataHandlerNo());
		notify(); // wake the waiting processing thread
	}

	/**
	 * Every req method follows the same steps: take a new number, mark the handler as a JSON type,
	 * queue it, record the id in DataModel, and return the number for use with cancelHandler.
	 */
	public int reqProc(String url, String data,String type, CallbackListener listener) {
		// get a non-duplicated handler No
		Log.e("getMessageId", "url  " + url);
		
		dataHandlerNo++;
		DataHandler jsonHandler = new RequestPost(url,data, type,false,this,dataHandlerNo,listener);
		jsonHandler.setHandlerType(DataHandler.DataTypeJson);
		startToProc(jsonHandler);
		DataModel.setRequestID(dataHandlerNo);
		return dataHandlerNo;

	}
	
	/**
	 * json post获取信息
	 * 
	 * @param url
	 * @param type
	 * @param listener
	 */
	public int reqProcPostJson(String url,String json, String type, CallbackListener listener) {
		// get a non-duplicated handler No
		
		dataHandlerNo++;
		DataHandler jsonHandler = new RequestPostJson(url,json,type,
				false,this,dataHandlerNo,listener);
		jsonHandler.setHandlerType(DataHandler.DataTypeJson);
		startToProc(jsonHandler);
		DataModel.setRequestID(dataHandlerNo);
		return dataHandlerNo;

	}
	
	public int reqProcFacebook(String userName,String password,String text, String type, CallbackListener listener) {
		// get a non-duplicated handler No
		
		dataHandlerNo++;
		DataHandler jsonHandler = new RequestFacebookPost(userName, password,text, type, 0, false,this,dataHandlerNo,listener);
		
		jsonHandler.setHandlerType(DataHandler.DataTypeJson);
		startToProc(jsonHandler);
		DataModel.setRequestID(dataHandlerNo);
		return dataHandlerNo;

	}
	
	public int reqProcTwitter(Context context,String userName,String password,String text, String type, CallbackListener listener) {
		// get a non-duplicated handler No
		
		dataHandlerNo++;
		DataHandler jsonHandler = new RequestTwitterPost(context,userName, password,text, type, 0, false,this,dataHandlerNo,listener);
		
		jsonHandler.setHandlerType(DataHandler.DataTypeJson);
		startToProc(jsonHandler);
		DataModel.setRequestID(dataHandlerNo);
		return dataHandlerNo;

	}
	public int reqProcNewsLetter(String url,String name, String email, String type, CallbackListener listener) {
		// get a non-duplicated handler No
		
		dataHandlerNo++;
		DataHandler jsonHandler = new RequestNewsLetterPost(url,name, email, type, false,this,dataHandlerNo,listener);
		
		jsonHandler.setHandlerType(DataHandler.DataTypeJson);
		startToProc(jsonHandler);
		DataModel.setRequestID(dataHandlerNo);
		return dataHandlerNo;

	}
	
	/**
	 * 发送评论
	 * 
	 * @param name
	 * @param email
	 * @param threadId
	 * @param message
	 * @param type
	 * @param listener
	 */
	public int reqProcPostComment(String name,String email,String threadId,String message, String type, CallbackListener listener) {
		// get a non-duplicated handler No
		
		dataHandlerNo++;
		DataHandler jsonHandler = new RequestPostComment(name, email, threadId, message, type, false,this,dataHandlerNo,listener);
		jsonHandler.setHandlerType(DataHandler.DataTypeJson);
		startToProc(jsonHandler);
		DataModel.setRequestID(dataHandlerNo);
		return dataHandlerNo;

	}
	
	/**
	 * 获取指定 xml 目标文字
	 * 
	 * @param url
	 * @param type
	 * @param position 在list表现的位置
	 * @param listener
	 */
	public int reqProcXml(Context context,String url, String type, int position, CallbackListener listener) {
		// get a non-duplicated handler No
		Log.e("getMessageId", "url  " + url);
		dataHandlerNo++;
		DataHandler jsonHandler = new RequestGet(context, url, type, position, false,this,dataHandlerNo,listener);
		jsonHandler.setHandlerType(DataHandler.DataTypeJson);
		startToProc(jsonHandler);
		DataModel.setRequestID(dataHandlerNo);
		return dataHandlerNo;

	}
	
	/**
	 * 获取指定 xml 目标文字
	 * 
	 * @param url
	 * @param type
	 * @param position 在list表现的位置
	 * @param listener
	 */
	public int reqGalleryProcXml(Context context,String url, String type, int position, CallbackListener listener) {
		// get a non-duplicated handler No
		Log.e("getMessageId", "url  " + url);
		dataHandlerNo++;
		DataHandler jsonHandler = new RequestGet(context, url, type, position, false,this,dataHandlerNo,listener);
		jsonHandler.setHandlerType(DataHandler.DataTypeJson);
		startToProc(jsonHandler);
		DataModel.setRequestID(dataHandlerNo);
		return dataHandlerNo;

	}	
	
	public int reqVideoProcXml(String url, String type, int position, CallbackListener listener) {
		// get a non-duplicated handler No
		
		dataHandlerNo++;
		DataHandler jsonHandler = new RequestVideoGet(url, type, position, false,this,dataHandlerNo,listener);
		jsonHandler.setHandlerType(DataHandler.DataTypeJson);
		startToProc(jsonHandler);
		DataModel.setRequestID(dataHandlerNo);
		return dataHandlerNo;

	}	
	
	
	
	/**
	 * 本地控制用
	 * 
	 * @param url
	 * @param type
	 * @param position
	 * @param listener
	 */
	public int reqProcLocalXml(Context context,String url, String type, int position, CallbackListener listener) {
		// get a non-duplicated handler No
		
		dataHandlerNo++;
		DataHandler jsonHandler = new RequestGetLocalXml(context,url, type, position, false,this,dataHandlerNo,listener);
		jsonHandler.setHandlerType(DataHandler.DataTypeJson);
		startToProc(jsonHandler);
		DataModel.setRequestID(dataHandlerNo);
		return dataHandlerNo;

	}
	
	/**
	 * 获取指定 url 图片，url为null时返回0
	 * 
	 * @param url
	 * @param imageType "map" 时加入地图队列，否则加入图片队列
	 * @param type
	 * @param listener
	 * @param position
	 */
	public int imageProc(String url, String imageType, String type, CallbackListener listener,int position) {

		// A null url queues nothing. imageType must be non-null for any other url, because equals
		// is called on it.
		if (url == null) {
			return 0;
		}
		// get a non-duplicated handler No
		dataHandlerNo++;
		DataHandler imageHandler = new ImageGet(url, position, type, this,dataHandlerNo,listener);
		imageHandler.setHandlerType(DataHandler.DataTypeImage);
		startToProc(imageHandler);
		// "map" entries are cleared by clearMapQueue and all others by clearImageQueue. Both kinds
		// are also in allQueue.
		if (imageType.equals("map")) {
			addMapQueue(dataHandlerNo);
		} else {
			addImageQueue(dataHandlerNo);
		}
		DataModel.setRequestImageID(dataHandlerNo);
		return dataHandlerNo;
	}

	
	/**
	 * 重新处理一下
	 * 
	 * @param requestHandler DataHandler
	 */
	public void restartToProc(DataHandler requestHandler) {
		// get a non-duplicated handler No
		dataHandlerNo++;
		// After the restart, the handler is matched only by its new number. Cancels that use the
		// old number no longer find it.
		requestHandler.setHandlerNo(dataHandlerNo);
		startToProc(requestHandler);
	}

	
	/**
	 * 追加到image队列用
	 * 
	 * @param handlerNo DataHandler对像的processNo
	 */
	public synchronized void addImageQueue(int handlerNo) {
		imageQueue.addElement("" + handlerNo);
	}
	
	/**
	 * 追加到地图队列用
	 * 
	 * @param handlerNo DataHandler对像的processNo
	 */
	public synchronized void addMapQueue(int handlerNo) {
		mapQueue.addElement("" + handlerNo);
	}	
	/**
	 * 清除所有未执行图象队列
	 */
	public synchronized void clearImageQueue() {
		for (int i = 0; i < imageQueue.size(); i++) {
			cancelHandler(Integer.parseInt("" + imageQueue.elementAt(i)));
		}
		// cancelHandler records each number in cancelQueue even when that job has already
		// finished.
		imageQueue.removeAllElements();
	}

	/**
	 * 取消所有队列
	 */
	public synchronized void clearAllQueue() {
		for (int i = 0; i < allQueue.size(); i++) {
			cancelHandler(Integer.parseInt("" + allQueue.elementAt(i)));
		}
		allQueue.removeAllElements();
	}
	
	/**
	 * 取消地图队列
	 * 
	 */
	public synchronized void clearMapQueue() {
		for (int i = 0; i < mapQueue.size(); i++) {
			cancelHandler(Integer.parseInt("" + mapQueue.elementAt(i)));
		}
		mapQueue.removeAllElements();
	}	

	/**
	 * 处理取消事件
	 * 
	 * @param cancelHandlerNo 处理的HandlerNo
	 * @return true 成功取消，false 已进入处理无法取消
	 */
	public synchronized boolean cancelHandler(int cancelHandlerNo) {
		// The number is recorded in cancelQueue first. Then the pending queue, the running workers
		// and the timer list are tried in that order, stopping at the first match.
		// checkNoCancelQueue still reports the number as cancelled once, even when none of the
		// three matched.
		cancelQueue.addElement("" + cancelHandlerNo);
		return checkQueue(cancelHandlerNo) || checkThreadProc(cancelHandlerNo)
				|| checkConnectQueue(cancelHandlerNo);
	}

	/**
	 * 查询在取消队列中是否存在
	 * 
	 * @param dataHandlerNo
	 * @return true 不取消，false 为取消
	 */
	public synchronized boolean checkNoCancelQueue(int dataHandlerNo) {
		// 查询取消队列里面是否存在，如存在，则删除该Hand],返回false
		if (cancelQueue.size() > 0) {
			// The first check that finds a matching entry consumes it, so each recorded cancel is
			// reported only once.
			for (int i = 0; i < cancelQueue.size(); i++) {
				if (cancelQueue.elementAt(i).equals("" + dataHandlerNo)) {
					cancelQueue.removeElementAt(i);
					return false;
				}
			}
		}
		// This is reached only when no entry matched. Past 500 entries the whole list is dropped,
		// including cancels never checked.
		if (cancelQueue.size() > 500) {
			cancelQueue.removeAllElements();
		}
		return true;
	}

	/**
	 * 查询在连接队列中是否存在
	 * 
	 * @param dataHandlerNo
	 * @return true已存在，false不存在
	 */
	private boolean checkConnectQueue(int dataHandlerNo) {
		return dataTimer.checkConnectQueue(dataHandlerNo);
	}

	/**
	 * 查询正在执行线程中是否存在
	 * 
	 * @param dataHandlerNo
	 * @return true已存在，false不存在
	 */
	private boolean checkThreadProc(int dataHandlerNo) {
		return threadMan.workerCancelHandler(dataHandlerNo);
	}

	/**
	 * 查询queue中是否存在
	 * 
	 * @param dataHandlerNo
	 * @return true已存在，false不存在
	 */
	private synchronized boolean checkQueue(int dataHandlerNo) {
		// 查询请求队列里面是否存在，如存在，则删除该Handler,返回true
		for (int i = 0; i < requestQueue.size(); i++) {
			DataHandler mHandler = (DataHandler) requestQueue.elementAt(i);
			if (mHandler.getDataHandlerNo() == dataHandlerNo) {
				requestQueue.removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * 自动分流线程用
	 * 
	 * @param handler DataHandler对像
	 */
	private void process(DataHandler handler) {
		// A handler of any other type is dequeued without running and without its listener being
		// called.
		switch (handler.getHandlerType()) {
		case DataHandler.DataTypeImage:
			threadMan.netProcess(handler);
			break;
		case DataHandler.DataTypeJson:
			threadMan.netProcess(handler);
			break;
		case DataHandler.DataTypeByte:
			threadMan.netProcess(handler);
			break;
		case DataHandler.DataTypeInSt:
			threadMan.netProcess(handler);
			break;
		default:
			break;
		}
	}

}
