/*
 * Draws a square view with a filled slanted band or triangle and one line of text rotated 45
 * degrees across it. initAttributes reads text size, text color, slant size, background color,
 * text and mode once from XML and creates the two paints. onDraw first fills the path chosen by
 * mode with paint, then rotates the canvas about a pivot from computeTextPosition and draws the
 * text with textPaint. The setters update a paint or the text and request a redraw with
 * postInvalidate. Width and height must be equal, or drawing throws.
 */
package com.zalsaro.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zalsaro.R;

public class SlantedTextView extends View {

    /**
     * Mode values match the integer read from attribute index 5. The first four fill a band of
     * width slantSize along a diagonal; the other four fill half the square as a triangle.
     */
    private static final int MODE_TOP_RIGHT = 0;
    private static final int MODE_BOTTOM_RIGHT = 1;
    private static final int MODE_BOTTOM_LEFT = 2;
    private static final int MODE_TOP_LEFT = 3;
    private static final int MODE_DIAGONAL = 4;
    private static final int MODE_RIGHT_EDGE = 5;
    private static final int MODE_BOTTOM_EDGE = 6;
    private static final int MODE_BOTTOM_RIGHT_HALF = 7;

    /**
     * Band width measured along the edges. Half of it is also taken off the text area and used as
     * the text shift.
     */
    private float slantSize = 40f;
    private float textSize = 16f;
    private int backgroundColor = Color.TRANSPARENT;
    private int textColor = Color.WHITE;
    private String text = "";
    private Paint paint;
    private TextPaint textPaint;
    private int mode = 0;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private Path buildTopRightPath(Path path, int w, int h) {
        path.moveTo(w, 0);
        path.lineTo(0, h);
        path.lineTo(0, h - slantSize);
        path.lineTo(w - slantSize, 0);
        return path;
    }

    /**
     * A new Path starts at (0,0), so builders that never call moveTo use the top-left corner as
     * their first point.
     */
    private void drawBackground(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        // Every path assumes a square, so a non-square size throws IllegalStateException on each
        // draw.
        if(width != height) {
            throw new IllegalStateException("SlantedTextView's width must equal to height");
        }
        // A mode outside 0 to 7 matches no case, leaving the path empty, so no background is
        // filled.
        switch (mode) {
            case MODE_TOP_RIGHT:
                path = buildTopRightPath(path, width, height);
                break;
            case MODE_BOTTOM_RIGHT:
                path = buildBottomRightPath(path, width, height);
                break;
            case MODE_BOTTOM_LEFT:
                path = buildBottomLeftPath(path, width, height);
                break;
            case MODE_TOP_LEFT:
                path = buildTopLeftPath(path, width, height);
                break;
            case MODE_DIAGONAL:
                path = buildDiagonalPath(path, width, height);
                break;
            case MODE_RIGHT_EDGE:
                path = buildRightEdgePath(path, width, height);
                break;
            case MODE_BOTTOM_EDGE:
                path = buildBottomEdgePath(path, width, height);
                break;
            case MODE_BOTTOM_RIGHT_HALF:
                path = buildBottomRightHalfPath(path, width, height);
                break;
        }
        // close joins the last point back to the first, completing the band or triangle.
        path.close();
        canvas.drawPath(path, paint);
        canvas.save();
    }

