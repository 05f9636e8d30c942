/*
 * Stores an int code and an Exception, but only the code is exposed through a getter.
 */
package com.zalsaro.event;

public class OnDownloadErrorEvent {
    private int code;
    private Exception exception;

    public OnDownloadErrorEvent(int code, Exception ex) {
        this.code = code;
        this.exception = ex;
    }

    public int getCode() {
        return code;
    }

}
