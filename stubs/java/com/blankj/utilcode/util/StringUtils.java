// Stand-in for utilcode's StringUtils: length of a text, 0 for null.
package com.blankj.utilcode.util;

public class StringUtils {

    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }
}
