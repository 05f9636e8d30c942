// Stand-in for Doodle (cn.hzw.doodle): a pen colour, plain or taken from a bitmap; getColor() is its colour.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodleColor;

public class DoodleColor implements IDoodleColor {
    private final int color;
    private final Bitmap bitmap;

    public DoodleColor(int color) {
        this.color = color;
        this.bitmap = null;
    }

    public DoodleColor(Bitmap bitmap) {
        this.color = 0;
        this.bitmap = bitmap;
    }

    public int getColor() {
        return color;
    }
}
