package com.zalsaro.entity.bean;

import com.zalsaro.network.JsonObject;

/**
 * A sub row of an expandable list.
 */
public class ExpandItem extends ExpandRowItem<JsonObject> {

    public ExpandItem(JsonObject data, String label, int level) {
        super(data, label, level);
    }
}
