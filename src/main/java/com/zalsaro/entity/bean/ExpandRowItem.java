package com.zalsaro.entity.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.zalsaro.entity.ItemType;

/**
 * A row of an expandable list: its data, the label that picks the row type
 * (UIShowType.getExpandTypeCode) and its level (1 = top). A title row's sub rows show under it
 * when expanded.
 */
public class ExpandRowItem<T> extends AbstractExpandableItem<ItemType> implements ItemType {

    public T data;
    private String label;
    private int level;

    public ExpandRowItem(T data, String label, int level) {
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
