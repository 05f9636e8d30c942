/*
 * Holds a single int code given to the constructor and returned by getCode.
 */
package com.zalsaro.event;

public class OnCancelEvent {
    private int code;

    public OnCancelEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
