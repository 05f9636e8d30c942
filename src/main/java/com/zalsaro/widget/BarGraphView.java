/*
 * Draws a bar chart with fixed pixel geometry: the origin is at (100, 500), the plot area is 470
 * px tall and 130 px narrower than the measured width, and arrows end both axes. Ticks, labels and
 * bars are placed by scaling their values against axisXMax and axisYMax, so setAxisX and setAxisY
 * must cover the data's range. onMeasure sets graphWidth, so it must run before onDraw. The tick
 * and label steps loop over axisXLabels and axisYLabels directly, so both must be set before the
 * first draw.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zalsaro.R;
import com.zalsaro.entity.bean.BarDataBean;
import com.zalsaro.entity.bean.ChartLabelBean;

import java.util.List;

/**
 * 绘制柱状图的的view
 * 柱状图标签图表 自定义控件
 */
public class BarGraphView extends View {

    private final String className = BarGraphView.class.getName();
	
	/*------------------------------可配置相关参数----------------------------*/

    // X轴属性
    private float axisXMax = 900;// X轴最大值
    private int axisXDivisions = 9;// X轴分度值

    // Y轴属性
    private float axisYMax = 700;// Y轴最大值
    private int axisYDivisions = 7;// Y轴分度值

    // 起始点（0，0）坐标
    private final int originX = 100;
    private final int originY = 500;

    // X轴和Y轴标签
    private List<ChartLabelBean> axisXLabels;
    private List<ChartLabelBean> axisYLabels;

    //自定义属性
    private String title;
    private int titleColor;
    private float titleSize;

	/*-----------------------------------------------------------------------*/

    // X轴和Y轴的长度
    private int graphWidth;
    private int graphHeight;

    // 画点和线的画笔
    private Paint paint;
    // 画轴标签的文本画笔
    private TextPaint textPaint;

    private List<BarDataBean> barData;

