/*
 * A horizontal stepped slider: maxLevel short vertical tick bitmaps sit on a line drawn at
 * two-thirds of the view's height, and a filled circle thumb marks the zero-based currentIndex.
 * onMeasure fixes the height at 62dp, takes the width from the spec, and derives stepSpacing.
 * onDraw and updateIndex both use stepSpacing to map between an index and an x position, so
 * positions only make sense after a measure pass. Dragging and lifting a finger turn x into an
 * index, and the ResponseOnTouch listener hears of it on lift. nextLevel, previousLevel and
 * setProgress also notify it. setColors rebuilds the thumb and tick bitmaps from the new colours.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zalsaro.HSApplication;

public class CustomSeekBar extends View {
	private final String tag = "CustomSeekBar";
	private int height; // 高度
	private int width; // 宽度
	private int lastX = 0; // 点击的坐标
	private int lastY = 0;
	private int upX = 0; // 抬起的坐标
	private int upY = 0;
	private int moveX = 0; // 移动的坐标
	private int moveY = 0;
	private float scale = 0; // 缩放系数

	private int stepSpacing = 0; // 项目间隔
	private int radius = 100; // 圆的默认半径

	/**
	 * Zero-based and kept between 0 and maxLevel - 1 by every mutator except setProgress, which
	 * checks only the upper bound; the constructor resets it to 0.
	 */
	private int currentIndex = 1; // 当前第几个点

	private int thumbRadius = 38; // 滑动圆半径
	private int labelOffset = 60; // 提示文字的偏移

	private Paint linePaint;
	private Paint textPaint;
	private int textSize;
	private int lineWidth;

	/**
	 * Index 0 colours the line segments between passed ticks, index 1 the base line and both tick
	 * bitmaps, and index 2 the thumb circle, so any replacement array needs at least three
	 * entries.
	 */
	private int[] colors = { Color.parseColor("#7fddfe"),
			Color.parseColor("#7fddfe"), Color.parseColor("#05c0fd") };
	/**
	 * Number of tick positions; onMeasure divides by maxLevel - 1.
	 */
	private int maxLevel = 5; // 最大级别数

	private Bitmap thumbBitmap; // 滑动圆

	private Bitmap inactiveBitmap; // 未激活线

	private Bitmap activeBitmap; // 激活线

	private int thumbSize; // 滑动圆半径

	private int barWidth; // 进度条宽

	private int barHeight; // 进度条高

	private ResponseOnTouch responseOnTouch; // 监听接口

	private Paint thumbPaint;

	public interface ResponseOnTouch { // 自定义接口，用于接收该控件滑动的状态码
		void onIndexChanged(int index); // 修改点时调用
	}

	/**
	 * This constructor delegates to the three-argument constructor, which builds the bitmaps and
	 * paints that onMeasure and onDraw read.
	 */
	public CustomSeekBar(Context context) {
		this(context, null, 0);
	}

	public CustomSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 初始为第一个点
		currentIndex = 0;
		thumbSize = HSApplication.dp2px(17);
		barWidth = HSApplication.dp2px(3);
		barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				12, getResources().getDisplayMetrics());
		thumbBitmap = createCircleBitmap(thumbSize, thumbSize, colors[2]);

		// 未激活线
		inactiveBitmap = createLineBitmap(barWidth, barHeight, colors[1]);
		// 激活线
		activeBitmap = createLineBitmap(barWidth, barHeight, colors[1]);

		// 获取圆的半径
		thumbRadius = thumbBitmap.getHeight() / 2;
		// thumbRadius is read back from the created bitmap, so it follows the pixel size that
		// dp2px returns for 17dp.
		labelOffset = thumbRadius + 22;

		// 转换字体大小
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				12, getResources().getDisplayMetrics());

		// 转换线条长度
		lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				3, getResources().getDisplayMetrics());

		linePaint = new Paint(Paint.DITHER_FLAG);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(3);

		textPaint = new Paint(Paint.DITHER_FLAG);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(0xFFB5B5B4);

		thumbPaint = new Paint(Paint.DITHER_FLAG);
		thumbPaint.setAntiAlias(true);
	}

	/**
	 * Fills a circle centred in a width by height bitmap with radius half the smaller side; a 34px
	 * square gives a circle of radius 17 touching all four edges.
	 */
	private Bitmap createCircleBitmap(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawCircle(width / 2, height / 2, Math.min(width / 2, height / 2), paint);
		return bitmap;
	}

	/**
	 * Only x affects the result. For example, with 6px ticks, stepSpacing 236 and x = 500:
	 * lineCount = 488 / 242 + 1 = 3, modLine = 500 - 18 + 118 = 600, and the index is 600 / 236 =
	 * 2. Adding half a spacing rounds to the nearest tick. Negative results clamp to 0, and x past
	 * the right margin snaps to the last index.
	 */
	private void updateIndex(int x, int y) { // 根据移动的x和y修改当前点
		if (x <= width - thumbRadius/2) {
			int lineCount = (x-12) /
					(stepSpacing+inactiveBitmap.getWidth()) + 1;
			int modLine = x - lineCount * inactiveBitmap.getWidth() + stepSpacing/2;
			currentIndex = Math.max(0, modLine / stepSpacing);
		} else {
			currentIndex = maxLevel - 1;
		}
		// Only redraws; the listener is called by onTouchEvent on ACTION_UP, not here.
		invalidate();
	}

	/**
	 * Draws a vertical line along the left edge (x = 0) of the bitmap, spanning its full height.
	 */
	private Bitmap createLineBitmap(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setStrokeWidth(5);
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawLine(0, 0, 0, height, paint);
		return bitmap;
	}

	// ////////////////////////////////////////////////////////////

	public void nextLevel() { // 增加时
		// The bound check means the listener fires and the view redraws only when the index really
		// moves.
		if (currentIndex < maxLevel - 1) {
			currentIndex += 1;
			if (responseOnTouch != null) {
				responseOnTouch.onIndexChanged(currentIndex);
			}
			invalidate();
		}
	}

	public void previousLevel() { // 减小时
		if (currentIndex > 0) {
			currentIndex -= 1;
			if (responseOnTouch != null) {
				responseOnTouch.onIndexChanged(currentIndex);
			}
			invalidate();
		}
	}

	public int getCurrentIndex() { // 获取当前点
		return currentIndex;
	}

	// ////////////////////////////////////////////////////////////

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// 无进度线
		linePaint.setColor(Color.WHITE);
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setAlpha(0);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), linePaint);
		// The same paint draws the lines below, so its alpha must be restored after the
		// transparent fill.
		linePaint.setAlpha(255);

		linePaint.setColor(colors[1]);
		linePaint.setStrokeWidth(2.5f);
		// The base line ends at width - thumbRadius - barWidth / 2, the same x where the last tick
		// is drawn.
		canvas.drawLine(thumbRadius, height * 2 / 3, width - thumbRadius
				- activeBitmap.getWidth() / 2, height * 2 / 3, linePaint);
		// Tick i's left edge is thumbWidth / 2 + i * (stepSpacing + barWidth); with a 34px thumb,
		// 6px ticks and spacing 236, tick 2 sits at 17 + 484 = 501. Ticks below currentIndex also
		// get a colors[0] segment from their right edge across one spacing.
		for (int i = 0; i < maxLevel; i++) {
			if (i < currentIndex) {// 有进度线
				linePaint.setColor(colors[0]);
				// 激活的点间隔显示进度线
				canvas.drawLine(thumbBitmap.getWidth() / 2 + stepSpacing * i
						+ (i + 1) * activeBitmap.getWidth(), height * 2 / 3,
						thumbBitmap.getWidth() / 2 + stepSpacing * i
								+ (i + 1) * activeBitmap.getWidth()
								+ stepSpacing, height * 2 / 3, linePaint);

				canvas.drawBitmap(activeBitmap, thumbBitmap.getWidth() / 2
						+ stepSpacing * i + activeBitmap.getWidth() * i, height
						* 2 / 3 - activeBitmap.getHeight() / 2, linePaint);
			} else {// 无进度线

				// The last tick is pinned to the base line's right end rather than placed by the
				// step formula.
				linePaint.setAlpha(255);

				// 未激活的点
				if (i == maxLevel - 1) {
					// 画最其右端的位置
					canvas.drawBitmap(inactiveBitmap, width
									- activeBitmap.getWidth() / 2 - thumbRadius,
							height * 2 / 3 - inactiveBitmap.getHeight() / 2,
							linePaint);
				} else {
					// 画一个线条
					canvas.drawBitmap(inactiveBitmap, thumbBitmap.getWidth() / 2
							+ stepSpacing * i + activeBitmap.getWidth() * i,
							height * 2 / 3 - inactiveBitmap.getHeight() / 2,
							linePaint);
				}
			}
		}
		// The top edge at height * 2 / 3 - thumbRadius centres the circle on the line. Below the
		// last index the left edge is the tick formula minus a quarter of the thumb width: index 2
		// gives 17 + 484 - 8 = 493.
		if (currentIndex == maxLevel - 1) { // 最后一个点
			canvas.drawBitmap(thumbBitmap, width
					- activeBitmap.getWidth() - thumbRadius / 2
					- thumbBitmap.getWidth() / 2, height * 2 / 3
					- thumbRadius, thumbPaint);
		} else { // 非最后一个点
			// 根据当前点的位置绘制当前点
			canvas.drawBitmap(thumbBitmap, thumbBitmap.getWidth() / 2
					+ currentIndex * stepSpacing
					+ currentIndex * activeBitmap.getWidth()
					- thumbBitmap.getWidth() / 4, height * 2
					/ 3 - thumbRadius, thumbPaint);

		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
	                         final int heightMeasureSpec) {
		// Height is fixed at 62dp whatever the spec mode, and width is the spec size as given.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 测量矫正

		int sWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sHeight = MeasureSpec.getSize(heightMeasureSpec);
		width = sWidth;

		int max = Math.max(sWidth / 1080, sHeight / 1920);
		scale = max;

		height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				62, getResources().getDisplayMetrics());
		// The full width is reported to layout before width is reduced, so the drawing maths works
		// on a slightly narrower span than the view occupies.
		setMeasuredDimension(width, height);

		// Example: spec width 1000 and thumbRadius 17 give width 992, and stepSpacing = (992 - 5 *
		// 6 - 17) / 4 = 236 with five 6px ticks.
		width -= thumbRadius / 2;// 原点在圆心
		// 圆形滑动条每个点之间的间距
		stepSpacing = (width - maxLevel * inactiveBitmap.getWidth() - thumbBitmap.getWidth() / 2)
				/ (maxLevel - 1);
		radius = stepSpacing / 2;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Returning true keeps MOVE and UP events coming after DOWN; DOWN itself changes nothing.
		super.onTouchEvent(event);
		switch (event.getAction()) {

			case MotionEvent.ACTION_MOVE:
				thumbBitmap = createCircleBitmap(thumbSize, thumbSize, colors[2]);
				moveX = (int) event.getX();
				moveY = (int) event.getY();
				updateIndex(moveX, moveY);
				break;
			case MotionEvent.ACTION_UP:
				thumbBitmap = createCircleBitmap(thumbSize, thumbSize, colors[2]);
				upX = (int) event.getX();
				upY = (int) event.getY();
				updateIndex(upX, upY);
				// Fires once per gesture on lift, with the index reached by the final position,
				// even if it equals the previous one.
				if (responseOnTouch != null) {
					responseOnTouch.onIndexChanged(currentIndex);
				}
				break;
			default:
				break;

		}
		return true;
	}

	/**
	 * The array is stored as given and indices 1 and 2 are read at once, so it needs at least
	 * three entries.
	 */
	public void setColors(final int[] colors) {
		this.colors = colors;

		thumbBitmap = createCircleBitmap(thumbSize, thumbSize, this.colors[2]);

		// 未激活线
		inactiveBitmap = createLineBitmap(barWidth, barHeight, this.colors[1]);

		// 激活线
		activeBitmap = createLineBitmap(barWidth, barHeight, this.colors[1]);

		invalidate();
	}

	/**
	 * stepSpacing is only recomputed in onMeasure, so tick positions follow the new count after
	 * the next measure pass.
	 */
	public void setMaxLevel(final int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public void setProgress(final int i) {
		// Values above maxLevel - 1 are dropped without notice; accepted values notify the
		// listener even when unchanged.
		if (i <= maxLevel - 1 ) {
			this.currentIndex = i;
			if (responseOnTouch != null) {
				responseOnTouch.onIndexChanged(i);
			}
			invalidate();
		}

	}

	public void setResponseOnTouch(final ResponseOnTouch responseOnTouch) {
		this.responseOnTouch = responseOnTouch;
	}

}
