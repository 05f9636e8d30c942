package com.zalsaro.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * describe：去除汉字以及空格
 */
public class ChineseFilter implements InputFilter {

    private Pattern chinesePattern; //去除汉字和空格
    private String regex = "[\\u4e00-\\u9fa5]|\\s";

    public ChineseFilter() {
        chinesePattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Removes ideographs in the range U+4E00 to U+9FA5 and any whitespace. All other
        // characters pass through.
        return source.toString().replaceAll(regex, "");
    }

}
