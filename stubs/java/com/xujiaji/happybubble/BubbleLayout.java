// Stand-in for HappyBubble (com.xujiaji.happybubble): the bubble frame. A FrameLayout that keeps its
// look settings and shows its bubble colour as background.
package com.xujiaji.happybubble;

import android.content.Context;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private int bubbleRadius;
    private int shadowColor;
    private int shadowRadius;
    private int lookWidth;
    private int lookLength;

    public BubbleLayout(Context context) {
        super(context);
    }

    public void setBubbleColor(int color) {
        setBackgroundColor(color);
    }

    public void setBubbleRadius(int radius) {
        this.bubbleRadius = radius;
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
    }

    public void setShadowRadius(int radius) {
        this.shadowRadius = radius;
    }

    public void setLookWidth(int width) {
        this.lookWidth = width;
    }

    public void setLookLength(int length) {
        this.lookLength = length;
    }
}
