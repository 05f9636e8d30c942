/*
 * Loads the page at the "url" extra, made absolute by Utils.getFullUrl, in a WebView with
 * JavaScript on and a JavaScriptInterface exposed to page scripts as "android". Page titles update
 * the screen title, back steps through the WebView history before leaving, and the WebView is
 * destroyed along with the activity.
 */
package com.zalsaro.ui.activity.general;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.JavaScriptInterface;
import com.zalsaro.util.Utils;

/**
 * A web page (extra "url") in a WebView, its title in the top bar, with the page's script bridge
 * (JavaScriptInterface).
 */
public class WebBaseViewActivity extends CommonActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_base_view;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptInterface(this), "android");
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(Utils.getFullUrl(getIntent().getStringExtra("url")));
    }

    @Override
    public void goBack() {
        // Back first walks the page history; the activity's own back handling runs only at the
        // first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the screen goes away.
        webView.destroy();
        super.onDestroy();
    }
}
