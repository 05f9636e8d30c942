package com.zalsaro.entity.bean;

import com.zalsaro.database.HS_dict_word;

/**
 * One word row under a chapter row of a word book's chapter list.
 */
public class WordChapterContentItem extends ExpandRowItem<HS_dict_word> {

    public WordChapterContentItem(HS_dict_word word, String label, int level) {
        super(word, label, level);
    }

    /** The row text: the word. */
    @Override
    public String toString() {
        return data.getWord();
    }
}
