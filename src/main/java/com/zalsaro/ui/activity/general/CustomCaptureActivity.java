/*
 * Starts a code scan each time the screen resumes and, on the first decoded text, opens a
 * follow-up action and closes. Text containing "login_token=" goes to the "scan_login" action, and
 * any other text goes to "qrcode_answer"; the decoded text is passed on unchanged.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.os.Bundle;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.device.CodeScanner;
import com.zalsaro.util.Utils;

/**
 * 扫一扫：登录二维码打开确认登录页面，其他二维码打开图文解析
 */
public class CustomCaptureActivity extends CommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_capture;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
    }

    @Override
    public void onResume() {
        super.onResume();
        CodeScanner.scan(new CodeScanner.Callback() {
            @Override
            public void onDecoded(String text) {
                if (text.contains("login_token=")) {
                    Utils.openAction(getActivity(), "scan_login", text);
                } else {
                    Utils.openAction(getActivity(), "qrcode_answer", text);
                }
                // Finishing after either action means that returning from the opened screen does
                // not start another scan through onResume.
                finish();
            }
        });
    }
}
