/*
 * Shows a confirm-or-cancel screen for a login link that arrives in the intent extra "url".
 * Confirming sends a request to that same URL through HttpHelper, with this activity as the
 * listener. When the JSON reply arrives, onJsonResult shows its "msg" field as a toast and closes
 * the screen. Cancel closes the screen without sending anything.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;

public class ScanLoginActivity extends CommonActivity implements View.OnClickListener, HttpHelper.HttpListener {
    private String loginUrl;
    /**
     * Holds the text after the last '=' in loginUrl, for example "abc" from "...?token=abc". If
     * there is no '=', lastIndexOf gives -1 and the whole URL is stored.
     */
    private String loginToken;
    private Button btnScanLogin;
    private  Button btnCancel;
    private void initViews() {
        btnScanLogin = (Button) findViewById(R.id.btn_scan_login);
        btnScanLogin.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btn_login_cancel);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_login;
    }

    @Override
    public void onJsonResult(JsonObject json, int id) {
        CustomToast.show(json.get("msg"));
        finish();
    }

    @Override
    public boolean onRequestFinish(int id) {
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int id, boolean isCache) {
        return false;
    }

    @Override
    public Activity getActivity() {
       return this;
    }

    @Override
    public void onClick(View v) {
        // Compares the views by identity, so only the two buttons wired in initViews trigger these
        // branches.
        if(v == btnScanLogin) {
            UrlHelper url = new UrlHelper(loginUrl);
            new HttpHelper(this).execute(url, this);
        }else if(v == btnCancel) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("二维码登录");
        loginUrl = getIntent().getStringExtra("url");
        // The "url" extra must be present, since getStringExtra returns null when it is missing
        // and this line would then throw.
        int pos = loginUrl.lastIndexOf("=");
        loginToken = loginUrl.substring(pos + 1);
        initViews();
    }
}
