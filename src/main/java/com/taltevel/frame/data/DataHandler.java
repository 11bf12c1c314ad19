/*
 * Abstract base for queued network jobs, holding the shared state that DataProcessor,
 * ThreadManager and DataProcTimer read and write. DataProcessor gives each job a number and a
 * type. ThreadManager routes it by that type. startConnect opens a timeout window, and stopConnect
 * flags the job and shuts down its HttpClient. DataProcTimer watches these flags, stops jobs whose
 * window has passed, and drops stopped jobs from its list.
 */
package com.taltevel.frame.data;

import com.taltevel.frame.data.net.CallbackListener;

import org.apache.http.client.HttpClient;

public abstract class DataHandler implements Runnable {

	// ///////////////message转化用/////////////////////
	 public static final int DataTypeImage = 1; // 图片处理
	 /**
	  * DataProcessor.process sends all four types to ThreadManager.netProcess; any other value is
	  * dropped without running.
	  */
	 public static final int DataTypeJson = 2; // jason处理
	 public static final int DataTypeByte = 3; // Byte数组处理
	 public static final int DataTypeInSt = 4; // inputstream处理

	// /////////////////http相关/////////////////////////////
	protected HttpClient hc;
	/**
	 * ThreadManager routes DataTypeImage handlers to imageProcessor and every other type to requestProcessor.
	 */
	private int DataHandlerType;

	/**
	 * Only handlers with this flag set are timed out by DataProcTimer; startConnect does not set
	 * it.
	 */
	private boolean bolNeedTimer;
	private boolean bolFirstTime;
	private boolean bolWorked;
	/**
	 * Set by stopConnect and cleared by startConnect. DataProcTimer removes handlers whose flag is
	 * set on its next sweep.
	 */
	private boolean bolStopWork;
	/**
	 * The timer stops the job once now minus workStartTime exceeds survTime. For example, a start
	 * at 1000 ms with 60000 ms expires after 61000 ms.
	 */
	private long workStartTime;
	private long survTime;
	/**
	 * This number, not object identity, is what cancelHandler and DataProcTimer match on.
	 * restartToProc replaces it with a fresh one.
	 */
	private int DataHandlerNo; // 队列用调讯号码
	private CallbackListener listener;

	public DataHandler(int dataHandlerNo, CallbackListener listener) {
		DataHandlerNo = dataHandlerNo;
		this.listener = listener;
	}

	
	
	
	//////////////////////link数/////////////////////
	public static final int MaxLinkTime=4;//最大链接回数	
	/**
	 * Counts connection attempts; it is raised only through addLinkTime and can be reset with
	 * setLinkTime.
	 */
	private int linkTime=0;	
	
	public int getLinkTime() {
		return linkTime;
	}

	public void setLinkTime(int linkTime) {
		this.linkTime = linkTime;
	}
	
	public void addLinkTime(){
		linkTime++;
	}
	
	
	
	///////////////////是否有定时器用/////////////////////////////
	public boolean isBolNeedTimer() {
		return bolNeedTimer;
	}

	public void setBolNeedTimer(boolean bolNeedTimer) {
		this.bolNeedTimer = bolNeedTimer;
	}

	

	public boolean isBolFirstTime() {
		return bolFirstTime;
	}

	public void setBolFirstTime(boolean bolFirstTime) {
		this.bolFirstTime = bolFirstTime;
	}

	////////////////取消状态用///////////////
	public boolean isBolWorked() {
		return bolWorked;
	}

	public void setBolWorked(boolean bolWorked) {
		this.bolWorked = bolWorked;
	}

	public boolean isBolStopWork() {
		return bolStopWork;
	}

	public void setBolStopWork(boolean bolStopWork) {
		this.bolStopWork = bolStopWork;
	}

	public HttpClient getHc() {
		return hc;
	}

	public void setHc(HttpClient hc) {
		this.hc = hc;
	}
	//////////////定时器时间///////////////
	public long getWorkStartTime() {
		return workStartTime;
	}

	public void setWorkStartTime(long workStartTime) {
		this.workStartTime = workStartTime;
	}

	public long getSurvTime() {
		return survTime;
	}

	public void setSurvTime(long survTime) {
		this.survTime = survTime;
	}




	/**
	 * Does the same as setDataHandlerNo.
	 */
	public void setHandlerNo(int no) {
		DataHandlerNo = no;
	}
	
	public void setHandlerType(int type) {
		DataHandlerType = type;
	}




	public CallbackListener getCallbackListener() {
		return listener;
	}

	public void setDataHandlerNo(int handlerNo) {
		DataHandlerNo = handlerNo;
	}

	public int getDataHandlerNo() {
		return DataHandlerNo;
	}


	public int getHandlerType() {
		return DataHandlerType;
	}


	public boolean isHandlerImage() {
		return DataHandlerType == DataTypeImage;
	}
	


	/**
	 * 中断当前处理（包括）计时器处理
	 */
	public synchronized void stopConnect() {
		// The stop flag is set before the shutdown attempt, so the timer still removes the job if
		// closing throws.
		setBolStopWork(true);
		try {
			if (hc != null) {
				hc.getConnectionManager().closeExpiredConnections();
				hc.getConnectionManager().shutdown();
				// Nulling the client makes a repeated stopConnect skip the shutdown.
				hc = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 开始当前处理（包括）计时
	 */
	public synchronized void startConnect() {
		// ///////////////////////设定定时器/////////////////////////
		setBolStopWork(false);
		// Restarts the timeout window at the current time with DataProcessor.survTime, which is
		// 60000 ms.
		setWorkStartTime(System.currentTimeMillis());
		setSurvTime(DataProcessor.survTime);

	}



}
