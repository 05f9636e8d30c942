/*
 * An ImageView that can derive its height from its width through a ratio attribute, falling back
 * to normal ImageView measuring when the attribute is absent.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalsaro.R;

public class MyImageView extends ImageView {

    private float aspectRatio;

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.myImageView);
        // Becomes -1 when the attribute is missing, which keeps normal ImageView measuring.
        aspectRatio = typedArray.getFloat(0, -1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Example: width 300 with ratio 0.5 gives height 150; the int cast drops any fraction.
        int height = (int) (width * aspectRatio);

        // The height spec reuses the width's mode, so an EXACTLY width forces the computed height
        // exactly, while an AT_MOST width makes it only a cap.
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(height,widthMode));
    }
}
