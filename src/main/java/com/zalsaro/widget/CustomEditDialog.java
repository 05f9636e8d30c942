/*
 * Single-field text input dialog. The Builder collects the initial text, title, optional length
 * cap and listener, and create inflates the edit layout and wires both buttons. Cancel only
 * dismisses. Confirm dismisses and then hands the current field text to the listener, if one is
 * set.
 */
package com.zalsaro.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.R;

/**
 * Dialog with a title and one text field; confirming hands the text to the listener.
 */
public class CustomEditDialog extends Dialog {

    public CustomEditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        public interface EditDialogListener {
            void onConfirm(String value);
        }

        private Context context;
        private String text;
        private String title;
        /**
         * Left at 0 unless setMaxLength is called, which means no filter is installed.
         */
        private int maxLength;
        private EditDialogListener listener;

        public Builder(Context context, String text) {
            this.context = context;
            this.text = text;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 0 or less: no limit.
         */
        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setListener(EditDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public CustomEditDialog create() {
            final CustomEditDialog dialog = new CustomEditDialog(context, R.style.DialogNoTitle);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_edit, null);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            final EditText edit = (EditText) layout.findViewById(R.id.edit);
            // Only a positive maxLength installs a LengthFilter; it replaces any filters set on
            // the field in XML.
            if (maxLength > 0) {
                edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            // The text is set after the filter, so the filter also cuts the initial text: with
            // maxLength 4, "abcdef" shows as "abcd".
            edit.setText(text);
            // Places the cursor after the initial text so typing appends to it.
            edit.setSelection(edit.getText().length());
            layout.findViewById(R.id.negative_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, but the EditText keeps its
                    // text, so the value read next is still what the user typed.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onConfirm(edit.getText().toString());
                    }
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
