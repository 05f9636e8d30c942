/*
 * Zoomable image view. A ScaleGestureDetector's callback scales a private matrix around the pinch
 * focus, keeping the total scale between 1 and 4. onTouchEvent feeds each event to the detector
 * first, then pans the same matrix with one finger while zoomed in. When a gesture ends at scale
 * 1, the view goes back to FIT_CENTER.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image that is zoomed with two fingers and moved with one while zoomed in.
 */
public class ImageTouchView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Total zoom relative to the fitted image; the clamp in onScale keeps it within 1 to
     * MAX_SCALE.
     */
    private float scale = 1f;
    private float lastX, lastY;

    public ImageTouchView(Context context) {
        this(context, null);
    }

    public ImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so the total stays in range: at scale 2 a requested 3
                // becomes 4 / 2 = 2, and a requested 0.25 becomes 1 / 2 = 0.5.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                // On the first zoom from rest, the fitted matrix is copied and the view switches
                // to MATRIX, so zooming starts from the image as it was shown.
                if (scale == 1f) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning runs only while zoomed, with one finger, and not during a pinch, so
                // lifting one finger of a pinch does not jerk the image.
                if (scale > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Resets the last position to the finger that stays down, so the next move does
                // not jump by the distance between the fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                // Back at scale 1, FIT_CENTER is restored, which also drops any panning offset.
                if (scale <= 1f) {
                    scale = 1f;
                    setScaleType(ScaleType.FIT_CENTER);
                }
                break;
        }
        // Every event is consumed so the detector receives the whole gesture.
        return true;
    }
}
