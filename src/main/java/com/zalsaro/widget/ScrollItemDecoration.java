/*
 * Keeps the base decoration's offsets but replaces the right offset of every item with 7 dp,
 * converted to pixels with the application context's display metrics.
 */
package com.zalsaro.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.zalsaro.HSApplication;
import com.zalsaro.common.BaseItemDecoration;

public class ScrollItemDecoration extends BaseItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        float right = 7.0f;
        outRect.right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                right, HSApplication.getAppContext().getResources().getDisplayMetrics()));
    }
}
