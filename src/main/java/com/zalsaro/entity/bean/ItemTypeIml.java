/*
 * Wraps a JsonObject with a type name, reported as the ItemType label, plus an optional extra
 * object.
 */
package com.zalsaro.entity.bean;

import com.zalsaro.entity.ItemType;
import com.zalsaro.network.JsonObject;

public class ItemTypeIml<T> implements ItemType {
    public JsonObject json;
    private String typeName;
    public Object extra;

    public ItemTypeIml(JsonObject json, String typeName) {
        this.json = json;
        this.typeName = typeName;
    }
    /**
     * Same as the two-argument form but also sets extra, which otherwise stays null.
     */
    public ItemTypeIml(JsonObject json, String typeName, Object extra) {
        this.json = json;
        this.typeName = typeName;
        this.extra = extra;
    }

    @Override
    public String getLabel() {
        return typeName;
    }
}
