package com.taltevel.frame.data;

public class ThreadManager {
	AsyncProcessor imageProcessor = new AsyncProcessor( 4 );	
	AsyncProcessor requestProcessor = new AsyncProcessor( 1 );
	
	/**
	 * Image jobs and all other jobs never share a processor queue.
	 */
	public void netProcess( DataHandler handler ){
		if ( handler.isHandlerImage() )
			imageProcessor.enqueueJob(handler );
		else
			requestProcessor.enqueueJob(handler);
	}
	/**
	 * 取消指定processNo线程
	 * @param dataHandlerNo
	 */
	public boolean workerCancelHandler(int dataHandlerNo)
	{
		// imageProcessor is tried only if requestProcessor reports no match.
		return (requestProcessor.asynCancelHandler(dataHandlerNo )||imageProcessor.asynCancelHandler(dataHandlerNo));
	}	
	
	
	
}
