/*
 * Draws a score as a ring: a thin outer circle, an inner round-capped arc swept clockwise from the
 * bottom in proportion to mark over fullMark, the label "得分" above the center, and the score
 * number in the middle. mark, fullMark and the score text size come from the CircleScoreView
 * styleable attributes, with defaults 0, 100 and 70sp. setScore, setMark and setFullMark change
 * them and each triggers a redraw. A negative mark draws a fixed quarter arc and "--" instead.
 * onMeasure makes the view square when either dimension is AT_MOST.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalsaro.R;
import com.zalsaro.util.Utils;

/**
 * 成绩圆圈
 */
public class CircleScoreView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcBounds = new RectF();
    /**
     * Static fields, so all instances share them, and every constructor writes the same dp values
     * again.
     */
    private static int circleStrokeWidth;//圆圈宽度
    private static int arcStrokeWidth;//弧形宽度
    private Rect textBounds = new Rect();
    /**
     * Both start values are replaced in the constructor by the attribute values or their defaults.
     */
    private float mark = 145.5f;//分子,需要传进来
    private float fullMark = 200f;//母，需要传进来
    private float progress;//进度条比例
    private int circleColor;
    private int arcColor;
    private int emptyColor;
    /**
     * Score text size in pixels; texts longer than three characters are drawn 20sp smaller.
     */
    private float textSize;

    public CircleScoreView(Context context) {
        this(context, null);
    }

    public CircleScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleStrokeWidth = Utils.dp2px(getContext(), 1);
        arcStrokeWidth = Utils.dp2px(getContext(), 4);
        circleColor = Color.parseColor("#359BF6");
        arcColor = Color.parseColor("#1081ED");
        emptyColor = Color.parseColor("#ffffffff");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleScoreView);
        // Attributes are read by index: 0 as a dimension for the text size, 1 as mark and 2 as
        // fullMark, so the styleable's attribute order must match.
        mark = typedArray.getFloat(1, 0f);
        fullMark = typedArray.getFloat(2, 100f);
        textSize = typedArray.getDimension(0,
                Utils.sp2px(getContext(), 70));//这样设置会保持大小不变。
        typedArray.recycle();
    }

    public void setScore(float score, float max) {
        // Sets both values and redraws once, instead of twice through the separate setters.
        mark = score;
        fullMark = max;
        invalidate();
    }

    public void setFullMark(float fullMark) {
        this.fullMark = fullMark;
        invalidate();
    }

    public void setMark(float mark) {
        this.mark = mark;
        invalidate();
    }

    public float getFullMark() {
        return fullMark;
    }

    public float getMark() {
        return mark;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获得圆圈绘制的半径 分别是宽度、高度、以及中心宽高，并获取paddingleft与右的和
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        int xCenter = halfWidth + getPaddingLeft();//圆心的x坐标
        int yCenter = halfHeight + getPaddingTop();//圆心的y坐标
        paint.setStrokeWidth(circleStrokeWidth);
        //取宽高的最小值作为该值
        int circleRadius = (int) (Math.min(width, height) / 2 - paint.getStrokeWidth());
        //绘制浅色的圆圈
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleColor);
        canvas.drawCircle(xCenter, yCenter, circleRadius, paint);
        //绘制弧
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(arcStrokeWidth);
        // The arc runs 10dp inside the circle; at density 2, a radius of 78 gives an arc radius of
        // 78 - 20 = 58.
        int arcLineRadius = circleRadius - Utils.dp2px(getContext(), 10);
        arcBounds.set(xCenter - arcLineRadius, yCenter - arcLineRadius,
                xCenter + arcLineRadius, yCenter + arcLineRadius);
        if (mark >= 0) {
            // The start angle of 90 is the bottom of the circle. Example: mark 145.5 and fullMark
            // 200 sweep 360 * 145.5 / 200 = 261.9 degrees clockwise.
            canvas.drawArc(arcBounds, 90, 360 * mark / fullMark, false, paint);
        } else {
            // A negative mark draws a fixed 90 degree arc as a placeholder.
            canvas.drawArc(arcBounds, 90, 90, false, paint);
        }
        //绘制 得分
        paint.setFakeBoldText(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(Utils.dp2px(getContext(), 16));
        paint.setColor(Color.BLACK);
        String text = "得分";
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // The label baseline sits its own height plus 15dp below the top of the arc, expressed as
        // an offset up from the center.
        int indexOffset = arcLineRadius - (textBounds.height() + Utils.dp2px(getContext(), 15));

        canvas.drawText(text, xCenter - textBounds.width() / 2,
                yCenter - indexOffset, paint);

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(arcColor);
        String scoreText;
        paint.setFakeBoldText(true);
        if (mark >= 0) {
            // Below fullMark the score is rounded to a whole number, so 145.5 becomes "146". At or
            // above fullMark one decimal is kept and ".0" is removed, so 100.0 becomes "100" and
            // 100.5 stays "100.5".
            if (mark < fullMark) {
                scoreText = String.format("%.0f", mark);
            } else {
                scoreText = String.format("%.1f", mark).replace(".0", "");
            }
        } else {
            scoreText = "--";
        }
        // Example: "100.5" has five characters, so it is drawn 20sp smaller.
        if (scoreText.length() > 3) {
            //字数较多时缩小字号
            paint.setTextSize(textSize - Utils.sp2px(getContext(), 20));
        } else {
            paint.setTextSize(textSize);
        }
        paint.getTextBounds(scoreText, 0, scoreText.length(), textBounds);

        //绘制得分数字
        int scoreTextOffset = (textBounds.top + textBounds.bottom) / 2;
        canvas.drawText(scoreText, xCenter - textBounds.width() / 2,
                yCenter - scoreTextOffset + 10, paint);//向下微调，使数字在圆心附近显示
    }

    /**
     * 重写onMeasure()，在AT_MOST模式下设置宽高相等，即正方形。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // If either side is AT_MOST, both become the smaller of the two spec sizes. Example: specs
        // of 300 and 200 measure as 200x200.
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            int minSize = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(minSize, minSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
