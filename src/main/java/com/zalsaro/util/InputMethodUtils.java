/*
 * Detects the soft keyboard by watching the decor view's visible window height on every global
 * layout pass, and offers static helpers that show or hide the keyboard through InputMethodManager
 * or scroll a view so an input stays visible. An instance keeps the last stable visible height.
 * The listener set after construction is told only when that height shrinks or grows by more than
 * 200 pixels, and the stored height is then updated.
 */
package com.zalsaro.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;


public class InputMethodUtils {
    private View decorView;
    private OnSoftKeyBoardChangeListener listener;
    /**
     * Holds the last recorded visible frame height; 0 means no layout pass has been seen yet.
     */
    int visibleHeight;

    public InputMethodUtils(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        int visibleDecorHeight = r.height();
                        System.out.println(visibleDecorHeight + "");
                        // The first pass only records a baseline. Example: a baseline of 1800 and
                        // a new frame of 1100 is a drop of 700, reported as a keyboard of height
                        // 700 being shown. Changes of 200 or less keep the old baseline.
                        if (visibleHeight == 0) {
                            visibleHeight = visibleDecorHeight;
                        } else if (visibleHeight != visibleDecorHeight) {
                            // A change of more than 200px is treated as the keyboard showing or hiding
                            if (visibleHeight - visibleDecorHeight > 200) {
                                if (listener != null)
                                    listener.onKeyboardShown(visibleHeight - visibleDecorHeight);
                                visibleHeight = visibleDecorHeight;
                            } else if (visibleDecorHeight - visibleHeight > 200) {
                                if (listener != null)
                                    listener.onKeyboardHidden(visibleDecorHeight - visibleHeight);
                                visibleHeight = visibleDecorHeight;
                            }
                        }
                    }
                });
    }

    /**
     * Returns the listener so the caller can remove it from the view tree observer later. When the
     * window's visible bottom sits more than 100 pixels above the root view's height, the keyboard
     * is taken to cover the screen, and the scroll view moves by the amount the input's bottom
     * edge extends past the visible frame; otherwise it scrolls back to the top. Example: root
     * height 2000, frame bottom 1200 and input bottom at 1350 give a scroll of 150.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attachAutoScroll(final View scrollView, final View inputView) {
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                scrollView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = scrollView.getRootView().getHeight();
                int coveredHeight = screenHeight - rect.bottom;
                if (coveredHeight > 100) {
                    int[] location = new int[2];
                    inputView.getLocationInWindow(location);
                    int y = location[1] + inputView.getHeight();
                    final int value = y - rect.bottom;
                    if (value > 0) {
                        scrollView.scrollBy(0, value);
                    }
                } else {
                    scrollView.scrollTo(0, 0);
                }
            }
        };
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return listener;
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * The new instance is reachable only through the layout listener it registered, which stays
     * held by the decor view's observer.
     */
    public static void addSoftKeyBoardChangeListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new InputMethodUtils(activity).setListener(listener);
    }

    private void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public static boolean hideSoftInput(Activity activity) {
        boolean hidden = false;
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            hidden = hideSoftInput(decorView);
            if (!hidden) {
                hidden = hideSoftInput(decorView);
            }
        }
        return hidden;
    }

    public static boolean showSoftInput(View contentView) {
        InputMethodManager inputmanger = getInputMethodManager(contentView.getContext());
        return inputmanger.showSoftInput(contentView, InputMethodManager.SHOW_FORCED);
    }

    public static boolean hideSoftInput(View view) {
        InputMethodManager inputmanger = getInputMethodManager(view.getContext());
        return inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
