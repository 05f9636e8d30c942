package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list shown inside another scrolling view (e.g. a list header): it takes the height of all
 * its rows.
 */
public class CustomListView extends MyListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
