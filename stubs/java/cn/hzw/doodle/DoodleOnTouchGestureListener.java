// Stand-in for Doodle (cn.hzw.doodle): the board's gesture handling; no gestures are drawn.
package cn.hzw.doodle;

public class DoodleOnTouchGestureListener {
    private final DoodleView doodleView;
    private final ISelectionListener selectionListener;

    public DoodleOnTouchGestureListener(DoodleView doodleView, ISelectionListener selectionListener) {
        this.doodleView = doodleView;
        this.selectionListener = selectionListener;
    }

    public interface ISelectionListener {
    }
}
