package com.zalsaro.entity.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.zalsaro.entity.ItemType;
import com.zalsaro.network.JsonObject;

/**
 * A title row of an expandable list; its sub rows show under it when expanded. The label picks
 * the row type (UIShowType.getExpandTypeCode), the level its depth (1 = top).
 */
public class MealTitleItem extends AbstractExpandableItem<ItemType> implements ItemType {

    public JsonObject data;
    private String label;
    private int level;

    public MealTitleItem(JsonObject data, String label, int level) {
        this.data = data;
        this.label = label;
        this.level = level;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getLevel() {
        return level;
    }
}
