// Stand-in for utilcode's VibrateUtils: vibrates the device for the given milliseconds.
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {

    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
