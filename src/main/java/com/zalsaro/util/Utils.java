package com.zalsaro.util;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zalsaro.HSApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: sizes and colours, URLs, text and time, files, and the action router.
 */
public class Utils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(HSApplication.getAppContext(), colorRes);
    }

    public static String joinUrl(String base, String path) {
        if (TextUtils.isEmpty(base)) {
            return path;
        }
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        return base.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    public static String toStamp(long millis) {
        return String.valueOf(millis / 1000);
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Cached answers are stored as they come. */
    public static String encodeData(String data) {
        return data;
    }

    public static String decodeData(String data) {
        return data;
    }
}
