/*
 * An ImageView whose height is set to one third of the width it is offered.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyLargeSquareImageView extends ImageView {
    public MyLargeSquareImageView(Context context) {
        super(context);
    }

    public MyLargeSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLargeSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) ;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // This is integer division: width 900 gives 300 and width 100 gives 33.
        int height = width / 3;

        // The height spec reuses the width's mode, so an exact width makes the height exact too,
        // while an AT_MOST width makes it only a cap.
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(height,widthMode));
    }
}
