package com.zalsaro.entity.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.zalsaro.entity.ItemType;
import com.zalsaro.network.JsonObject;

/**
 * A chapter row of a word book's chapter list; the chapter's words are its sub rows. The label
 * picks the row type (UIShowType.getExpandTypeCode), the level its depth (1 = top).
 */
public class WordChapterTitleItem extends AbstractExpandableItem<ItemType> implements ItemType {

    public JsonObject data;
    private String label;
    private int level;

    public WordChapterTitleItem(JsonObject data, String label, int level) {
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

    /** The row text: the chapter's name. */
    @Override
    public String toString() {
        return data.get("section_name");
    }
}
