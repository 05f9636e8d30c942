/*
 * Draws a green ring with a check mark inside. Both are stroked with one 4-pixel anti-aliased
 * paint, and the geometry is recomputed from the view's current size on each draw.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A check mark in a circle, shown when a code has been accepted.
 */
public class DrawHookView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hook = new Path();

    public DrawHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4CAF50"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The radius fits the smaller side, minus 4 pixels so the stroke is not clipped at the
        // edges.
        float r = Math.min(w, h) / 2 - 4;
        canvas.drawCircle(w / 2, h / 2, r, paint);
        // The path is a field reused on each draw, so it is reset before the three points are
        // added.
        hook.reset();
        // For w 100, h 80: r = 36, so the hook runs from (32, 40) down to (45.5, 52) and up to
        // (68, 28).
        hook.moveTo(w / 2 - r / 2, h / 2);
        hook.lineTo(w / 2 - r / 8, h / 2 + r / 3);
        hook.lineTo(w / 2 + r / 2, h / 2 - r / 3);
        canvas.drawPath(hook, paint);
    }
}
