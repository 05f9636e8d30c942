/*
 * A ListView that measures itself to the full height of all its rows.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度展开以显示全部条目
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(0x1FFFFFFF,MeasureSpec.AT_MOST);
        // The parent's height spec is discarded. With an AT_MOST bound this large, ListView
        // measures every row and sums their heights.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
