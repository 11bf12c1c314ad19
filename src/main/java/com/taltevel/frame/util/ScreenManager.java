package com.taltevel.frame.util;

import android.app.ActivityManager;
import android.content.Context;

import com.taltevel.appsemble.activities.SuperActivity;

import java.util.Stack;

/**
 * Holds activities in push order; the most recently pushed one is on top.
 */
public class ScreenManager {

	private static Stack<SuperActivity> activityStack;
	private static ScreenManager instance;

	private ScreenManager() {
	}

	/**
	 * single instance of ScreenManager
	 */
	public static ScreenManager getScreenManager() {
		// The stack is created here, so call this before any method except getActivitySize.
		if (instance == null) {
			instance = new ScreenManager();
		}
		if (activityStack == null) {
			activityStack = new Stack<SuperActivity>();
		}
		return instance;
	}

	/**
	 * pop current top activity (this activity will close when pop, and switch to previous activity)
	 */
	public void popActivity() {
		// Throws when the stack is empty.
		SuperActivity activity = activityStack.lastElement();
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}

	/**
	 *  pop a given activity
	 */
	public void popActivity(SuperActivity activity) {
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}

	/**
	 * drop a destroyed activity from the stack without calling finish on it
	 */
	public void removeActivity(SuperActivity activity) {
		activityStack.remove(activity);
	}

	/**
	 * current activity on the top
	 */
	public SuperActivity currentActivity() {
		try {
			// An empty stack throws here and yields null, which is what ends the loops below.
			return activityStack.lastElement();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * get total activity
	 */
	public int getActivitySize() {
		return activityStack == null ? 0 : activityStack.size();
	}

	/**
	 * new activity, put it on to the stack top
	 */
	public void pushActivity(SuperActivity activity) {
		activityStack.add(activity);
	}

	/**
	 * Pop all activity but keep the given one
	 */
	public void popAllActivityExceptOne(Class<?> cls) {
		// Pops from the top until an activity of class cls is on top. If there is none, everything
		// is popped.
		while (true) {
			SuperActivity activity = currentActivity();
			if (activity == null) {
				break;
			}
			if (activity.getClass().equals(cls)) {
				break;
			}
			popActivity(activity);
		}
	}

	/**
	 * Pop all activity but keep the new one
	 */
	public void popAllActivityAddMe(SuperActivity activity) {
		while (true) {
			SuperActivity a = currentActivity();	
			if (a == null) {
				pushActivity(activity);
				break;
			} else {
				// The given activity is removed from the stack rather than finished. Once the
				// stack is empty it is pushed back, leaving it as the only entry.
				if (!activity.equals(a)) {
					popActivity(a);
				} else {
					activityStack.remove(activity);
				}
			}
		}
	}

	/**
	 * pop all activities on the stack
	 */
	public void popAllActivity() {
		SuperActivity activity;
		while (true) {
			activity = currentActivity();
			if (activity == null) {
				break;
			}
			popActivity(activity);
		}
		activityStack.removeAllElements();
		activityStack.clear();
	}

	/**
	 * show available memory
	 */
	public static String showMemory(Context context) {
		String memory = "";
		if (context == null) {
			memory = "0k";
		} else {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(info);
			// availMem is in bytes; integer division gives whole kilobytes, e.g. 1536 bytes gives
			// "1k".
			memory = info.availMem / 1024 + "k";
		}
		return memory;
	}

}
