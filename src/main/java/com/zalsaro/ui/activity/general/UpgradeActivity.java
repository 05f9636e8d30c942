package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.os.Bundle;

import com.yolanda.nohttp.Const;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadRequest;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.ApkDownloadListener;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;

/**
 * App update: asks "url" for the newest version; a newer one than this build is downloaded into
 * the APK cache through ApkDownloadListener (queued with this activity as its cancel sign), which
 * hands it to the installer and closes this screen. Otherwise it says so and closes.
 */
public class UpgradeActivity extends CommonActivity implements HttpHelper.HttpListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new HttpHelper(Const.REQUEST_CODE_UPGRADE, this).execute(new UrlHelper(getIntent().getStringExtra("url")), this);
    }

    @Override
    public void onJsonResult(JsonObject json, int requestCode) {
        String version = json.get("version");
        if (!com.yolanda.nohttp.Utils.isLargeVersion(version, HSApplication.getVersionName())) {
            CustomToast.show(R.string.upgrade_latest);
            finish();
            return;
        }
        String downloadUrl = Utils.getFullUrl(json.get("url"));
        String apkName = Utils.getFileName(downloadUrl);
        DownloadRequest request = NoHttp.createDownloadRequest(downloadUrl,
                com.yolanda.nohttp.Utils.getApkCacheDir(), apkName, true, true);
        request.setCancelSign(this);
        NoHttp.getDownloadQueueInstance().add(0, request, new ApkDownloadListener(this, apkName, downloadUrl, false));
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
        CustomToast.show(json.get("msg"));
        finish();
        return false;
    }

    @Override
    public boolean onRequestFinish(int requestCode) {
        return false;
    }
}
