/*
 * Stores an int code and a message string; only the message is exposed through a getter.
 */
package com.zalsaro.event;

public class OnFinishEvent {
    private int code;
    private String message;

    public OnFinishEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
