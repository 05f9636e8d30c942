/*
 * A ScrollView whose interception of touch events can be turned off with setScroll.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private boolean scrollEnabled = true;
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled it never intercepts, so child views receive the whole gesture.
        // onTouchEvent is not overridden.
        if(scrollEnabled){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setScroll(boolean scroll){
        // Takes effect from the next touch event.
        scrollEnabled = scroll;
    }
}
