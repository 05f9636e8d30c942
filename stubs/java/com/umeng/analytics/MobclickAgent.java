// Stand-in for Umeng analytics (com.umeng.analytics): page and session statistics; every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    /**
     * Empty here, while Umeng records a session statistic on this call.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void a(boolean enable) {
    }

    public static void b(boolean enable) {
    }

    public static void c(boolean enable) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
