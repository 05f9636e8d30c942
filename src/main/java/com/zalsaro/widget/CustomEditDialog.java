package com.zalsaro.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.zalsaro.R;

/**
 * 单行文本编辑对话框
 */
public class CustomEditDialog {

    public static class Builder {
        private final Activity activity;
        private final String text;
        private String title;
        private int maxLength;
        private EditDialogListener listener;

        public interface EditDialogListener {
            void onConfirm(String value);
        }

        public Builder(Activity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setListener(EditDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog create() {
            final EditText editText = new EditText(activity);
            if (maxLength > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            editText.setText(text);
            return new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(editText)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onConfirm(editText.getText().toString().trim());
                            }
                        }
                    })
                    .create();
        }
    }
}
