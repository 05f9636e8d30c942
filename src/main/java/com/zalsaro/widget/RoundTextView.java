/*
 * A TextView that paints a rounded-rectangle fill behind its text and switches to a pressed color
 * after setClick(true). The fill is drawn before super.onDraw so the text lands on top. Only the
 * two-argument constructor exists, so it is created with an attribute set such as from XML.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalsaro.R;

/**
 * desc   : 圆角背景的TextView
 */

public class RoundTextView extends TextView {
    private int backgroundColor;
    /**
     * Corner radius in raw pixels, not dp.
     */
    private int cornerRadius = 10;
    private boolean clicked = false;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundColor = getResources().getColor(R.color.button_bg_blue_normal);
    }

    /**
     * 绘制按钮样式
     */
    public void drawBackground(Canvas canvas, int width, int height, View self) {
        // Nothing is drawn until the view has a nonzero measured size.
        if (width > 0 && height > 0) {
            // 创建实心笔刷
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            if (clicked) {
                paint.setColor(getResources().getColor(R.color.button_bg_blue_pressed));
            } else {
                paint.setColor(backgroundColor);
            }
            // 绘制圆角矩形
            RectF rectF = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas, getMeasuredWidth(), getMeasuredHeight(), this);
        super.onDraw(canvas);
    }

    // 设置是否被按下
    public void setClick(boolean clicked) {
        // postInvalidate lets setClick be called from a thread other than the UI thread.
        this.clicked = clicked;
        // 刷新界面
        postInvalidate();
    }
}
