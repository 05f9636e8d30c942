// Stand-in for Doodle (cn.hzw.doodle): told when the board is ready (a(IDoodle)) and when it saves
// (a(IDoodle, Bitmap, Runnable)).
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    void a(IDoodle doodle);

    void a(IDoodle doodle, Bitmap bitmap, Runnable callback);
}
