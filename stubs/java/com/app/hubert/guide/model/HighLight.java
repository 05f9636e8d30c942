// Stand-in for NewbieGuide (com.app.hubert.guide): a highlighted area of a guide page.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {
    public enum Shape {
        ROUND_RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final int round;

    public HighLight(View view, Shape shape, int round) {
        this.view = view;
        this.shape = shape;
        this.round = round;
    }
}
