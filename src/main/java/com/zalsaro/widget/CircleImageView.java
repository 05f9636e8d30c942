/*
 * Avatar image view: a RoundedImageView that switches on oval clipping in both constructors, so
 * inflated and code-built instances alike draw their picture clipped to an ellipse fitting the
 * view.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Round image (avatars).
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        super(context);
        setOval(true);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
