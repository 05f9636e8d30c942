// Stand-in for utilcode's Utils: the application context the helpers here work with.
package com.blankj.utilcode.util;

import android.content.Context;

final class Utils {

    private Utils() {
    }

    static Context getApp() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application", e);
        }
    }
}
