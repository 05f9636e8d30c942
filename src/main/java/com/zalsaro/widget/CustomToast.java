/*
 * Short app-wide toasts. Every overload ends in the private show, which drops empty text, cancels
 * the toast still showing, and makes a new one from the application context. The context-free
 * overloads get that context from HSApplication.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zalsaro.HSApplication;

/**
 * App-wide short toasts, shown with the application context unless a context is given.
 */
public class CustomToast {

    /**
     * The last toast shown, kept so that a new message cancels it instead of queueing behind it.
     */
    private static Toast toast;

    public static void show(Context context, String message) {
        show(context, message, Gravity.BOTTOM);
    }

    private static void show(Context context, String message, int gravity) {
        // Null or empty text shows nothing and leaves the current toast showing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used even when an activity is passed, so the static toast
        // holds no activity.
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        // BOTTOM keeps the system's default toast position; any other gravity is applied with zero
        // offsets.
        if (gravity != Gravity.BOTTOM) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public static void show(String message) {
        show(HSApplication.getAppContext(), message);
    }

    public static void show(String message, int gravity) {
        show(HSApplication.getAppContext(), message, gravity);
    }

    public static void show(int resId) {
        show(HSApplication.getAppContext().getString(resId));
    }
}
