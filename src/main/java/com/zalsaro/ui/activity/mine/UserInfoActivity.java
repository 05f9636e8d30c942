/*
 * Sends one request built from the "url" extra when the activity is created. It fills the title,
 * name, college and avatar from the returned JSON. The activity is its own listener, so all three
 * callbacks handle that one call.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;

/**
 * A user's page (the "url" extra, e.g. user/userInfo?user_id=2): avatar, nick name and college.
 */
public class UserInfoActivity extends CommonActivity implements HttpHelper.HttpListener {

    @Override
    public int getLayoutId() {
        return R.layout.user_info_view;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes itself as the listener; the result arrives in onJsonResult.
        new HttpHelper(this).execute(new UrlHelper(getIntent().getStringExtra("url")), this);
    }

    @Override
    public void onJsonResult(JsonObject json, int requestCode) {
        // The nick name doubles as the screen title.
        setTitle(json.get("nick_name"));
        ((TextView) findViewById(R.id.tv_user_name)).setText(json.get("nick_name"));
        ((TextView) findViewById(R.id.tv_user_college)).setText(json.get("college"));
        // The avatar field is turned into a full address before loading, and default_profile is
        // the placeholder.
        AppImageLoader.loadImageWithPlaceholder(this, (ImageView) findViewById(R.id.iv_user_avatar),
                Utils.getFullUrl(json.get("avatar")), R.drawable.default_profile);
    }

    @Override
    public boolean onRequestFinish(int requestCode) {
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
        // Shows the server's "msg" text; unlike QuestionShowActivity, which returns true here,
        // this returns false.
        CustomToast.show(json.get("msg"));
        return false;
    }
}
