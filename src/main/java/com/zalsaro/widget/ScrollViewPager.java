/*
 * A ViewPager that moves forward one page on a timer, every 5 seconds by default, while it is
 * attached to a window. The timer pauses while a finger is down or moving. A Handler message with
 * what 1 acts as the timer, and each restart removes pending copies first so at most one is
 * queued. The timer is only scheduled when the adapter has more than one page. Each tick
 * smooth-scrolls to the next index and schedules the next tick.
 */
package com.zalsaro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * desc   : 自动滚动的ViewPager
 */

public class ScrollViewPager extends ViewPager implements Handler.Callback {

    private Handler handler = new Handler(this);
    private long intervalMillis = 5000;


    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 滚动控制
     */
    private void startAutoScroll() {
        // Removing first keeps repeated calls from stacking up several timers.
        handler.removeMessages(1);
        if (getAdapter() != null) {
            if (getAdapter().getCount() > 1) {
                handler.sendEmptyMessageDelayed(1, intervalMillis);
            }
        }
    }

    private void stopAutoScroll() {
        handler.removeMessages(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean handleMessage(Message msg) {
        int current = getCurrentItem();
        setCurrentItem(current + 1, true);
        // Rescheduling after every step keeps scrolling going until it is stopped.
        startAutoScroll();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down and move pause the timer. Any other action, such as up or cancel, restarts the full
        // delay, so the timer waits a whole interval after the user lets go.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                stopAutoScroll();
                break;
            default:
                startAutoScroll();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                stopAutoScroll();
                break;
            default:
                startAutoScroll();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Restarting here lets a newly set adapter with more than one page begin scrolling at
        // once.
        startAutoScroll();
    }

    public void setScrollTime(long intervalMillis) {
        // The new interval applies from the next scheduling; a message already queued keeps its
        // old delay.
        this.intervalMillis = intervalMillis;
    }
}
