/*
 * Callback that receives danmaku items of type T and reports whether it is enabled.
 */
package com.zalsaro.ijkplayer.danmaku;

public interface OnDanmakuListener<T> {
    void onDanmaku(T danmaku);

    boolean isEnabled();
}
