/*
 * Text view that paints a filled circle or rounded rectangle behind its centered text, with fill
 * and text colors chosen by a numeric state. The color fields hold color resource ids rather than
 * color values. setState resolves them through Utils.getColor, applies them to the paint and the
 * text, and redraws, so setColorSelect, setColorUnselect and setColorWarning only take effect on
 * the next setState. onDraw paints the background first and then lets the text view draw the text
 * over it.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import com.zalsaro.R;
import com.zalsaro.util.Utils;

/**
 * 科目收藏，状态绘制带圆点的
 */

public class CircleStateView extends AppCompatTextView {
    private Paint paint;
    private TextPaint textPaint;
    private String stateText;

    private int colorSelect;
    private int colorUnselect;
    private int colorWarning;
    private int colorError;

    private int textColorSelect;
    private int textColorUnselect;
    private int textColorWarning;

    /**
     * 0 draws a circle; any other value draws a rounded rectangle with 8px corners.
     */
    private int shape = 0;// 0圆形, 其他为圆角矩形


    public CircleStateView(Context context) {
        this(context, null);
    }

    public CircleStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Fill used before the first setState call.
        paint.setColor(Utils.getColor(R.color.color_05c0fd));
        textPaint = new TextPaint();
        textPaint.setColor(Utils.getColor(R.color.white));

        // Resource ids, resolved to colors only inside setState.
        colorWarning = R.color.color_7fdffe;
        colorError = R.color.color_ff6e58;
        colorUnselect = R.color.color_e6e6e6;
        colorSelect = R.color.color_05c0fd;

        textColorSelect = R.color.white;
        textColorUnselect = R.color.text_color_333333;
        textColorWarning = R.color.white;

        setGravity(Gravity.CENTER);// 方框内文字居中
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景颜色
        paint.getFontMetrics();
        // The circle's diameter equals the height, and integer division rounds down, so a height
        // of 45 gives a radius of 22. The circle is centered horizontally.
        float radius = getHeight()/2;
        int width = getWidth();
        if (shape == 0) {
            canvas.drawCircle(width / 2 + 0.5f, radius, radius, paint);
        } else {
            // Fills the whole view with 8px corner radii.
            canvas.drawRoundRect(0, 0, width, getHeight(), 8, 8, paint);
        }

        // Called after the background so the text is drawn on top of it.
        super.onDraw(canvas);
    }


    /**
     * 设置科目收藏，选中后的颜色
     * @param colorRes 颜色 R.color
     */
    public void setColorSelect(int colorRes){
        colorSelect = colorRes;
    }

    /**
     * 设置科目收藏，未选中的颜色
     * @param colorRes 颜色 R.color
     */
    public void setColorUnselect(int colorRes){
        colorUnselect = colorRes;
    }

    /**
     * 设置科目次收藏警告
     * @param colorRes 颜色 R.color
     */
    public void setColorWarning(int colorRes){
        colorWarning = colorRes;
    }

    /**
     * 设置科目收藏的状态
     * @param state 0 选中, 1 未选中, 2 次收藏, 3 错误
     */
    public void setState(int state){
        // 0 selected, 1 unselected, 2 warning, 3 error. The error state reuses the warning text
        // color. Any other value leaves both colors unchanged but still redraws.
        if (state == 0){
            paint.setColor(Utils.getColor(colorSelect));
            setTextColor(Utils.getColor(textColorSelect));
        } else if (state == 1){
            paint.setColor(Utils.getColor(colorUnselect));
            setTextColor(Utils.getColor(textColorUnselect));
        } else if(state == 2){
            paint.setColor(Utils.getColor(colorWarning));
            setTextColor(Utils.getColor(textColorWarning));
        } else if (state == 3) {
            paint.setColor(Utils.getColor(colorError));
            setTextColor(Utils.getColor(textColorWarning));
        }
        stateText = String.valueOf(getText());
        invalidate();
    }
}