    public BarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        textPaint = new TextPaint();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarGraphView);
        // Attributes are read by index 0 to 2 of the BarGraphView styleable; the title size
        // defaults to 36 px.
        title = a.getString(0);
        titleColor = a.getColor(1, Color.BLACK);
        titleSize = a.getDimension(2, 36.0f);
        a.recycle();
    }

    /*---------------------------------------------------------------------*/

    /**
     * 画X轴
     *
     * @param canvas
     * @param paint
     */
    private void drawXAxis(Canvas canvas, Paint paint) {
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        // This step runs first in onDraw and sets the color, stroke and anti-aliasing of the
        // shared paint, so the Y axis, ticks and arrows drawn after it are black 2 px lines.
        canvas.drawLine(originX, originY, originX + graphWidth, originY, paint);
    }

    /**
     * 画Y轴
     *
     * @param canvas
     * @param paint
     */
    private void drawYAxis(Canvas canvas, Paint paint) {
        // The Y axis stops at y 30, where the base of its arrow sits.
        canvas.drawLine(originX, originY, originX, 30,
                paint);
    }

    /**
     * 画X轴上的刻度
     *
     * @param canvas
     * @param paint
     */
    private void drawXTicks(Canvas canvas, Paint paint) {

        for (int i = 0; i < axisXLabels.size(); i++) {
            // With graphWidth 950, axisXMax 900 and a value of 450, the tick sits at 100 + 950 *
            // 450 / 900 = 575.
            float x = originX + graphWidth * axisXLabels.get(i).value / axisXMax;
            canvas.drawLine(x, originY, x, originY - 10, paint);
        }
    }


    /**
     * 画Y轴上的刻度
     *
     * @param canvas
     * @param paint
     */
    private void drawYTicks(Canvas canvas, Paint paint) {

        for (int i = 0; i < axisYLabels.size(); i++) {
            // With graphHeight 470, axisYMax 700 and a value of 350, the tick sits at 500 - 235 =
            // 265; y grows downward, so larger values are higher.
            float y = originY - graphHeight * axisYLabels.get(i).value / axisYMax;
            canvas.drawLine(originX, y, originX + 10, y, paint);
        }
    }

    /**
     * 画X轴上相应刻度的标签
     *
     * @param canvas
     * @param paint
     */
    private void drawXLabels(Canvas canvas, Paint paint) {
        // The text paint is set up only here, and drawYLabels runs after this, so Y labels also
        // use gray, bold 15 px text.
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(15);
        textPaint.setFakeBoldText(true);

        float axisLength = graphWidth / axisXDivisions;
        float labelsUnit = axisXMax / axisXDivisions;

        for (int i = 0; i < axisXLabels.size(); i++) {
            float x = originX + graphWidth * axisXLabels.get(i).value / axisXMax;
            float textWidth = textPaint.measureText(axisXLabels.get(i).title);
            // Each label is centered on its tick and its baseline is 30 px below the X axis.
            canvas.drawText(axisXLabels.get(i).title, x - textWidth / 2,
                    originY + 30, textPaint);
        }
    }


    /**
     * 画Y轴上相应刻度的标签
     *
     * @param canvas
     * @param paint
     */
    private void drawYLabels(Canvas canvas, Paint paint) {
        float axisLength = graphHeight / axisYDivisions;
        float labelsUnit = axisYMax / axisYDivisions;
        for (int i = 0; i < axisYLabels.size(); i++) {
            float y = originY - graphHeight * axisYLabels.get(i).value / axisYMax;
            float textHeight = textPaint.descent() - textPaint.ascent();
            // Y labels start at x 20 and are shifted down by half the text height so they center
            // on their tick.
            canvas.drawText(axisYLabels.get(i).title, 20,
                    y + textHeight / 2, textPaint);
        }
    }

    /**
     * 画X箭头
     *
     * @param canvas
     * @param paint
     */
    private void drawXArrow(Canvas canvas, Paint paint) {
        // 画箭头
        Path p = new Path();
        // The tip of the triangle sits 30 px past the end of the X axis, and its base straddles
        // the axis.
        p.moveTo(originX + graphWidth + 30, originY);
        p.lineTo(originX + graphWidth, originY - 10);
        p.lineTo(originX + graphWidth, originY + 10);
        p.close();
        canvas.drawPath(p, paint);
    }

    /**
     * 画Y箭头
     *
     * @param canvas
     * @param paint
     */
    private void drawYArrow(Canvas canvas, Paint paint) {
        // 画箭头
        Path p = new Path();
        // The tip is at the top edge (y 0) and the base at y 30, where the Y axis ends.
        p.moveTo(originX, 0);
        p.lineTo(originX - 10, 30);
        p.lineTo(originX + 10, 30);
        p.close();
        canvas.drawPath(p, paint);
    }

    /**
     * 画柱状图
     *
     * @param canvas
     * @param paint
     */
    private void drawBars(Canvas canvas, Paint paint) {
        if (barData != null) {
            for (int i = 0; i < barData.size(); i++) {
                BarDataBean data = barData.get(i);
                // A bar spans valuex_start to valuex_end on the X scale and rises from the axis to
                // valuey on the Y scale.
                float startX = graphWidth * data.valuex_start / axisXMax;
                float endX = graphWidth * data.valuex_end / axisXMax;
                // Color.parseColor throws IllegalArgumentException if the string is not a color it
                // recognizes; the color goes on the paint that onDraw passes in, which is the same
                // object as this.paint used below.
                paint.setColor(Color.parseColor(data.color));

                canvas.drawRect(originX + startX, originY - graphHeight * data.valuey / axisYMax,
                        originX + endX, originY, this.paint);
            }
        }
    }

    /**
     * 画标题
     */
    private void drawTitle(Canvas canvas, Paint paint) {
        if (title != null) {
            // The title uses the shared paint, whose text size and bold setting stay in place
            // afterward; it is drawn at x 300, 150 px below the X axis.
            this.paint.setColor(titleColor);
            this.paint.setTextSize(titleSize);
            this.paint.setFakeBoldText(true);
            canvas.drawText(title, 300, originY + 150, paint);
        }
    }

	/*---------------------------------------------------------------------------------------------*/

    /**
     * 设置X轴
     *
     * @param xMax
     * @param divisions
     */
    public void setAxisX(float xMax, int divisions) {
        this.axisXMax = xMax;
        this.axisXDivisions = divisions;
    }

    /**
     * 设置Y轴
     *
     * @param yMax
     * @param divisions
     */
    public void setAxisY(float yMax, int divisions) {
        this.axisYMax = yMax;
        this.axisYDivisions = divisions;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The order matters: the axis step sets up the shared paint, the X-label step sets up the
        // text paint, and bars change the paint color before the title sets it again.
        drawXAxis(canvas, paint);
        drawYAxis(canvas, paint);
        drawXTicks(canvas, paint);
        drawYTicks(canvas, paint);
        drawXArrow(canvas, paint);
        drawYArrow(canvas, paint);
        drawXLabels(canvas, paint);
        drawYLabels(canvas, paint);
        drawBars(canvas, paint);
        drawTitle(canvas, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 30 px is left past the axis end for the arrow; the height stays 470 whatever height was
        // measured.
        graphWidth = width - originX - 30;
        graphHeight = 470;
    }


    public void setAxisXLables(List<ChartLabelBean> labels) {
        axisXLabels = labels;
    }

    public void setAxisYLables(List<ChartLabelBean> labels) {
        axisYLabels = labels;
    }

    public void setBarData(List<BarDataBean> barData) {
        this.barData = barData;
    }
}
