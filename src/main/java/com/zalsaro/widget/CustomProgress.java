/*
 * Page-loading spinner dialog built by a small Builder. build sets the spinner layout on a
 * no-title dialog and fixes how it closes. Unless a mask is asked for, it turns off the window
 * dim.
 */
package com.zalsaro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.zalsaro.R;

/**
 * Spinner dialog shown while a page loads; with a mask the screen behind it is dimmed.
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private boolean showMask;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowMask(boolean showMask) {
            this.showMask = showMask;
            return this;
        }

        public CustomProgress build() {
            CustomProgress progress = new CustomProgress(context, R.style.DialogNoTitle);
            progress.setContentView(R.layout.dialog_custom_progress);
            // The back key closes the spinner, but taps outside it do not.
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
            Window window = progress.getWindow();
            // A dim amount of 0 leaves the screen behind fully visible; getWindow can return null,
            // so it is checked first.
            if (window != null && !showMask) {
                window.setDimAmount(0f);
            }
            return progress;
        }
    }
}
