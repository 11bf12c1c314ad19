package com.taltevel.frame.data;

public class ThreadManager {
	AsyncProcessor async2 = new AsyncProcessor( 4 );	
	AsyncProcessor async1 = new AsyncProcessor( 1 );
	
	/**
	 * Image jobs and all other jobs never share a processor queue.
	 */
	public void netProcess( DataHandler handler ){
		if ( handler.isHandlerImage() )
			async2.enqueueJob(handler );
		else
			async1.enqueueJob(handler);
	}
	/**
	 * 取消指定processNo线程
	 * @param dataHandlerNo
	 */
	public boolean workerCancelHandler(int dataHandlerNo)
	{
		// async2 is tried only if async1 reports no match.
		return (async1.asynCancelHandler(dataHandlerNo )||async2.asynCancelHandler(dataHandlerNo));
	}	
	
	
	
}
