/*
 * Draws a line chart around a fixed origin: black axes with arrowheads, tick marks and gray labels
 * at values the caller supplies, then a polyline through the data points and an optional title.
 * onMeasure sets the plot width from the view width. The setters store the labels, points and axis
 * maxima. onDraw calls the draw helpers in a fixed order and passes them one shared Paint. Every
 * helper maps a value to pixels as originX + value * chartWidth / maxXValue across and originY -
 * value * chartHeight / maxYValue down, and both label lists must be set before the first draw.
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

public class LineChartView extends View {

    private final String TAG = LineChartView.class.getName();
    /**
     * The origin is in view pixels with y growing downward, so the x axis sits 500 px from the top
     * and the y axis 100 px from the left, which leaves room for the y labels.
     */
    private final int originX = 100, originY = 500;
    private int chartWidth, chartHeight;
    /**
     * Each maximum is the data value drawn at the far end of its axis: 900 across and 700 up
     * unless setXScale or setYScale change them.
     */
    private float maxXValue = 900;
    private int xDivisions = 9;
    private float maxYValue = 700;
    private int yDivisions = 7;

    private Paint paint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private List<ChartLabelBean> axisXLabels, axisYLabels;
    private List<BarDataBean> barData;

    private String titleText;
    private int titleColor;
    private float titleSize;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the BarGraphView styleable by index: 0 is the title text, 1 its color (black when
        // absent) and 2 its size (36 px when absent).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarGraphView);
        titleText = typedArray.getString(0);
        titleColor = typedArray.getColor(1, Color.BLACK);
        titleSize = typedArray.getDimension(2, 36);
        typedArray.recycle();
    }

    /**
     * 坐标轴
     *
     * @param canvas
     * @param paint
     */
    private void drawXAxis(Canvas canvas, Paint paint) {
        // onDraw calls this helper first, so the color goes back to black each frame after
        // drawBarPoints and drawTitle changed it. The stroke width and antialiasing set here carry
        // over to every later line, arrow and point.
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2); // 设置画笔宽度
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        canvas.drawLine(originX, originY, originX + chartWidth, originY, paint); // x轴
    }

    private void drawYAxis(Canvas canvas, Paint paint) {
        // The axis runs from the origin up to y = 30, a length of 500 - 30 = 470 that matches
        // chartHeight, so a value equal to maxYValue lands at its top end.
        canvas.drawLine(originX, originY, originX, 30, paint); // y轴
    }

    private void drawXTicks(Canvas canvas, Paint paint) {
        float divisionLength = this.chartWidth / xDivisions;
        for (int i = 0; i < axisXLabels.size(); i++) {
            ChartLabelBean bean = axisXLabels.get(i);
            // Example: a view 1000 px wide gives chartWidth 870, so value 450 with maxXValue 900
            // lands at 100 + 450 * 870 / 900 = 535.
            float x = originX + bean.value * chartWidth / maxXValue;
            // Ticks are 10 px long and point up into the plot area.
            canvas.drawLine(x, originY, x, originY - 10, paint); // x轴
        }
    }

    private void drawYTicks(Canvas canvas, Paint paint) {
        float divisionLength = this.chartHeight / yDivisions;
        for (int i = 0; i < axisYLabels.size(); i++) {

            ChartLabelBean bean = axisYLabels.get(i);
            // Example: value 350 with maxYValue 700 and chartHeight 470 lands at 500 - 350 * 470 /
            // 700 = 265.
            float y = originY - bean.value * chartHeight / maxYValue;
            canvas.drawLine(originX, y, originX + 10, y, paint); // y轴
        }
    }

    /**
     * 坐标轴刻度的值
     *
     * @param canvas
     * @param paint
     */
    private void drawXLabels(Canvas canvas, Paint paint) {
        // textPaint is configured only here, and drawYLabels runs afterward with this gray, 15 px,
        // bold style, so the call order in onDraw matters.
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(15);
        textPaint.setFakeBoldText(true);
        float divisionLength = this.chartWidth / xDivisions;
        float drawLable = maxXValue / xDivisions;
        for (int i = 0; i < axisXLabels.size(); i++) {
            ChartLabelBean bean = axisXLabels.get(i);
            float x = originX + bean.value * chartWidth / maxXValue;
            float textWidth = textPaint.measureText(axisXLabels.get(i).title);
            // The label is centered under its tick by shifting it left by half its measured width,
            // and it sits 30 px below the axis.
            canvas.drawText(axisXLabels.get(i).title, x - textWidth / 2, originY + 30, textPaint);
        }
    }

    private void drawYLabels(Canvas canvas, Paint paint) {
        float divisionLength = this.chartHeight / yDivisions;
        float drawLabel = maxYValue / yDivisions;

        for (int i = 0; i < axisYLabels.size(); i++) {
            ChartLabelBean bean = axisYLabels.get(i);
            float y = originY - bean.value * chartHeight / maxYValue;
            float dy = -(textPaint.ascent() + textPaint.descent()); // 为了文字居中
            // Labels start at x = 20, left of the y axis at originX = 100. Offsetting the baseline
            // by half of minus (ascent + descent) centers them on the tick.
            canvas.drawText(axisYLabels.get(i).title, 20, y + dy / 2, textPaint);
        }
    }

    /**
     * 绘制坐标轴箭头
     *
     * @param canvas
     * @param paint
     */
    private void drawXArrow(Canvas canvas, Paint paint) {
        Path path = new Path();
        // The tip is 30 px past the end of the x axis, inside the 30 px margin onMeasure leaves at
        // the right edge. The base spans 10 px above and below the axis.
        path.moveTo(originX + chartWidth + 30, originY);
        path.lineTo(originX + chartWidth, originY - 10);
        path.lineTo(originX + chartWidth, originY + 10);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawYArrow(Canvas canvas, Paint paint) {
        Path path = new Path();
        // The tip is at the top edge of the view and the base at y = 30, where the y axis line
        // ends. Paths use the paint's default fill style, so both arrows are solid triangles.
        path.moveTo(originX, 0);
        path.lineTo(originX - 10, 30);
        path.lineTo(originX + 10, 30);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制点
     *
     * @param canvas
     * @param paint
     */
    private void drawBarPoints(Canvas canvas, Paint paint) {
        // With no points set nothing is drawn. lastX and lastY are only read from the second point
        // onward.
        if (barData != null) {
            float lastX = 0;
            float lastY = 0;
            for (int i = 0; i < barData.size(); i++) {
                BarDataBean bean = barData.get(i);// 拿到bean
                float x = originX + bean.valuex_start * chartWidth / maxXValue;
                float y = originY - bean.valuey * chartHeight / maxYValue;

                // Each segment joins the previous point to this one in black, and it is drawn
                // before the circle so the dot sits on top of the line.
                if (i > 0) {
                    paint.setColor(Color.BLACK);
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                // bean.color must be a string Color.parseColor accepts, such as #RRGGBB; otherwise
                // it throws and the draw fails.
                paint.setColor(Color.parseColor(bean.color));
                canvas.drawCircle(x, y, 5, paint);
                lastY = y;
                lastX = x;
            }
        }
    }

    /**
     * 绘制标题
     *
     * @param canvas
     * @param paint
     */
    private void drawTitle(Canvas canvas, Paint paint) {
        if (titleText != null) {
            this.paint.setColor(titleColor);
            this.paint.setTextSize(titleSize);
            this.paint.setFakeBoldText(true);
            // The title goes at a fixed position, 300 px from the left and 650 px down, below the
            // x labels at originY + 30.
            canvas.drawText(titleText, 300, 650, paint);
        }
    }

    /**
     * 设置X轴的刻度信息
     *
     * @param maxXValue
     * @param xDivisions
     */
    public void setXScale(float maxXValue, int xDivisions) {
        // The new scale takes effect on the next draw, and maxXValue is the divisor in every x
        // mapping.
        this.maxXValue = maxXValue;
        this.xDivisions = xDivisions;
    }

    /**
     * 设置Y轴的刻度信息
     *
     * @param maxYValue
     * @param yDivisions
     */
    public void setYScale(float maxYValue, int yDivisions) {
        this.maxYValue = maxYValue;
        this.yDivisions = yDivisions;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawXAxis(canvas, paint); // 绘制X轴
        drawYAxis(canvas, paint); // 绘制Y轴
        drawXTicks(canvas, paint); // 绘制X刻度线
        drawYTicks(canvas, paint); // 绘制Y刻度线
        drawXArrow(canvas, paint); // 绘制X轴箭头
        drawYArrow(canvas, paint); // 绘制Y轴箭头
        drawXLabels(canvas, paint); // 绘制X轴刻度值
        drawYLabels(canvas, paint); // 绘制Y轴刻度值
        drawBarPoints(canvas, paint); // 绘制点
        drawTitle(canvas, paint); // 绘制标题

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSpize = MeasureSpec.getSize(heightMeasureSpec);

        // Only the width follows the measure spec, with 30 px past the axis kept for the
        // arrowhead. The plot height stays 470 whatever space the parent offers.
        chartWidth = widthSpecSize - originX - 30;// 足够画x轴即可
        chartHeight = 470;
    }

    /**
     * 设置X轴数据
     *
     * @param axisXLabels
     */
    public void setAxisXLables(List<ChartLabelBean> axisXLabels) {
        this.axisXLabels = axisXLabels;
    }

    /**
     * 设置Y轴数据
     *
     * @param axisYLabels
     */
    public void setAxisYLables(List<ChartLabelBean> axisYLabels) {
        this.axisYLabels = axisYLabels;
    }

    /**
     * 传入点
     *
     * @param barData
     */
    public void setBarData(List<BarDataBean> barData) {
        this.barData = barData;
    }

}
