/*
 * Abstract base for danmaku records that holds type, content, time, text size and text colour as
 * private fields. Its toString prints all five, with only content wrapped in single quotes.
 */
package com.zalsaro.ijkplayer.danmaku;

public abstract class BaseDanmakuData {
    private int type;
    private String content;
    private long time;
    private float textSize;
    private int textColor;

    @Override
    public String toString() {
        return "BaseDanmakuData{" +
                "type=" + type +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", textSize=" + textSize +
                ", textColor=" + textColor +
                '}';
    }
}