    /**
     * Returns {startX, startY, pivotX, pivotY, degrees}, with the text box centered in a bgWidth
     * by bgHeight rect that each mode shifts by defaultOffset.
     */
    private float[] computeTextPosition(Canvas canvas, int bgWidth, int bgHeight) {
        float startX = 0f,
                startY = 0f,
                rotatedX = 0f,
                rotatedY = 0f,
                rotatedDegree = 0f;
        // Half the slant, truncated to int: slantSize 40 gives 20, and 25 gives 12.
        int defaultOffset = (int) (slantSize / 2);
        switch (mode) {
            case MODE_TOP_RIGHT:
            case MODE_DIAGONAL: {
                // The rect sits at the origin. Example: bgWidth 80 and a text width of 30 give
                // left (80 - 30) / 2 = 25, and the pivot is the rect's center with -45 degrees.
                Rect targetRect = new Rect(0, 0, bgWidth, bgHeight);
                RectF targetRectF = new RectF(targetRect);
                targetRectF.right = textPaint.measureText(text, 0, text.length());
                targetRectF.bottom = textPaint.descent() - textPaint.ascent();
                targetRectF.left += (targetRect.width() - targetRectF.right) / 2.0f;
                targetRectF.top += (targetRect.height() - targetRectF.bottom) / 2.0f;
                startX = targetRectF.left;
                // ascent is negative, so subtracting it moves from the top of the text box down to
                // the baseline that drawText expects.
                startY = targetRectF.top - textPaint.ascent();
                rotatedX = bgWidth / 2;
                rotatedY = bgHeight / 2;
                rotatedDegree = -45;
                break;
            }
            case MODE_BOTTOM_RIGHT:
            case MODE_RIGHT_EDGE: {

                // Same centering, but the rect and the pivot are shifted right by defaultOffset
                // and the rotation is +45 degrees.
                Rect targetRect = new Rect(defaultOffset, 0, bgWidth + defaultOffset, bgHeight);
                RectF targetRectF = new RectF(targetRect);
                targetRectF.right = textPaint.measureText(text, 0, text.length());
                targetRectF.bottom = textPaint.descent() - textPaint.ascent();
                targetRectF.left += (targetRect.width() - targetRectF.right) / 2.0f;
                targetRectF.top += (targetRect.height() - targetRectF.bottom) / 2.0f;
                startX = targetRectF.left;
                startY = targetRectF.top - textPaint.ascent();
                rotatedX = bgWidth/2 + defaultOffset;
                rotatedY = bgHeight / 2;
                rotatedDegree = 45;
                break;
            }
            case MODE_BOTTOM_LEFT:
            case MODE_BOTTOM_EDGE:
            {

                // Rect and pivot are shifted down by defaultOffset instead, still rotating +45
                // degrees.
                Rect targetRect = new Rect(0, defaultOffset, bgWidth, bgHeight + defaultOffset);
                RectF targetRectF = new RectF(targetRect);
                targetRectF.right = textPaint.measureText(text, 0, text.length());
                targetRectF.bottom = textPaint.descent() - textPaint.ascent();
                targetRectF.left += (targetRect.width() - targetRectF.right) / 2.0f;
                targetRectF.top += (targetRect.height() - targetRectF.bottom) / 2.0f;
                startX = targetRectF.left;
                startY = targetRectF.top - textPaint.ascent();
                rotatedX = bgWidth/2;
                rotatedY = bgHeight / 2 + defaultOffset;
                rotatedDegree = 45;
                break;
            }
            case MODE_TOP_LEFT:
            case MODE_BOTTOM_RIGHT_HALF:
            {

                // Rect and pivot are shifted both right and down by defaultOffset, rotating -45
                // degrees.
                Rect targetRect = new Rect(defaultOffset, defaultOffset, bgWidth + defaultOffset, bgHeight + defaultOffset);
                RectF targetRectF = new RectF(targetRect);
                targetRectF.right = textPaint.measureText(text, 0, text.length());
                targetRectF.bottom = textPaint.descent() - textPaint.ascent();
                targetRectF.left += (targetRect.width() - targetRectF.right) / 2.0f;
                targetRectF.top += (targetRect.height() - targetRectF.bottom) / 2.0f;
                startX = targetRectF.left;
                startY = targetRectF.top - textPaint.ascent();
                rotatedX = bgWidth/2 + defaultOffset;
                rotatedY = bgHeight / 2 + defaultOffset;
                rotatedDegree = -45;
                break;
            }
        }
        return new float[]{startX, startY, rotatedX, rotatedY, rotatedDegree};
    }

