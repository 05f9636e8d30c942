package com.zalsaro.entity.bean;

import com.zalsaro.network.JsonObject;

/**
 * A chapter row of a word book's chapter list; the chapter's words are its sub rows.
 */
public class WordChapterTitleItem extends ExpandRowItem<JsonObject> {

    public WordChapterTitleItem(JsonObject data, String label, int level) {
        super(data, label, level);
    }

    /** The row text: the chapter's name. */
    @Override
    public String toString() {
        return data.get("section_name");
    }
}
