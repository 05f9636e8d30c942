package com.zalsaro.util;

public class DateUtils {

    public static String formatDuration(long millis) {
        long ms = millis;
        long hours = ms / 1000 / 60 / 60;
        long minutes = ms / 1000 / 60 % 60;
        long seconds = ms / 1000 % 60;
        // Hours do not wrap: 90,061,000 ms gives "25:01:01".
        String time = String.valueOf((hours < 10 ? "0" + hours : hours)) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        return time;
    }
}
