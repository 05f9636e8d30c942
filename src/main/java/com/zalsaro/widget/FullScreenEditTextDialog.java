/*
 * Shows a full-width dialog pinned to the bottom of the screen, holding a text field and a send
 * button, and hands the trimmed text to a registered callback. onCreateDialog builds the window
 * and wires the send button. It also attaches a global layout listener to the host activity's
 * content view and asks for the soft keyboard after a 300 ms timer. The listener dismisses the
 * dialog once that content view grows taller than its last measured height. onDismiss hides the
 * keyboard and detaches the same listener, so it depends on addLayoutListener having set
 * contentView first.
 */
package com.zalsaro.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.zalsaro.R;
import com.zalsaro.util.InputMethodUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 全屏对话框
 * 采用底部Dialog的样式
 */
public class FullScreenEditTextDialog extends DialogFragment {
    /**
     * Receives the text on send; when null, sending only dismisses the dialog.
     */
    private FullScreenEditDialogCallback callback;

    private Button sendButton;
    private EditText editText;

    /**
     * 接口定义了Activity如何接收Dialog的回调
     */
    public interface FullScreenEditDialogCallback {

        /**
         * The text is already trimmed and never empty.
         */
        void onTextSent(String text);
    }

    private Dialog dialog;
    private int contentWidth, contentHeight;
    private View contentView;

    /**
     * 内容区域变高（输入法收起）时关闭对话框
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // On the first layout pass contentHeight is 0, so it is seeded with the current height
            // and the check below cannot fire.
            if (contentHeight == 0) {
                contentHeight = contentView.getHeight();
            }

            // Only growth dismisses: 1200 then 1200 does nothing, while a pass seeing 1800 after
            // 1200 hides the keyboard and dismisses.
            if (contentHeight < contentView.getHeight()) {
                InputMethodUtils.hideSoftInput(getActivity());
                dismiss();
            }

            // Every pass saves the current size, so a shrink only lowers the baseline that the
            // next pass compares against.
            contentHeight = contentView.getHeight();
            contentWidth = contentView.getWidth();

        }
    };

    private void addLayoutListener() {
        // The activity's content view is watched, not the dialog's, so the fragment must be
        // attached to an activity; onDismiss detaches the listener from this same view.
        contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setCallback(FullScreenEditDialogCallback cb) {
        this.callback = cb;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_comment_layout);
        dialog.setCanceledOnTouchOutside(true);

        // The window may be null; bottom gravity with MATCH_PARENT width makes the dialog span the
        // screen width along its bottom edge.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }

        editText = dialog.findViewById(R.id.editText);
        // Stops the keyboard from switching to its full-screen extract editor, so the field stays
        // visible in landscape.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);

        sendButton = dialog.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty.
                String inputText = editText.getText().toString().trim();
                if (TextUtils.isEmpty(inputText)) {
                    // Empty input clears the field and shakes it: translationX goes from 0 to 10
                    // px and CycleInterpolator(5) repeats that five times within 400 ms; the
                    // dialog stays open.
                    editText.setText("");
                    ObjectAnimator animator = ObjectAnimator.ofFloat(editText, "translationX", 0, 10);
                    animator.setInterpolator(new CycleInterpolator(5));
                    animator.setDuration(400).start();
                } else {
                    // The callback runs before dismiss, while the fragment is still showing.
                    if (FullScreenEditTextDialog.this.callback != null) {
                        callback.onTextSent(inputText);
                    }
                    FullScreenEditTextDialog.this.dismiss();
                }
            }
        });

        // 监听内容区域高度变化
        addLayoutListener();

        // 显示软键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread 300 ms after onCreateDialog returns.
                InputMethodUtils.showSoftInput(editText);
            }
        }, 300);


        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard again on destruction, separately from onDismiss.
        InputMethodUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // 关闭软键盘
        InputMethodUtils.hideSoftInput(getActivity());
        // 移除布局监听器
        if (Build.VERSION.SDK_INT >= 16) {
            // API 16 added removeOnGlobalLayoutListener; older versions only have
            // removeGlobalOnLayoutListener, and both detach the same listener.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }

        // The listener is already detached, so no layout change during the 300 ms wait can call
        // dismiss again.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // DialogFragment's own dismiss handling runs 300 ms after the keyboard hide
                // request, on the main thread.
                FullScreenEditTextDialog.super.onDismiss(dialog);
            }
        }, 300);
    }
}
