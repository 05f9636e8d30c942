/*
 * Provides static view helpers: a clipboard copy with a toast, setting one view's top margin to
 * sit below another view's on-screen position, and a click debounce whose last click time is a
 * static field shared by every caller.
 */
package com.zalsaro.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zalsaro.widget.CustomToast;

/**
 * View相关工具类
 */

public class ViewUtils {
    private static int minClickInterval = 500;
    private static long lastClickTime = 0;

    /**
     * 复制到系统剪切板上
     *
     * @param context 应用上下文
     * @param content 内容
     */
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // Both branches show a centered CustomToast; failure is reported only when no
            // ClipboardManager is returned.
            manager.setPrimaryClip(ClipData.newPlainText("xdroid_copy", content));
            CustomToast.show("复制成功", Gravity.CENTER);
        } else {
            CustomToast.show("复制失败", Gravity.CENTER);
        }
    }

    public static void setTopBelow(View viewToSet, View flagView) {
        ViewGroup.LayoutParams lpset = viewToSet.getLayoutParams();
        ViewGroup.MarginLayoutParams set;
        if (lpset instanceof ViewGroup.MarginLayoutParams) {
            set = (ViewGroup.MarginLayoutParams) lpset;
        } else {
            set = new ViewGroup.MarginLayoutParams(lpset);
        }
        int[] pos = new int[2];
        flagView.getLocationOnScreen(pos);
        // The margin is the flag view's screen Y plus its height plus 30 raw pixels: Y 200 and
        // height 100 give 330. If flagView is not laid out yet, its height is 0.
        set.setMargins(0, pos[1] + flagView.getHeight() + 30, 0, 0);
        viewToSet.setLayoutParams(set);
    }

    public static boolean isFastClick() {
        boolean isFastClick = false;
        long curClickTime = System.currentTimeMillis();
        // The time is updated even on a fast click, so clicks at 1000, 1400 and 1800 ms all count
        // as fast, because each is compared only with the click before it.
        isFastClick = (curClickTime - lastClickTime) <= minClickInterval;
        lastClickTime = curClickTime;
        return isFastClick;
    }
}