    private void drawText(Canvas canvas) {
        // The text area is the canvas minus half the slant: a 100 px canvas with slantSize 40
        // gives 80.
        int bgWidth = (int) (canvas.getWidth() - slantSize / 2);
        int bgHeight = (int) (canvas.getHeight() - slantSize / 2);

        float[] positionAndDegree = computeTextPosition(canvas, bgWidth, bgHeight);

        float startX = positionAndDegree[0],
                startY = positionAndDegree[1],
                rotatedX = positionAndDegree[2],
                rotatedY = positionAndDegree[3];
        // Rotates the whole canvas about the pivot so the text runs along the band; drawBackground
        // has already run, so the background is not rotated.
        canvas.rotate(positionAndDegree[4], rotatedX, rotatedY);
        canvas.drawText(text, startX, startY, textPaint);
    }

    private Path buildBottomRightPath(Path path, int w, int h) {
        path.lineTo(w, h);
        path.lineTo(w, h - slantSize);
        path.lineTo(slantSize, 0);
        return path;
    }

    private Path buildBottomLeftPath(Path path, int w, int h) {
        path.lineTo(w, h);
        path.lineTo(w - slantSize, h);
        path.lineTo(0, slantSize);
        return path;
    }

    private Path buildTopLeftPath(Path path, int w, int h) {
        path.moveTo(0, h);
        path.lineTo(slantSize, h);
        path.lineTo(w, slantSize);
        path.lineTo(w, 0);
        return path;
    }

    private Path buildDiagonalPath(Path path, int w, int h) {
        path.lineTo(0, h);
        path.lineTo(w, 0);
        return path;
    }

    private Path buildRightEdgePath(Path path, int w, int h) {
        path.lineTo(w, 0);
        path.lineTo(w, h);
        return path;
    }

    private Path buildBottomEdgePath(Path path, int w, int h) {
        path.lineTo(w, h);
        path.lineTo(0, h);
        return path;
    }

    private Path buildBottomRightHalfPath(Path path, int w, int h) {
        path.moveTo(0, h);
        path.lineTo(w, h);
        path.lineTo(w, 0);
        return path;
    }

    /**
     * Sets the color on paint directly so the next draw uses it; postInvalidate can be called from
     * a non-UI thread.
     */
    public SlantedTextView setSlantedBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        paint.setColor(this.backgroundColor);
        postInvalidate();
        return this;
    }

    /**
     * text must not be null, because computeTextPosition calls text.length() on every draw.
     */
    public SlantedTextView setText(String text) {
        this.text = text;
        postInvalidate();
        return this;
    }

    /**
     * The numeric indices must follow the attribute order of the SlantedTextView styleable: 0 text
     * size, 1 background color, 2 text, 3 text color, 4 slant size, 5 mode. The paints are created
     * here, so the setters rely on a constructor having called this.
     */
    public void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SlantedTextView);
        // indices into R.styleable.SlantedTextView
        textSize = typedArray.getDimension(0, textSize);
        textColor = typedArray.getColor(3, textColor);
        slantSize = typedArray.getDimension(4, slantSize);
        backgroundColor = typedArray.getColor(1, backgroundColor);
        // Text and mode change only when their attribute is present; otherwise the field defaults
        // stay.
        if (typedArray.hasValue(2)) {
            text = typedArray.getString(2);
        }
        if (typedArray.hasValue(5)) {
            mode = typedArray.getInt(5, MODE_TOP_RIGHT);
        }
        typedArray.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // SRC_OVER draws the fill over whatever lies beneath, the usual alpha blending.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    public SlantedTextView setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(this.textColor);
        postInvalidate();
        return this;
    }

    public int getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }

    /**
     * Background first, then text, so the text is drawn on top of the filled path.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawText(canvas);
    }
}
