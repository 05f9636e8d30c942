/*
 * Exposes methods that page JavaScript can call through a WebView bridge; each one turns its
 * string arguments into an Intent started from the stored context, or shows a one-button dialog
 * when nothing can handle the request. operation parses a JSON string and hands the action fields
 * to Utils.openAction. openQQ relies on isPackageInstalled to pick between the dialog and the chat
 * Intent. getUser and showSource return strings to the calling script rather than opening
 * anything.
 */
package com.zalsaro.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zalsaro.HSApplication;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.activity.study.course.VideoPlayActivity;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页JAVASCRIPT交互接口
 */
public class JavaScriptInterface {

    /**
     * Set once by the constructor; every package lookup, dialog and startActivity call in this
     * class goes through it.
     */
    private Context context;

    public JavaScriptInterface(Context context){
        this.context=context;
    }

    public boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                // 应用包名
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @JavascriptInterface
    public void operation(String params) {
        try {
            // Malformed JSON throws JSONException, which is only printed, so the call then opens
            // nothing.
            JSONObject jsonObject = new JSONObject(params);
            JsonObject json = new JsonObject(jsonObject);
            // Expects an object such as {"action": ..., "action_url": ...}; both values are read
            // by key and passed on unchanged.
            Utils.openAction(context, json.get("action"), json.get("action_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据地址开启地图应用
     * @param mapAddress 地图链接
     */
    @JavascriptInterface
    public void openMap(String mapAddress) {
        Uri mapUri = Uri.parse(mapAddress);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which implicit
        // startActivity requires, so a non-empty result means the start below can find a handler.
        List<ResolveInfo> resolveInfos = packageManager
                .queryIntentActivities(mapIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos.size() > 0) {
            context.startActivity(mapIntent);
        }else{
            //没有对应的APP时弹出提示
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            // Not cancelable, so only the button closes the dialog.
            builder.setCancelable(false)
                    .setMessage("您的设备尚未安装地图应用")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * 根据QQ跳转到QQ聊天（如果没安装QQ，弹出提示）
     * @param qq qq号
     */
    @JavascriptInterface
    public void openQQ(String qq) {
        // The dialog appears only when none of the four package names is installed; any one of
        // them present leads to the chat Intent.
        if (!isPackageInstalled(context, "com.tencent.mobileqq")
                && !isPackageInstalled(context, "com.tencent.mobileqqi")
                && !isPackageInstalled(context, "com.tencent.qqlite")
                && !isPackageInstalled(context, "com.tencent.hd.qq")) {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setCancelable(false)
                    .setMessage("您还未安装QQ，或者当前版本过低")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            // The number is appended as given, e.g. "12345" ends the URI with uin=12345.
            String QQ = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ));
            context.startActivity(intent);
        }
    }

    /**
     * 在视频播放界面播放视频
     * @param videoUrl 视频链接
     * @param title  视频话题
     * @param uid 用户标识
     */
    @JavascriptInterface
    public void openVideo(String videoUrl, String title, String uid) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // The video URL, title and user id travel as extras under the keys url, name and uid.
        intent.putExtra("url", videoUrl);
        intent.putExtra("name", title);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public String getUser() {
        // Returns the user id from the application's current user info to the calling script.
        return HSApplication.getUserInfo().getUserId();
    }

    @JavascriptInterface
    public String showSource(String html) {
		// Writes the HTML to the log under the tag "HTML" and echoes the same string back to the
		// script.
		Log.d("HTML", html);
        return html;

    }

    /**
     * 使人前往拨打电话
     * @param tel 电话号码
     */
    @JavascriptInterface
    public void call(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Uri uri = Uri.parse("tel:" + tel);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void sendSms(String tel) {
        // The smsto: scheme with ACTION_SENDTO opens a message composer addressed to the number.
        Uri uri = Uri.parse("smsto:" + tel);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        context.startActivity(intent);
    }


}
