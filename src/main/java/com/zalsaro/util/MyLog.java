package com.zalsaro.util;

// Logging is disabled: all methods are no-ops.
public class MyLog {

    /**
     * Callers still build their message strings; only the output is dropped.
     */
    public static void logVerbose(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logWarning(String tag, String msg) {
    }
}
