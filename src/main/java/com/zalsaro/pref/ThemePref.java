package com.zalsaro.pref;

import android.content.Context;

import com.zalsaro.R;
import com.zalsaro.util.PrefHelper;

/**
 * Day or night reading theme of the question and word pages: mode 0 is day, 1 is night.
 */
public class ThemePref {

    private static final String KEY_THEME_MODE = "theme_mode";

    public static int getThemeId(Context context) {
        return PrefHelper.getInt(KEY_THEME_MODE, 0);
    }

    public static void setThemeMode(Context context, int mode) {
        PrefHelper.putInt(KEY_THEME_MODE, mode);
    }

    public static boolean isNightMode(Context context) {
        return getThemeId(context) == 1;
    }

    public static boolean isDayMode(Context context) {
        return !isNightMode(context);
    }

    /**
     * True when the night theme is switched on.
     */
    public static boolean isThemeSwitched(Context context) {
        return isNightMode(context);
    }

    public static int getThemeResId(Context context) {
        return isNightMode(context) ? R.style.word_night_theme : R.style.word_day_theme;
    }
}
