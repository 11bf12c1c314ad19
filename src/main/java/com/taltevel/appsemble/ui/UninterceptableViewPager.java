package com.taltevel.appsemble.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose drags are not taken over by its parents (e.g. the list it heads). A tap or long
 * press on a page clicks the parent view, and isLongPressed() is true during that click, so the
 * parent's click listener can tell a press on the pager from one elsewhere.
 */
public class UninterceptableViewPager extends ViewPager {

	private boolean longPressed = false;
	private GestureDetector mGestureDetector;

	public UninterceptableViewPager(Context context) {
		super(context);
		init(context);
	}

	public UninterceptableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				pressed();
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				pressed();
			}
		});
	}

	private void pressed() {
		if (getParent() instanceof View) {
			longPressed = true;
			((View) getParent()).performClick();
			longPressed = false;
		}
	}

	public boolean isLongPressed() {
		return longPressed;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
