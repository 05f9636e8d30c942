/*
 * Drives an app-update download. The constructor builds a non-cancelable progress dialog whose two
 * buttons cancel the queued download by the context's sign, and then either close the activity or
 * hand the URL to a browser. The download callbacks show that dialog, update its progress and, on
 * success, launch the package installer through a FileProvider URI. PrefHelper records the
 * download state: it is set to 1 with the URL and name on start, and reset to 0 on finish. The
 * context is cast to Activity throughout, so it must be one.
 */
package com.zalsaro.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;

import com.zalsaro.util.PrefHelper;
import com.zalsaro.widget.CustomDialog;
import com.zalsaro.widget.CustomProgressDialog;
import com.orhanobut.logger.Logger;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;

import java.io.File;

public class ApkDownloadListener implements DownloadListener {

    private CustomProgressDialog dialog;
    private Context mContext;
    private String apkName;
    private String downloadUrl;

    /**
     * useBrowser decides how both buttons close the screen: when it is false, the activity reports
     * RESULT_OK before finishing, and the browser button shows a wait-then-install-manually dialog
     * instead of finishing at once.
     */
    public ApkDownloadListener(final Context context, String apkName, final String downloadUrl, final boolean useBrowser) {
        mContext = context;
        this.downloadUrl = downloadUrl;
        this.apkName = apkName;
        dialog = new CustomProgressDialog.Builder(context)
                .setCancelable(false).setMessage("正在下载最新版本")
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only downloads queued with this context as their sign are cancelled.
                        NoHttp.getDownloadQueueInstance().cancelBySign(context);

                        if (!useBrowser) {
                            ((Activity) context).setResult(Activity.RESULT_OK);
                        }

                        dialog.dismiss();
                        ((Activity) context).finish();
                    }
                })
                .setBrowserListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoHttp.getDownloadQueueInstance().cancelBySign(context);
                        // The browser gets the same URL to fetch on its own, after the in-app
                        // download has been cancelled.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(downloadUrl));
                        dialog.dismiss();
                        context.startActivity(intent);

                        if (!useBrowser) {
                            new CustomDialog.Builder(context)
                                    .setMessage("请等待浏览器下载完毕后手动安装")
                                    .setGravity(Gravity.CENTER).setCancelable(false)
                                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((Activity) context).setResult(Activity.RESULT_OK);
                                            ((Activity) context).finish();
                                        }
                                    }).create().show();
                        } else {
                            ((Activity) context).finish();
                        }
                    }
                }).create();
    }

    @Override
    public void onDownloadError(int what, Exception exception) {
        Logger.i("DownloadError");

        if (mContext != null) {
            new CustomDialog.Builder(mContext)
                    .setMessage("下载失败，请重试。如多次重试仍不成功，请尝试重启手机！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) mContext).setResult(Activity.RESULT_OK);
                            ((Activity) mContext).finish();
                        }
                    }).create().show();
        }
    }

    @Override
    public void onFinish(int what, String filePath) {
        // Clearing the flag first means it is reset even when the context is null and no installer
        // is started.
        PrefHelper.putInt("key_download_id", 0);
        if (mContext != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus .fileprovider, which must match a provider
            // declared for the app. The read-grant flag lets the installer open the content URI.
            install.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider",
                    new File(filePath)), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(install);
            ((Activity) mContext).finish();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel(int what) {
        Logger.i("Cancel");
    }

    @Override
    public void onProgress(int what, int progress, long fileCount) {
        // Progress goes through a static setter on the dialog class, not through the dialog field.
        CustomProgressDialog.setProgress(progress);
    }

    @Override
    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
        // The dialog appears only once the download actually starts, and the stored id, URL and
        // name mark a download as in progress.
        dialog.show();
        PrefHelper.putInt("key_download_id", 1);
        PrefHelper.putString("key_download_url", downloadUrl);
        PrefHelper.putString("apk_download_name", apkName);
    }
}
