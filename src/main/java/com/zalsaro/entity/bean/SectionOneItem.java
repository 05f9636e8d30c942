package com.zalsaro.entity.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.zalsaro.entity.ItemType;
import com.zalsaro.network.JsonObject;

/**
 * A section row of an expandable list; its sub rows show under it when expanded. The label picks
 * the row type (UIShowType.getExpandTypeCode), the level its depth (1 = top); the buy note is the
 * server's word for those who have not bought.
 */
public class SectionOneItem<T> extends AbstractExpandableItem<T> implements ItemType {

    public JsonObject data;
    private String label;
    private int level;
    private String buyNote;

    public SectionOneItem(JsonObject data, String label, int level) {
        this.data = data;
        this.label = label;
        this.level = level;
    }

    public void setBuyNote(String buyNote) {
        this.buyNote = buyNote;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getLevel() {
        return level;
    }

    /** The section's title, what a row of its type shows. */
    @Override
    public String toString() {
        return data.get("title");
    }
}
