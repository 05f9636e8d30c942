/*
 * Adds a 1dp gap below and to the right of each RecyclerView item, which draws thin separators
 * between the cells of a picture grid. One shared instance is handed out by getInstance.
 */
package com.zalsaro.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.zalsaro.HSApplication;

/**
 * 九宫格样式图片
 */
public class NineGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * volatile, so the double-checked lock in getInstance never publishes a half-built instance to
     * another thread.
     */
    private static volatile NineGridItemDecoration instance;

    private NineGridItemDecoration() {

    }

    public static NineGridItemDecoration getInstance() {
        if (instance == null) {
            synchronized (NineGridItemDecoration.class) {
                if (instance == null) {
                    instance = new NineGridItemDecoration();
                }
            }
        }
        return instance;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // applyDimension scales 1dp by screen density, e.g. density 3.0 gives 3px; the int cast
        // truncates fractions, so density 1.5 gives 1px.
        outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, HSApplication.getAppContext().getResources().getDisplayMetrics());
        outRect.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, HSApplication.getAppContext().getResources().getDisplayMetrics());
    }
}
