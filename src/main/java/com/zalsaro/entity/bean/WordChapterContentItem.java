package com.zalsaro.entity.bean;

import com.zalsaro.database.HS_dict_word;
import com.zalsaro.entity.ItemType;

/**
 * One word row under a chapter row of a word book's chapter list.
 */
public class WordChapterContentItem implements ItemType {

    public HS_dict_word word;
    private String label;
    private int level;

    public WordChapterContentItem(HS_dict_word word, String label, int level) {
        this.word = word;
        this.label = label;
        this.level = level;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /** The row text: the word. */
    @Override
    public String toString() {
        return word.getWord();
    }
}
