/*
 * Builds alert dialogs through a fluent Builder. The setters only store text, listeners and flags,
 * and nothing is inflated until a create method runs. create(View) inflates the dialog layout,
 * fills either the message or the given content view, and wires both buttons through bindButton.
 * bindButton hides a button that has no text; a visible button calls its listener and then
 * dismisses. build adds a default OK button when none was set. createWithContentView and setView
 * skip the layout and use the given view as the whole dialog.
 */
package com.zalsaro.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsaro.R;

/**
 * The app's alert dialog: a message or a content view, with up to two buttons.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Default true: back press closes the dialog unless a caller turns this off.
         */
        private boolean cancelable = true;
        private int gravity = Gravity.CENTER;
        /**
         * Text size of the message in sp; create applies it only when no content view is given.
         */
        private float textSize = 14f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * The int is stored widened to float and later read as sp, so setTextSize(16) gives a 16
         * sp message.
         */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            // The resource is resolved right away with the builder's context, so the button text
            // is fixed at this call.
            return setPositiveButton(context.getString(textRes), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textRes), listener);
        }

        public CustomDialog create() {
            return create(null);
        }

        /**
         * The content view goes where the message would be; the buttons set on the builder stay.
         */
        @SuppressLint("InflateParams")
        public CustomDialog create(View contentView) {
            // The DialogNoTitle theme is also used by createWithContentView.
            final CustomDialog dialog = new CustomDialog(context, R.style.DialogNoTitle);
            // The layout is inflated without a parent because setContentView later attaches it to
            // the dialog window, so the root's XML layout params are not applied.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            TextView messageView = (TextView) layout.findViewById(R.id.message);
            // A content view replaces the message entirely: the message view is removed from
            // layout, and message, gravity and text size are ignored.
            if (contentView != null) {
                messageView.setVisibility(View.GONE);
                ((FrameLayout) layout.findViewById(R.id.content)).addView(contentView);
            } else {
                messageView.setText(message);
                messageView.setGravity(gravity);
                // COMPLEX_UNIT_SP makes the stored number scale with the user's font setting; at
                // the default 14f the message is 14 sp.
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            // Each button gets its own constant as the 'which' argument, so a shared listener can
            // tell the two apart.
            bindButton(dialog, (Button) layout.findViewById(R.id.positive_button), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) layout.findViewById(R.id.negative_button), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // With no button text the whole bar is hidden; nothing in the layout then closes the
            // dialog, so it relies on cancelable or a dismiss call from the caller.
            if (positiveText == null && negativeText == null) {
                layout.findViewById(R.id.button_layout).setVisibility(View.GONE);
            }
            // Applied before setContentView, just as in createWithContentView.
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * The content view is the whole dialog.
         */
        public CustomDialog createWithContentView(View contentView) {
            // None of the builder's message, gravity, text size or button settings are used here;
            // only cancelable carries over.
            CustomDialog dialog = new CustomDialog(context, R.style.DialogNoTitle);
            dialog.setCancelable(cancelable);
            dialog.setContentView(contentView);
            return dialog;
        }

        /**
         * Same as createWithContentView, under a name that reads like a builder setter but returns
         * the finished dialog.
         */
        public CustomDialog setView(View view) {
            return createWithContentView(view);
        }

        /**
         * A message dialog with one button that closes it.
         */
        public CustomDialog build() {
            // This writes to the builder itself, so later create calls on the same builder also
            // get the OK button. The listener stays null, so the button only dismisses.
            if (positiveText == null && negativeText == null) {
                positiveText = context.getString(android.R.string.ok);
            }
            return create();
        }

        private void bindButton(final CustomDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // Null text means the button was never set; it is hidden and gets no click handler.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it still sees the dialog open; with a
                    // null listener the button only dismisses.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
