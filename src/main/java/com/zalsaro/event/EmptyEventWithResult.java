/*
 * Wraps a JsonObject result fixed at construction, together with an int status that starts at 0
 * and changes only through setStatus.
 */
package com.zalsaro.event;

import com.zalsaro.network.JsonObject;

public class EmptyEventWithResult {
    private int status;
    private JsonObject result;

    public EmptyEventWithResult(JsonObject result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JsonObject getResult() {
        return result;
    }

}
