/*
 * Draws a circular button made of a background ring, a progress arc that starts at the top and
 * runs clockwise, and a middle glyph chosen by download state and progress. Colors, ring width,
 * max and starting progress are read from XML attributes by index. Setters change them later, but
 * only setProgress redraws on its own, through postInvalidate, which may be called off the UI
 * thread. The centre uses half the width for both x and y, so the ring fits only a view at least
 * as tall as it is wide. Every touch is consumed, and each ACTION_UP fires the click listener.
 */
package com.zalsaro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalsaro.R;

/**
 * desc   : 圆环上的进度条
 */

public class RingProgressButton extends View {

    // 画笔对象
    private Paint paint;


    // 圆环各参数
    private int ringColor;
    /**
     * Serves both as the ring's stroke width and as the amount the radius is pulled in from half
     * the width.
     */
    private float ringWidth;
    private int ringProgressColor;
    private OnProgressButtonClickListener clickListener;

    // 进度和最大进度
    private int max;
    /**
     * setProgress caps this at max but not below 0.
     */
    private int progress = 0;
    // 中间的下载
    private int textColor;
    private String text;
    private float textSize;
    /**
     * Chooses the middle glyph in onDraw; false draws the down arrow.
     */
    private boolean downloading = false;

    public RingProgressButton(Context context) {
        this(context, null);
    }

    public RingProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 读取自定义属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        // When the attributes are absent, ring width and text size fall back to the raw pixel
        // values 3 and 16, and colors fall back to resource colors.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RingProgressButton);
        textColor = mTypedArray.getInteger(3, context.getResources().getColor(R.color.ring_bg));
        max = mTypedArray.getInteger(4, 100);
        progress = mTypedArray.getInteger(5, 0);
        text = mTypedArray.getString(6);
        textSize = mTypedArray.getDimension(8, 16);
        ringColor = mTypedArray.getInteger(1, context.getResources().getColor(R.color.ring_bg));
        ringWidth = mTypedArray.getDimension(0, 3);
        progress = mTypedArray.getInteger(5, 0);
        ringProgressColor = mTypedArray.getInteger(2, context.getResources().getColor(R.color.ring_progress_color));
        mTypedArray.recycle();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 抗锯齿
        paint.setAntiAlias(true);
        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; //获取圆心的x坐标
        // Example: width 80 and ringWidth 4 give centre 40 and radius 36. The stroke is centred on
        // the path, so it covers 34 to 38 and leaves half a stroke of space at the edge.
        int radius = (int) (centre - ringWidth); //圆环的半径
        paint.setColor(ringColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(ringWidth); //设置圆环的宽度
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环


        // Middle content by state: percentage while downloading below max, check mark at exactly
        // max, and a down arrow when not downloading. Downloading with progress above max or below
        // 0 draws nothing in the middle.
        if (progress >= 0 && progress < max && downloading) {
            /**
             * 画进度百分比
             */
            paint.setAntiAlias(true);  //消除锯齿
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
            // Dividing as floats keeps the fraction; e.g. progress 37 of max 200 gives 18.
            int percent = (int) (((float) progress / (float) this.max) * 100);  //中间的进度百分比，先转换成float在进行除法运算，不然都为0
            if (percent >= 0) {
                String percentString = String.valueOf(percent);
                float textWidth = paint.measureText(percentString);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中央
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float top = fontMetrics.descent - fontMetrics.ascent;
                // Centred horizontally by the measured text width; the baseline sits a quarter of
                // the font line height below the centre.
                canvas.drawText(percentString, centre - textWidth / 2, centre + (float) Math.ceil(top) / 4, paint); //画出进度百分比
            }
        } else if (progress == max && downloading) {
            // 已下载，画对勾
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setAntiAlias(true);
            paint.setColor(ringProgressColor);
            Path path = new Path();
            // Points are fractions of width and height over 80, shifted 2 px right and drawn with
            // the ring stroke width. For an 80 px view the three strokes run (57,40) to (32,24),
            // (32,26) to (32,56), and (32,56) to (56,40).
            int off = 2;
            path.moveTo(getWidth() * 55 / 80 + off, getHeight() / 2);
            path.lineTo(getWidth() * 30 / 80 + off, getHeight() * 24 / 80);
            path.moveTo(getWidth() * 30 / 80 + off, getHeight() * 24 / 80 + off);
            path.lineTo(getWidth() * 30 / 80 + off, getHeight() * 56 / 80);
            path.moveTo(getWidth() * 30 / 80 + off, getHeight() * 56 / 80);
            path.lineTo(getWidth() * 55 / 80 + off - 1, getHeight() / 2);
            canvas.drawPath(path, paint);

        } else if (!downloading) {
            paint.setAntiAlias(true);
            paint.setStrokeWidth(ringWidth);
            paint.setColor(ringColor);
            // A vertical stroke down the centre from 1/4 to 3/4 height, plus two strokes from
            // either side of the middle that meet at its lower end, form a down arrow.
            canvas.drawLine(centre, getHeight() / 4, centre, getHeight() * 3 / 4, paint);
            canvas.drawLine(getWidth() / 4 + 2, getHeight() / 2 + 2, centre, getHeight() * 3 / 4 - 1, paint);
            canvas.drawLine(getWidth() * 3 / 4 - 2, getHeight() / 2 + 2, centre, getHeight() * 3 / 4 - 1, paint);
        }


        /**
         * 画圆弧 ，画圆环的进度
         */
        paint.setStrokeWidth(ringWidth); //设置圆环的宽度
        paint.setColor(ringProgressColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);  //圆弧大小

        paint.setStyle(Paint.Style.STROKE);
        // The sweep is integer math, so it moves in whole degrees; e.g. 37 of 200 gives 66 degrees
        // clockwise from the top.
        canvas.drawArc(oval, -90, 360 * progress / max, false, paint);  //根据进度画圆弧
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (this.clickListener != null) {
                    this.clickListener.onClick();
                }
                break;
            default:
                break;
        }
        // Returning true for every event keeps the gesture's later events, including ACTION_UP,
        // coming to this view.
        return true;
    }

    /**
     * Text and progress arc change to the same color; the view does not redraw until something
     * invalidates it.
     */
    public void setAllColor(int color) {
        this.textColor = color;
        this.ringProgressColor = color;
    }

    public void setIsDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * 设置进度的最大值
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setOnProgressButtonClickListener(OnProgressButtonClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置进度，不超过最大值
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public void setProgress(int progress) {
        // Example: with max 100, 120 is stored as 100; negative values are stored unchanged.
        this.progress = progress > this.max ? this.max : progress;
        postInvalidate();
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
    }

    public void setRingProgressColor(int ringProgressColor) {
        this.ringProgressColor = ringProgressColor;
    }

    public void setRingWidth(float ringWidth) {
        this.ringWidth = ringWidth;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }


    /**
     * Called with no arguments on every ACTION_UP this view receives.
     */
    public interface OnProgressButtonClickListener {
        void onClick();
    }
}
