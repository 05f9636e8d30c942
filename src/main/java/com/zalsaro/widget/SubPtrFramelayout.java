/*
 * A pull-to-refresh frame layout that lets nearly horizontal drags skip its pull handling. On down
 * it records the touch position; on each move it compares vertical against horizontal distance
 * from that point. Flat moves go to dispatchTouchEventSupper, and everything else goes to the
 * normal dispatchTouchEvent.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 *
 * 下拉刷新控件（部分）
 */

public class SubPtrFramelayout  extends PtrClassicFrameLayout {
    private float lastTouchX;
    private float lastTouchY;

    public SubPtrFramelayout(Context context) {
        super(context);
    }

    public SubPtrFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubPtrFramelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录down事件的x、y坐标
                lastTouchX = e.getX();
                lastTouchY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //根据当前坐标与down时坐标计算竖直/水平移动比值，进行过滤
                float lastX = e.getX();
                float currentY = e.getRawY();
                float currentMoveY = Math.abs(currentY - lastTouchY);
                float currentMoveX = Math.abs(lastX - lastTouchX);
                // With no horizontal movement the float ratio is infinite, or NaN when there is no
                // movement at all. Both fail the comparison, so such moves fall through to
                // super.dispatchTouchEvent.
                double angle = Math.abs(currentMoveY / currentMoveX);
                if (Math.abs(angle) < Math.tan(60)) {
                    // 比值小于 tan(60)（弧度）时交给父类的 dispatchTouchEventSupper 处理
                    return dispatchTouchEventSupper(e);
                }
                break;
        }
        // Down events, other actions and steep moves all reach the pull-to-refresh dispatch here.
        return super.dispatchTouchEvent(e);
    }
}
