/*
 * Fills its width with a repeating band of slanted stripes that alternate between two resource
 * colors. Stripe size scales with the view height: each stripe is 7 heights wide and stripes sit 1
 * height apart, so the pattern keeps its shape at any height.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zalsaro.R;
import com.zalsaro.util.Utils;

public class MailLineView extends View {
    private final int stripeCount = 7; //柱子宽度是高度的倍数
    private final int stripeGap = 1; //柱子之间的间距
    private Path path;
    private Paint paint;

    public MailLineView(Context context) {
        this(context, null);
    }

    public MailLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MailLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // At zero height x would never advance, because every step is a multiple of height, so the
        // loop below would never end.
        if (height <= 0) return;
        int count = 0;
        int stripeWidth = stripeCount * height;
        int x = 0;
        while (x < width) {
            // Example at height 10: the first stripe starts at x = 10, with its bottom edge from
            // 10 to 70 and its top edge from 20 to 80, a 45 degree slant. x then moves to 80, and
            // the next gap puts the second stripe at 90.
            x += stripeGap * height;
            count++;
            // Odd-numbered stripes take the first color and even-numbered ones the second,
            // starting with the first.
            if (count % 2 == 1) {
                paint.setColor(Utils.getColor(R.color.color_f23030));
            } else {
                paint.setColor(Utils.getColor(R.color.color_00ccff));
            }
            path = new Path();
            path.moveTo(x, height);
            path.lineTo(x + stripeWidth - height, height);
            path.lineTo(x + stripeWidth, 0);
            path.lineTo(x + height, 0);
            path.close();
            canvas.drawPath(path, paint);
            x += stripeWidth;

        }

    }
}
