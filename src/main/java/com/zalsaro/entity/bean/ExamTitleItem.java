package com.zalsaro.entity.bean;

import com.zalsaro.network.JsonObject;

/**
 * A title row of an expandable list; its sub rows show under it when expanded.
 */
public class ExamTitleItem extends ExpandRowItem<JsonObject> {

    public ExamTitleItem(JsonObject data, String label, int level) {
        super(data, label, level);
    }
}
