/*
 * Parses the query part of a URL into a map of parameter names to values; a repeated name keeps
 * its last value, and each call replaces the shared static map.
 */
package com.zalsaro.util;

import java.util.HashMap;
import java.util.Map;

public class SplitUtrls {

    private static Map<String, String> mMap = null;

    public static Map<String, String> parseQueryParams(String url) {

        String sub = url.substring(url.lastIndexOf("?") + 1, url.length());
        String[] split = sub.split("&");
        mMap = new HashMap<String, String>();
        for (int i = 0; i < split.length; i++) {
            String string = split[i];
            // Only the first '=' splits a pair, so any later ones stay in the value. Example:
            // "a=1&b=&c" gives a=1, b=null and c=null.
            String[] split2 = string.split("=", 2);
            String key = split2[0];
            String value = null;
            if (split2.length >= 2 && split2[1].length() > 0) {
                value = split2[1];
            }
            mMap.put(key, value);
        }
        return mMap;
    }
}
