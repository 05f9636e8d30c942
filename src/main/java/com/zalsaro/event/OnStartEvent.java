package com.zalsaro.event;

import com.yolanda.nohttp.Headers;

/**
 * A download has started: its what, whether it resumes, the bytes already held, the headers and
 * the whole size.
 */
public class OnStartEvent {
    private int what;
    private boolean isResume;
    private long rangeSize;
    private Headers headers;
    private long allCount;

    public OnStartEvent(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
        this.what = what;
        this.isResume = isResume;
        this.rangeSize = rangeSize;
        this.headers = headers;
        this.allCount = allCount;
    }

    public int getWhat() {
        return what;
    }

    public long getAllCount() {
        return allCount;
    }
}
