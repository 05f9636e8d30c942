package com.zalsaro.server;

import com.google.gson.JsonObject;

/** Stand-in server: an error answer ({@code code} != 0 and {@code msg}). */
public class ApiError extends RuntimeException {
    private final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int code() {
        return code;
    }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", getMessage());
        return o;
    }
}
