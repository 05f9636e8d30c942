// Stand-in for Doodle (cn.hzw.doodle): the board's touch detector, holding its gesture listener.
package cn.hzw.doodle;

import android.content.Context;

import cn.hzw.doodle.core.IDoodleTouchDetector;

public class DoodleTouchDetector implements IDoodleTouchDetector {
    private final DoodleOnTouchGestureListener listener;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
    }
}
