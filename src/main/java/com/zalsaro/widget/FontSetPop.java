package com.zalsaro.widget;

/**
 * Text size levels of the word pages; the saved level index ("key_word_text_level_index",
 * default 1) picks one. Entries are twice the size in dip.
 */
public class FontSetPop {

    public static final int[] textSizes = {28, 32, 36, 40};
}
