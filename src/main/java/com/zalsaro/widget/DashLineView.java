/*
 * Draws one horizontal dashed red line from the left padding to the right padding, at y equal to
 * the top padding. The line is drawn 1px down when there is no top padding. The path is rebuilt on
 * each draw, with 10px dashes and 5px gaps.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线控件
 */
public class DashLineView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();
	private int color;
	private float dashOn;
	private float dashPeriod;
	private float dashOff;

	public DashLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DashLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setStyle(Paint.Style.STROKE);

		color = 0xFFFF0000;
		dashOn = 10f;
		dashPeriod = 10f;
		dashOff = 5f;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int l = getPaddingLeft();
		int r = getWidth() - getPaddingRight();
		int t = getPaddingTop();
		// Zero or negative top padding puts the line at y = 1 instead of on the top edge.
		if (t <= 0) {
			t = 1;
		}

		paint.setColor(color);
		// The intervals give a 15px period, and phase 1 shifts the pattern by 1px; a new effect is
		// created on every draw.
		paint.setPathEffect(new DashPathEffect(new float[] { dashOn, dashOff }, 1));

		// 每次绘制前清空路径，避免线段累积
		path.reset();
		path.moveTo(l, t);
		path.lineTo(r, t);

		canvas.save();
		canvas.drawPath(path, paint);
		canvas.restore();
	}

}
