/*
 * Runs its own thread that enforces per-handler timeouts once a second. addConnect registers a
 * handler unless one with the same number is already listed. checkConnectQueue stops a listed
 * handler by number. Each sweep first stops timed-out handlers and then removes every handler
 * flagged as stopped, so a stop takes effect in the list on the next pass.
 */
package com.taltevel.frame.data;

import java.util.Vector;

public class DataProcTimer implements Runnable {
	private Vector connectHandlerList = new Vector(1); // 正在运行队列
	private static final long waitTime = 1000;

	public DataProcTimer() {
		// The thread starts in the constructor and loops forever; there is no way to end it.
		new Thread(this).start(); // 连接时间控制
	}

	/**
	 * 追加处理队列
	 * 
	 * @param addHandler
	 */
	public synchronized void addConnect(DataHandler addHandler) {
		int size = connectHandlerList.size();
		for (int i = 0; i < size; i++) {
			DataHandler adHandler = (DataHandler) connectHandlerList.elementAt(i);
			if (adHandler.getDataHandlerNo() == addHandler.getDataHandlerNo()) {
				// A duplicate number is ignored, so the first handler registered under that number
				// stays.
				return;
			}
		}

		connectHandlerList.addElement(addHandler);

	}

	/**
	 * 检查连接队列（网络处理队列）
	 * 
	 * @param dataHandlerNo
	 */
	public synchronized boolean checkConnectQueue(int dataHandlerNo) {
		int size = connectHandlerList.size();
		for (int i = 0; i < size; i++) {
			DataHandler cdHandler = (DataHandler) connectHandlerList.elementAt(i);
			if (cdHandler.getDataHandlerNo() == dataHandlerNo) {
				// The handler is only flagged here; it is removed from the list by the next sweep
				// in run().
				cdHandler.stopConnect();
				return true;
			}
		}
		return false;
	}

	@Override
	public void run() {
		while (true) {
			int size = connectHandlerList.size();
			for (int i = 0; i < size; i++) {
				DataHandler tempHandler = (DataHandler) connectHandlerList.elementAt(i);
				if (tempHandler.isBolNeedTimer()) {
					if (System.currentTimeMillis() - tempHandler.getWorkStartTime() > tempHandler.getSurvTime()) {
						tempHandler.stopConnect();
					}
				}

			}

			// Size is re-read each pass, and i is stepped back after a removal so the element
			// shifted into slot i is not skipped.
			for (int i = 0; i < connectHandlerList.size(); i++) {
				DataHandler tempHandler = (DataHandler) connectHandlerList.elementAt(i);
				if (tempHandler.isBolStopWork()) {
					synchronized (this) {
						connectHandlerList.removeElementAt(i);
						i--;
					}
				}
			}

			try {
				Thread.sleep(waitTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

}
