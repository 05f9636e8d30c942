/*
 * Formats milliseconds as HH:mm:ss with hours not wrapped at 24: 3,723,000 ms gives "01:02:03" and
 * 100 hours gives "100:00:00".
 */
package com.zalsaro.util;

public class DateUtils {

    public static String formatDuration(long millis) {
        long hours = millis / 1000 / 60 / 60;
        long minutes = millis / 1000 / 60 % 60;
        long seconds = millis / 1000 % 60;
        return String.valueOf((hours < 10 ? "0" + hours : hours)) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }
}
