package com.zalsaro.event;

/**
 * A download's progress: its what, the percentage, the bytes so far and, when known, the whole
 * length.
 */
public class OnProgressEvent {
    private int what;
    private int progress;
    private long fileCount;
    private long contentLength;

    public OnProgressEvent(int what, int progress, long fileCount) {
        this(what, progress, fileCount, 0);
    }

    public OnProgressEvent(int what, int progress, long fileCount, long contentLength) {
        this.what = what;
        this.progress = progress;
        this.fileCount = fileCount;
        this.contentLength = contentLength;
    }

    public int getWhat() {
        return what;
    }

    public int getProgress() {
        return progress;
    }
}
