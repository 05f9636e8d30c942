/*
 * Subclasses map a library BaseDanmaku to their own BaseDanmakuData subtype T.
 */
package com.zalsaro.ijkplayer.danmaku;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Description: 弹幕数据转换器
 */

public abstract class BaseDanmakuConverter<T extends BaseDanmakuData> {
    public abstract T convert(BaseDanmaku danmaku);
}
