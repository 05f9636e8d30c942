/*
 * A button that paints its own rounded-rectangle fill in the color passed to setBackgroundColor,
 * then draws its trimmed text centred on top. super.onDraw runs first, so the fill covers whatever
 * the superclass drew and the text is drawn again over it. The setBackground override only takes
 * color drawables, and it applies them as that fill. The corner radius comes from index 0 of the
 * RoundButton styleable, with a default of 5 px.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.zalsaro.R;

/**
 * 圆角背景的按钮
 */
public class RoundButton extends AppCompatButton {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    /**
     * Starts at 0, which is fully transparent, until a color is set.
     */
    private int backgroundColor;
    private RectF rect = new RectF();
    private Rect textBounds = new Rect();

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        radius = attr.getDimension(0, 5);
        attr.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        paint.setColor(backgroundColor);
        // API 21 added the float-coordinate overload; older versions go through the reused RectF.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(0, 0, w, h, radius, radius, paint);
        } else {
            rect.set(0, 0, w, h);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        String text = getText().toString().trim();
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // dx splits the leftover width evenly, and dy puts the middle of the glyph bounds at half
        // height. Example: h 40 with bounds top -20 and bottom 4 gives dy = 20 - (-8) = 28.
        int dx = (w - textBounds.width()) / 2;
        int dy = h / 2 - (textBounds.top + textBounds.bottom) / 2;
        canvas.drawText(text, dx, dy, paint);
    }

    @Override
    public void setBackground(Drawable background) {
        // Drawables that are not ColorDrawable are dropped, and none are passed to the superclass.
        if (background instanceof ColorDrawable) {
            setBackgroundColor(((ColorDrawable) background).getColor());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }
}
