/*
 * Gives every RecyclerView item a one-dp bottom gap, converted to pixels with the application's
 * display metrics.
 */
package com.zalsaro.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.zalsaro.HSApplication;

public class BaseItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // At density 3.0, 1 dp becomes 3 pixels; the cast truncates, so 1.5 gives 1.
        outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, HSApplication.getAppContext().getResources().getDisplayMetrics());
    }
}
