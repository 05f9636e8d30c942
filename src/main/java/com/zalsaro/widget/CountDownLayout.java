package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The discount countdown area of the course page.
 */
public class CountDownLayout extends LinearLayout {

    public CountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
