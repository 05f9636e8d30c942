/*
 * Shows the "mine" page for the current user: profile, points, a message icon and the study, shop,
 * tool and help sections. Each onResume refreshes the login-dependent views and calls setLoading,
 * which fetches user/mine and passes the result to onDataLoaded. onDataLoaded fills the profile
 * only for a logged-in user with a user_id, stores the message for the message icon, and rebuilds
 * the four sections with fillSection. The unbinder doubles as a flag: onDestroyView sets it to
 * null, and onDataLoaded skips responses that arrive after the view is gone.
 */
package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.mine.ProfileSettingActivity;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.SettingItem;

import java.util.List;

/**
 * 我的：用户信息，学习、商城、工具、帮助条目
 */
public class SettingFragment extends CommonFragment {
    /**
     * View fields bound by ButterKnife in onCreateView.
     */
    TextView tvActivity;
    TextView mTvMineSchool;
    ImageView mIvMineClass;
    RelativeLayout mRlMineLogined;
    TextView mTvMineLogin;
    TextView mTvMineScore;
    ImageView mIvMineSettingIcon;
    ImageView mIvMineMsgIcon;
    LinearLayout llMineStudyContent;
    LinearLayout llMineStudy;
    LinearLayout llMineShopContent;
    LinearLayout llMineShop;
    LinearLayout llMineToolContent;
    LinearLayout llMineTool;
    LinearLayout llMineHelpContent;
    LinearLayout llMineHelp;
    ObservableScrollView osvScrollView;
    LinearLayout llSignArea;
    RelativeLayout rlMineTitle;
    RelativeLayout llMineContent;
    TextView tvTitleName;
    ImageView ivShareImg;

    /**
     * The avatar is looked up with findViewById rather than bound.
     */
    private ImageView ivAvatar;
    /**
     * Non-null only while the view exists. onDataLoaded uses this to skip late responses.
     */
    private Unbinder unbinder;
    /**
     * The message from the last load. The message icon does nothing until one has arrived.
     */
    private JsonObject message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_mine_avatar);
        mIvMineMsgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message != null) {
                    Utils.openAction(getHostActivity(), message.get("action"), message.get("action_url"), message);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isLoggedIn = HSApplication.isLoggedIn();
        // Exactly one of the logged-in header and the login prompt is visible.
        mRlMineLogined.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        mTvMineLogin.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        if (!isLoggedIn) {
            tvTitleName.setText("");
        }
        // Reloads the page data each time the fragment resumes, so changes such as logging in or
        // out show up immediately.
        setLoading(true);
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // Each call sends a new user/mine request. The JSON result goes to onDataLoaded, and the
        // end of the request finishes the refresh.
        new HttpHelper(getHostActivity()).execute(new UrlHelper("user/mine"), new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int id) {
                onDataLoaded(json);
            }

            @Override
            public boolean onRequestFinish(int id) {
                onRefreshComplete();
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int id, boolean isCache) {
                return false;
            }
        });
    }

    @Override
    public void onDataLoaded(JsonObject json) {
        super.onDataLoaded(json);
        // The response can arrive after onDestroyView, and then there are no views to fill.
        if (unbinder == null) {
            return;
        }
        // Profile fields are filled only when logged in and the server returns a user_id.
        // Otherwise the previous profile text stays.
        if (HSApplication.isLoggedIn() && !TextUtils.isEmpty(json.get("user_id"))) {
            tvTitleName.setText(json.get("nick_name"));
            mTvMineSchool.setText(json.get("college"));
            mTvMineScore.setText("积分：" + json.get("score"));
            tvActivity.setText(json.get("activity"));
            AppImageLoader.loadImageWithPlaceholder(getHostActivity(), ivAvatar, json.get("avatar"), R.drawable.default_profile);
            String classIcon = json.get("class_icon");
            mIvMineClass.setVisibility(TextUtils.isEmpty(classIcon) ? View.GONE : View.VISIBLE);
            // A class icon is loaded only when present, and its view is hidden otherwise.
            if (!TextUtils.isEmpty(classIcon)) {
                AppImageLoader.loadImage(getHostActivity(), mIvMineClass, classIcon);
            }
        }
        // The message and the sections are refreshed even when the profile is skipped.
        message = json.getJsonObject("message");
        fillSection(llMineStudy, llMineStudyContent, json.getList("study"));
        fillSection(llMineShop, llMineShopContent, json.getList("shop"));
        fillSection(llMineTool, llMineToolContent, json.getList("tool"));
        fillSection(llMineHelp, llMineHelpContent, json.getList("help"));
    }

    private void fillSection(View section, ViewGroup content, List<JsonObject> items) {
        // Clears the old items first, so repeated loads do not duplicate entries. The section is
        // hidden for a null or empty list, and each item becomes one SettingItem that opens its
        // own action.
        content.removeAllViews();
        section.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        if (items == null) {
            return;
        }
        for (final JsonObject item : items) {
            new SettingItem(0, item.get("title"), null, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openAction(getHostActivity(), item.get("action"), item.get("action_url"), item);
                }
            }).attachTo(content);
        }
    }

    public void viewClick(View v) {
        // A tap on the login text, or any tap while logged out, goes to login. Other taps open the
        // profile settings.
        if (v.getId() == R.id.tv_mine_login || !HSApplication.isLoggedIn()) {
            Utils.openAction(getHostActivity(), "login", null);
        } else {
            startActivity(new Intent(getHostActivity(), ProfileSettingActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the field to null marks the view as gone for onDataLoaded.
        unbinder.unbind();
        unbinder = null;
    }
}
