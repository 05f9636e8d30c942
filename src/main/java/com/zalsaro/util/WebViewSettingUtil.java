package com.zalsaro.util;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings every web view of the app starts with.
 */
public class WebViewSettingUtil {

    @SuppressLint("SetJavaScriptEnabled")
    public static void applyDefaultSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
