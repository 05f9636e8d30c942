/*
 * Draws a price as three runs of text on one shared baseline: a symbol, the integer part and the
 * decimal part, each with its own text size, optionally struck through. XML attributes supply the
 * text, sizes, color and flags. calculateLayout splits the text at dots, measures each run with
 * the shared Paint, and records the x positions and the total content size that onMeasure reports
 * for wrap-content. setText repeats that calculation and requests a new layout and draw. It is the
 * only public way to change a value after construction.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalsaro.R;

/**
 * 价格，自定义字符
 */
public class PriceView extends View {

    private String text = null;
    /**
     * -1 marks a size not yet read; readAttributes replaces all three.
     */
    private int symbolTextSize = -1, integerTextSize = -1, decimalTextSize = -1;
    private String symbol = "", decimal = "", integer = "";
    private int symbolX = 0, integerX = 0, decimalX = 0;
    private int textColor = 0;


    private boolean strikeThrough = false;
    private boolean showTrailingZeros = true;
    private Paint paint;
    /**
     * Reused by measureTextWidth to get each run's tight glyph bounds, which feed the content
     * height.
     */
    private Rect textBounds = new Rect(); // 字符的wrap bounds
    private Typeface typeface;
    /**
     * Built up by measureTextWidth. The width is the sum of the run widths and the height is the
     * tallest run's glyph bounds; padding is added on top.
     */
    private int contentWidth = 0, contentHeight = 0;


    /**
     * 千分位,暂时用3dp
     */
    private boolean hasThousandsSeparator = false;


    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * AT_MOST and UNSPECIFIED both report contentWidth, even when it is larger than an AT_MOST
     * limit. EXACTLY keeps the given size.
     */
    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int value = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                value = contentWidth;
                break;
            case MeasureSpec.EXACTLY:
                break;
            default:
                value = 0;
        }
        return value;
    }

    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; e.g. 3 dip at density 2.75 gives 8.25 + 0.5, truncated to
        // 8.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 测量文本的width并计算整个内容的width
     */
    private int measureTextWidth(String text, int textSize) {
        // Returns 0 and changes nothing for null or empty text. Otherwise it adds to contentWidth
        // and raises contentHeight, so callers must reset both first, as calculateLayout does.
        int width = 0;
        if (text == null || text.length() <= 0) {
            return width;
        }
        paint.setTextSize(textSize);
        width = (int) paint.measureText(text);
        // The bounds give the inked glyph height rather than the font line height, so the content
        // height hugs the digits.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        contentWidth += width;
        contentHeight = textBounds.height() > contentHeight ? textBounds.height() : contentHeight;
        return width;
    }

    private void calculateLayout() {
        contentWidth = 0;
        contentHeight = 0;
        if (text == null || text.length() <= 0) {
            return;
        }
        // Example: "1,299.50" gives integer "1,299" and decimal "50". With trailing zeros hidden,
        // the decimal becomes "5" and is drawn as ".5". "12.00" with zeros hidden drops both the
        // zeros and the dot. Pieces after a second dot are ignored.
        String[] parts = text.split("\\.");
        integer = parts[0];
        // A comma in the integer part sets the flag that lifts the baseline 3 dp in onDraw.
        if (integer.indexOf(",") >= 0) {
            hasThousandsSeparator = true;
        } else {
            hasThousandsSeparator = false;
        }
        decimal = parts.length > 1 ? parts[1] : "";
        if (decimal != null) {
            if (!showTrailingZeros) {
                decimal = decimal.replaceAll("0{1,}$", "");
            }
            if (decimal != null && decimal.length() > 0) {
                decimal = "." + decimal;
            }
        }

        // Runs are placed left to right. The symbol starts at the left padding, the integer right
        // after the symbol's width, and the decimal right after the integer. Each measure call
        // sets the paint size before measuring.
        int symbolWidth = measureTextWidth(symbol, symbolTextSize);

        // Lay out the symbol. This one is always at the start.
        symbolX = getPaddingLeft();

        int integerWidth = measureTextWidth(integer, integerTextSize);
        integerX = symbolX + symbolWidth;
        measureTextWidth(decimal, decimalTextSize);
        // Example: left padding 4, a 10 px symbol and a 30 px integer give symbolX 4, integerX 14
        // and decimalX 44.
        decimalX = integerWidth + integerX;

        // Padding is added once, after all runs are measured.
        contentWidth += getPaddingLeft() + getPaddingRight();
        contentHeight += getPaddingTop() + getPaddingBottom();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Values are read by index from the CustomPriceValue styleable. Size attributes that are
        // not set fall back to the index-0 size, which itself falls back to 14 raw pixels. A
        // missing or empty symbol keeps the empty default.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomPriceValue);

        int defaultTextSize = attributes.getDimensionPixelSize(0, 14);
        String priceText = attributes.getString(1);
        int textColor = attributes.getColor(2, 0xFFFFFF);
        int symbolTextSize = attributes.getDimensionPixelSize(3, defaultTextSize);
        int integerTextSize = attributes.getDimensionPixelSize(4, defaultTextSize);
        int decimalTextSize = attributes.getDimensionPixelSize(5, defaultTextSize);
        boolean strikeThrough = attributes.getBoolean(6, false);
        boolean showTrailingZeros = attributes.getBoolean(7, true);
        String symbol = attributes.getString(8);
        if (!TextUtils.isEmpty(symbol)) {
            this.symbol = symbol;
        }
        this.text = priceText;
        this.textColor = textColor;
        this.symbolTextSize = symbolTextSize;
        this.integerTextSize = integerTextSize;
        this.decimalTextSize = decimalTextSize;
        this.strikeThrough = strikeThrough;
        this.showTrailingZeros = showTrailingZeros;

        attributes.recycle();
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int value = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                value = contentHeight;
                break;
            case MeasureSpec.EXACTLY:
                break;
            default:
                value = 0;
                break;
        }
        return value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Attributes must be read before calculateLayout, which depends on the text, symbol and
        // sizes.
        readAttributes(context, attrs);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
        calculateLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(textColor);
        // A 2 px line at 55% of the height strikes through the whole view; the width then returns
        // to 1.
        paint.setStrokeWidth(2 * 1.0f);
        if (strikeThrough) {
            canvas.drawLine(0, getMeasuredHeight() * 0.55f, getMeasuredWidth(), getMeasuredHeight() * 0.55f, paint);
        }
        paint.setStrokeWidth(1 * 1.0f);
        // All three runs share this baseline at the bottom edge inside the padding, so runs of
        // different sizes line up at their bottoms.
        int baseLineY = getMeasuredHeight() - getPaddingBottom();
        if (hasThousandsSeparator) {
            baseLineY -= dipToPx(getContext(), 3);
        }
        paint.setTextSize(symbolTextSize);
        // 加粗
        paint.setFakeBoldText(true);
        canvas.drawText(symbol, symbolX, baseLineY, paint);

        // Draw the integer
        paint.setTextSize(integerTextSize);
        canvas.drawText(integer, integerX, baseLineY, paint);

        // Draw the decimal
        paint.setTextSize(decimalTextSize);
        canvas.drawText(decimal, decimalX, baseLineY, paint);
        // Fake bold covers all three runs and is turned off again because the same paint is used
        // for measuring.
        paint.setFakeBoldText(false);
    }
    /**
     * Set the text of the view.
     *
     * @param text the price as a string, without the symbol.
     */
    public void setText(String text) {
        // Recomputes positions and content size from the new text, then measures and draws again.
        this.text = text;
        calculateLayout();
        requestLayout();
        invalidate();
    }
}
