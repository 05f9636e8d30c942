/*
 * Wraps a JsonObject of ad data in a public, reassignable field.
 */
package com.zalsaro.event;

import com.zalsaro.network.JsonObject;

public class AdEvent {
    public JsonObject adData;

    public AdEvent(JsonObject adData) {
        this.adData = adData;
    }
}
