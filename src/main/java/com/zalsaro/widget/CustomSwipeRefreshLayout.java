/*
 * Lets horizontal drags pass through a SwipeRefreshLayout. A MOVE whose horizontal distance from
 * the last recorded point exceeds its vertical distance is not intercepted. Every other event
 * records its point and uses the default interception.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向滑动时不拦截触摸事件，避免与横向滑动的控件冲突
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout{

	int lastX = 0;
	int lastY = 0;

	public CustomSwipeRefreshLayout(final Context context) {
		super(context);
	}

	public CustomSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		boolean result;
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		// A mostly vertical MOVE falls through into default. A horizontal one skips recording, so
		// later deltas still measure from the last recorded point: after DOWN at (100,100), MOVE
		// to (130,110) gives 30 > 10 and returns false.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - lastX;
			int deltaY = y - lastY;
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				result = false;
				break;
			}
			// 纵向移动时按默认方式处理
		default:
			lastX = x;
			lastY = y;
			result = super.onInterceptTouchEvent(ev);
			break;
		}
		return result;
	}

}
