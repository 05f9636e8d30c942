/*
 * Download progress dialog. Its Builder inflates the layout, sets the message and passes both
 * button listeners straight to the buttons. create also stores the dialog's progress bar and
 * percent label in static fields, which the static setProgress writes to. An attach-state listener
 * sets the fields again when the layout is attached and clears them on detach, but only if they
 * still point at this dialog's views.
 */
package com.zalsaro.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsaro.R;

/**
 * Download progress dialog with a cancel button and a button that hands the download to the
 * browser. One dialog shows at a time, so the progress is set through the class.
 */
public class CustomProgressDialog extends Dialog {

    /**
     * Static, so they point at the views of the most recently created or attached dialog; both are
     * null when none is attached.
     */
    private static ProgressBar progressBar;
    private static TextView progressText;

    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Does nothing while no dialog's views are held; otherwise setProgress(42) moves the bar and
     * shows "42%".
     */
    public static void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
        }
    }

    public static class Builder {
        private Context context;
        private boolean cancelable = true;
        private String message;
        private View.OnClickListener cancelListener;
        private View.OnClickListener browserListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setBrowserListener(View.OnClickListener listener) {
            this.browserListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public CustomProgressDialog create() {
            CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.DialogNoTitle);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress_download, null);
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            final ProgressBar bar = (ProgressBar) layout.findViewById(R.id.progress_bar);
            final TextView text = (TextView) layout.findViewById(R.id.progress_text);
            // Set here, before the dialog is shown, so progress reported between create and show
            // already reaches these views.
            progressBar = bar;
            progressText = text;
            layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Re-registers this dialog's views when its layout is attached again, taking
                    // over from any dialog created in between.
                    progressBar = bar;
                    progressText = text;
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Clears the fields only if they still belong to this dialog, so detaching an
                    // old dialog does not cut off a newer one.
                    if (progressBar == bar) {
                        progressBar = null;
                        progressText = null;
                    }
                }
            });
            // Unlike CustomDialog, these buttons do not dismiss the dialog themselves; the
            // listeners must do that if it should close.
            layout.findViewById(R.id.negative_button).setOnClickListener(cancelListener);
            layout.findViewById(R.id.positive_button).setOnClickListener(browserListener);
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
