/*
 * Shares a web page to a WeChat platform chosen by the user in a dialog, using ShareSDK. share
 * shows the two choices. The chosen item's index picks both the platform and the moment the URL is
 * built from type and params. The result shows as a toast on success or failure; a cancel is
 * silent.
 */
package com.zalsaro.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a page of the server (its type, with the given params) to WeChat friends or moments
 * through ShareSDK, the platform picked from a list.
 */
public class ShareManager {
    /**
     * Created eagerly and holding no fields, so the single instance can be shared freely.
     */
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void share(final Activity activity, final HashMap<String, String> params, View anchor, String id,
                      final String type, final String title) {
        // Same order as the dialog labels, so the index of the clicked item picks the platform.
        final String[] platforms = {Wechat.NAME, WechatMoments.NAME};
        new AlertDialog.Builder(activity).setItems(new String[]{"微信好友", "微信朋友圈"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuilder url = new StringBuilder(Utils.getFullUrl(type));
                // The first parameter gets '?' and every later one gets '&'. For example, params
                // a=1 and b=x y give base?a=1&b=x%20y, in HashMap iteration order.
                char separator = '?';
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Keys and values are both URI-encoded, so spaces, '&' and '=' inside them
                    // cannot break the query.
                    url.append(separator).append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
                    separator = '&';
                }
                Platform.ShareParams shareParams = new Platform.ShareParams();
                // Shared as a web-page card; the title doubles as the card's text.
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(title);
                shareParams.setText(title);
                shareParams.setUrl(url.toString());
                Platform platform = ShareSDK.getPlatform(platforms[which]);
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        CustomToast.show("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        CustomToast.show("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                    }
                });
                // Runs asynchronously; the listener set above reports the outcome.
                platform.share(shareParams);
            }
        }).show();
    }
}
