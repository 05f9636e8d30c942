// Stand-in for Doodle (cn.hzw.doodle): the drawing board. A FrameLayout that keeps its settings,
// draws nothing, reports ready when attached, and on save() hands a copy of its picture to the
// listener. No strokes are drawn, so undo() has nothing to undo.
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;
import cn.hzw.doodle.core.IDoodleTouchDetector;

public class DoodleView extends FrameLayout implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private boolean ready;
    private float size;
    private IDoodleColor color = new DoodleColor(0xffff0000);
    private IDoodlePen pen = DoodlePen.BRUSH;
    private IDoodleShape shape = DoodleShape.HAND_WRITE;
    private IDoodleTouchDetector touchDetector;
    private int rotation;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!ready) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        this.shape = shape;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    public IDoodleColor getColor() {
        return color;
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector touchDetector) {
        this.touchDetector = touchDetector;
    }

    public void setDoodleRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getDoodleRotation() {
        return rotation;
    }

    /**
     * The picture handed to onSaved is a copy of the bitmap given to the constructor, unchanged
     * (null when none was given), and the callback does nothing; Doodle hands over the picture
     * with the user's strokes drawn in.
     */
    public void save() {
        listener.onSaved(this, bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true), new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void undo() {
    }
}
