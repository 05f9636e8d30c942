package com.zalsaro.entity.bean;

import com.zalsaro.entity.ItemType;
import com.zalsaro.network.JsonObject;

/**
 * A sub row of an expandable list. The label picks the row type (UIShowType.getExpandTypeCode).
 */
public class ExpandItem implements ItemType {

    public JsonObject data;
    private String label;
    private int level;

    public ExpandItem(JsonObject data, String label, int level) {
        this.data = data;
        this.label = label;
        this.level = level;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
