/*
 * A RecyclerView that claims touch moves that are more horizontal than vertical and blocks its
 * parent from intercepting them. It lets the parent intercept again on release or cancel.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 水平滑动的RecyclerView
 */
public class HorizonRecyclerView extends RecyclerView {

    private float mDownX;
    private float mDownY;

    public HorizonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eat = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                // X is view-relative (getX) while Y is screen-absolute (getRawY).
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getRawY();
                //分离出水平滑动和竖直滑动的距离
                float dx = Math.abs(moveX - mDownX);
                float dy = Math.abs(Math.abs(moveY - mDownY));
                // tan 45° is about 1, so the test is roughly dy < dx: dx 30 and dy 10 give 0.33, a
                // horizontal move.
                double tan = Math.tan(Math.toRadians(45));
                if (dy / dx < tan) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Such a move is reported as consumed and is not passed to super.onTouchEvent;
                    // DOWN, UP, CANCEL and mostly vertical moves do reach it.
                    eat = true;
                    break;
                }
        }
        if(!eat){
            eat = super.onTouchEvent(event);
        }
        return eat;
    }
}
