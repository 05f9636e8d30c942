// Stand-in for HappyBubble (com.xujiaji.happybubble): the bubble dialog, a plain Dialog. setClickedView is
// the view it points at, addContentView its content, setBubbleLayout its frame, setPosition its side;
// a() (an obfuscated name not matched to a real one) puts the content in the frame and shows it.
package com.xujiaji.happybubble;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

public class BubbleDialog extends Dialog {
    public enum Position {
        BOTTOM
    }

    private View clickedView;
    private View contentView;
    private BubbleLayout bubbleLayout;
    private Position position;

    public BubbleDialog(Activity activity) {
        super(activity);
    }

    public BubbleDialog setClickedView(View clickedView) {
        this.clickedView = clickedView;
        return this;
    }

    public BubbleDialog addContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog a() {
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        if (contentView != null && contentView.getParent() == null) {
            bubbleLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(bubbleLayout);
        show();
        return this;
    }
}
