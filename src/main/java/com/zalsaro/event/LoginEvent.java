/*
 * Wraps one int code, set at construction and read via getCode.
 */
package com.zalsaro.event;

public class LoginEvent {
    private int code;

    public LoginEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
