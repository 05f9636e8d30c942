/*
 * Builds a modal dialog that shows one message for a sign error. Builder collects the message, and
 * build inflates sign_error_dialog_layout, sets the message text and wraps the layout in a
 * SignErrorCustomDialog styled with DialogNoTitle. The dialog is made non-cancelable, so its
 * negative button is the way to close it. That button both dismisses the dialog and finishes the
 * Builder's context, which is cast to StartActivity, so the Builder must be created with that
 * activity.
 */
package com.zalsaro.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.ui.activity.StartActivity;

public class SignErrorCustomDialog extends Dialog {
    public SignErrorCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private CharSequence message;
        private float textSize;
        private boolean autoDismiss;
        private boolean cancelable;
        private int gravity; // Default center
        /**
         * Starts with autoDismiss true, a 14f text size and centered gravity.
         */
        public Builder(Context context) {
            this.context = context;
            this.autoDismiss = true;
            this.textSize = 14f;
            this.gravity = Gravity.CENTER;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }
        /**
         * Set the Dialog message
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
        /**
         * Create the custom dialog
         */
        @SuppressLint("InflateParams")
        public SignErrorCustomDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final SignErrorCustomDialog dialog = new SignErrorCustomDialog(context,
                    R.style.DialogNoTitle);
            // Inflated with a null root, so layout attributes on the root element of the XML are
            // not applied; this is what the InflateParams suppression covers.
            View layout = inflater.inflate(R.layout.sign_error_dialog_layout, null);
            //set the message
            ((TextView) layout.findViewById(R.id.user_content)).setText(message);

            // Dismisses before finishing the activity, so the dialog window is removed while its
            // activity still exists.
            layout.findViewById(R.id.user_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((StartActivity) context).finish();
                }
            });
            // Back presses and touches outside do not close the dialog; only the negative button
            // does.
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            return dialog;

        }

    }
}
