/*
 * Draws a one-pixel line in a fixed colour between RecyclerView items, above every item except the
 * one at adapter position 0. getItemOffsets opens the gap and records its height in dividerHeight,
 * and onDraw fills that gap for each visible child, so a layout pass must run before drawing.
 */
package com.zalsaro.ui.itemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsaro.R;
import com.zalsaro.util.Utils;

/**
 * describe：RecyclerView的彩色分割线
 */

public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    /**
     * Gap height in pixels, written by getItemOffsets and read by onDraw; it stays 0 until a
     * non-first item has been laid out.
     */
    private float dividerHeight;


    public ColorDividerItemDecoration() {
        dividerPaint.setAntiAlias(true); // 抗锯齿
        dividerPaint.setColor(Utils.getColor(R.color.color_e2e2e2)); // 设置分割线颜色

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 第一个item上方不显示分割线
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = 1; // item的间隙
            dividerHeight = outRect.top;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childViewCount = parent.getChildCount();

        for (int i = 0; i < childViewCount; i++) {
            View childView = parent.getChildAt(i);
            // 过滤掉第一个
            if (parent.getChildAdapterPosition(childView) != 0) {
                // The rectangle runs from dividerHeight above the child's top down to the top,
                // which is exactly the gap opened by outRect.top, inset by the parent's horizontal
                // padding.
                float bottom = childView.getTop() - dividerHeight; // 分割线上边界y值
                float left = parent.getPaddingLeft(); // 左边界x值
                float top = childView.getTop(); // 分割线下边界y值
                float right = parent.getWidth() - parent.getPaddingRight(); // 右边界x值

                // 画分割线
                c.drawRect(left, bottom, right, top, dividerPaint);
            }
        }
    }
}
