package com.taltevel.frame.data;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A pool of worker threads that run queued handlers first-in first-out, each on the worker's own
 * thread. A queued handler can be taken off the queue; a running one is stopped.
 */
public class AsyncProcessor {

	private LinkedList<DataHandler> jobQueue = new LinkedList<DataHandler>();
	// the handler each worker is running, null when idle
	private DataHandler[] runningJobs;

	public AsyncProcessor(int workerCount) {
		runningJobs = new DataHandler[workerCount];
		for (int i = 0; i < workerCount; i++) {
			Thread worker = new Thread(new Worker(i), "AsyncProcessor-" + workerCount + "-" + i);
			worker.setDaemon(true);
			worker.start();
		}
	}

	public void enqueueJob(DataHandler handler) {
		synchronized (jobQueue) {
			jobQueue.addLast(handler);
			jobQueue.notify();
		}
	}

	/**
	 * @return true when the handler was still queued or was running
	 */
	public boolean asynCancelHandler(int dataHandlerNo) {
		synchronized (jobQueue) {
			Iterator<DataHandler> it = jobQueue.iterator();
			while (it.hasNext()) {
				if (it.next().getDataHandlerNo() == dataHandlerNo) {
					it.remove();
					return true;
				}
			}
			for (int i = 0; i < runningJobs.length; i++) {
				if (runningJobs[i] != null && runningJobs[i].getDataHandlerNo() == dataHandlerNo) {
					runningJobs[i].stopConnect();
					return true;
				}
			}
		}
		return false;
	}

	private class Worker implements Runnable {
		private int index;

		Worker(int index) {
			this.index = index;
		}

		@Override
		public void run() {
			while (true) {
				DataHandler handler;
				synchronized (jobQueue) {
					while (jobQueue.isEmpty()) {
						try {
							jobQueue.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
					handler = jobQueue.removeFirst();
					runningJobs[index] = handler;
				}
				try {
					handler.run();
				} catch (Throwable t) {
					// the listener's callback runs here too: an error in it must not end the worker
					Log.e("AsyncProcessor", "handler " + handler.getDataHandlerNo() + " failed", t);
				}
				synchronized (jobQueue) {
					runningJobs[index] = null;
				}
			}
		}
	}
}
