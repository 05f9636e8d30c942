/*
 * Generic event pairing an int code with optional data of type T and a progress value; code and
 * data are set only by the constructors, progress only by setProgress.
 */
package com.zalsaro.event;

public class CommenEvent < T> {
    private int code;
    private T data;
    private int progress;

    /**
     * Leaves data null and progress at 0, so only the code carries meaning.
     */
    public CommenEvent(int code) {
        this.code = code;
    }

    public CommenEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public T getData() {
        return data;
    }

    public int getProgress() {
        return progress;
    }
}
