/*
 * A horizontal LinearLayout that scrolls TextView children across itself. Each added TextView gets
 * its own linear translationX animation from +width to -width and is removed when it ends.
 * totalWidth tracks the measured text width of the children on screen. scrollRunnable drains
 * pendingViews into the layout only while that total leaves room. The last animator created is
 * paused and resumed with window attachment.
 */
package com.zalsaro.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 弹幕滚动控件
 */
public class DanMuView extends LinearLayout {


	private Handler handler = new Handler();
	private boolean running = false;
	/**
	 * measureText uses this Paint's default text size, not each TextView's own size.
	 */
	private Paint paint = new Paint();
	/**
	 * 待显示的textView列表
	 */
	private List<TextView> pendingViews = new LinkedList<TextView>();
	private int totalWidth;
	private ObjectAnimator animator;

	/**
	 * Adds the head of the queue only if totalWidth + its width is below getWidth(): with width
	 * 1000, total 700 and a 200 wide text, 700 < 800 admits it. Otherwise it stays queued. The
	 * runnable re-posts itself every 800 ms until the queue is empty, then clears running.
	 */
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (pendingViews.size() > 0) {
				running = true;
				float length = paint.measureText(pendingViews.get(0).getText().toString());
				if (totalWidth < getWidth() - length) {
					addView(pendingViews.get(0));
					pendingViews.remove(0);
				}
				handler.postDelayed(scrollRunnable, 800);
			} else {
				handler.removeCallbacks(scrollRunnable);
				running = false;
			}
		}
	};

	public DanMuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(final View child) {
		super.addView(child);

		if (child instanceof TextView) {
			float length = paint.measureText(((TextView) child).getText().toString());
			// The compound assignment truncates the float width into the int total.
			totalWidth += length;
			//控制容器宽度是否足够
			if (totalWidth > getWidth()) {
				setMinimumWidth(totalWidth);
			}
			// The field keeps only the newest child's animator, so the attach and detach hooks act
			// on that one alone.
			animator = ObjectAnimator.ofFloat(child, "translationX", getWidth(), -getWidth());
			animator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {

				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}

				@Override
				public void onAnimationEnd(Animator animator) {
					removeView(child);
					// The same text is measured again, so the total balances only if the text
					// hasn't changed while scrolling.
					totalWidth -= paint.measureText(((TextView) child).getText().toString());
				}

				@Override
				public void onAnimationCancel(Animator animator) {

				}
			});
			// 根据屏幕方向设置滚动时间
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Landscape scrolls over 10 seconds and portrait over 3, both across twice the
				// view's width.
				animator.setDuration(10000);
			} else {
				animator.setDuration(3000);
			}
			animator.setInterpolator(new LinearInterpolator());
			animator.start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The animator is restarted only if its target is still a child of this view.
		if (animator != null && ((View) animator.getTarget()).getParent() == this)
			animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// ObjectAnimator.end() jumps to the final value and runs onAnimationEnd, which removes
		// that child.
		if (animator != null)
			animator.end();
	}
}
