/*
 * Keeps a lazily created static stack of activities that callers push onto, so that the newest can
 * be finished alone or every tracked one finished at once.
 */
package com.zalsaro.common;

import android.app.Activity;

import java.util.Stack;

/**
 * activity 堆栈管理
 *
 */

public class ActivityStack {
    public static Stack<Activity> stack;

    /**
     * 结束当前
     */
    public static void finishCurrent() {
        ensureStack();
        if (!stack.isEmpty()) {
            // Pop removes the activity before finishing it, so a repeated call finishes the next
            // one down.
            stack.pop().finish();
        }
    }

    /**
     * 入栈
     *
     * @param activity
     */
    public static void push(Activity activity) {
        ensureStack();
        stack.push(activity);
    }

    /**
     * 出栈，并且结束栈中所有的 activity
     */
    public static void finishAll() {
        ensureStack();
        if (!stack.isEmpty()) {
            for (Activity activity : stack) {
                activity.finish();
            }
            stack.clear();
        }
    }

    private static void ensureStack() {
        if (stack == null) {
            stack = new Stack<>();
        }
    }
}
