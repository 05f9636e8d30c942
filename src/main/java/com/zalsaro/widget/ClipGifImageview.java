/*
 * GIF image view that, when type is 1, clips its drawing to the region above a curved bottom edge
 * before the GIF is drawn; any other type draws unclipped. setArcHeight and setType only store
 * their values and do not request a redraw, so they apply from the next draw onward.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

/**
 * 裁剪gifImageview，裁剪某些区域
 */

public class ClipGifImageview extends GifImageView {
    private int type = 0;
    private int arcHeight;
    public ClipGifImageview(Context context) {
        super(context);
    }

    public ClipGifImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type == 1){
            // The path runs down the left edge, curves from bottom-left to bottom-right, and
            // returns up the right edge. The control point sits 2 * arcHeight above the bottom and
            // 10px left of center, so the curve's middle rises about arcHeight above the bottom.
            // Example: height 300 and arcHeight 20 put the curve's middle near y 280, and the area
            // below the curve is cut away.
            Path path = new Path();
            path.moveTo(0,0);
            path.lineTo(0,getHeight());
            path.quadTo(getWidth()/2 - 10,getHeight() - 2*arcHeight,getWidth(),getHeight());
            path.lineTo(getWidth(),0);
            path.close();
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    public void setArcHeight(int arcHeight){
        this.arcHeight = arcHeight;
    }
    public void setType(int i){
        type = i;
    }
}
