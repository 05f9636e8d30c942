/*
 * Hosts either a detail fragment or a list fragment in one container, choosing from the launching
 * intent and swapping fragments later in response to EventBus events and back presses. onCreate
 * binds the views, registers for events, sets up the toolbar and adds the first fragment;
 * onDestroy unbinds and unregisters. resolvePageKey both picks the detail fragment's page key from
 * the url's type parameter and may set the toolbar title, so a title set before calling it can be
 * overwritten.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FragmentUtils;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.fragment.ProxyAccountDetailFragment;
import com.zalsaro.ui.fragment.ProxyAccountListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

public class ProxyAccountActivity extends CommonActivity {
    private Unbinder unbinder;
    /**
     * Set from the intent in showInitialFragment; actionReplace uses a local variable of the same
     * name, not this field.
     */
    private String url;
    @BindView(R.id.tv_title_common)
    TextView tvTitleCommon;
    @BindView(R.id.iv_back_common)
    ImageView ivBackCommon;
    @BindView(R.id.iv_menu_common_title)
    ImageView ivMenuCommonTitle;
    @BindView(R.id.iv_menu_second_common_title)
    ImageView ivMenuSecondCommonTitle;
    @BindView(R.id.tv_menu_text)
    TextView tvMenuText;
    @BindView(R.id.ll_proxy_account_container)
    LinearLayout llProxyAccountContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_proxy_account;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionReplace(CommenEvent event) {
        switch (event.getCode()) {
            case 52:
                JsonObject data = (JsonObject) event.getData();
                String title = data.get("title");
                tvTitleCommon.setText(title);
                String url = data.get("action_url");
                ProxyAccountDetailFragment fragment = ProxyAccountDetailFragment.newInstance(resolvePageKey(url), url);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.ll_proxy_account_container, fragment)
                        .commit();
                break;
        }
    }

    /**
     * Maps the url's type parameter to a page key. "1" gives proxy_account_draw and "2" gives
     * proxy_account_mine, and both also reset the title. Any other value, including a missing
     * type, falls back to proxy_account_draw and leaves the title alone. The value is cast to
     * String, so a non-string parameter throws ClassCastException.
     */
    private String resolvePageKey(String url) {
        UrlHelper helper = new UrlHelper(url);
        Map<String, ?> params = helper.getCommonParams();
        String type = (String) params.get("type");
        String pageKey;
        if ("1".equals(type)) {
            pageKey = "proxy_account_draw";
            tvTitleCommon.setText("");
        } else if ("2".equals(type)) {
            pageKey = "proxy_account_mine";
            tvTitleCommon.setText("");
        } else {
            pageKey = "proxy_account_draw";
        }
        return pageKey;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().register(this);
        initToolbar();
        showInitialFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void showInitialFragment() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String stringExtra = intent.getStringExtra("type");
        // Uses add rather than replace because the container is empty at creation. A type extra
        // other than "draw", or no type extra at all, shows the list fragment.
        if ("draw".equals(stringExtra)) {
            // 跳转到代理账号详情
            ProxyAccountDetailFragment fragment = ProxyAccountDetailFragment.newInstance(resolvePageKey(url), url);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.ll_proxy_account_container, fragment)
                    .commit();
        } else {
            // 跳转到代理账号列表
            ProxyAccountListFragment fragment = ProxyAccountListFragment.newInstance(url);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.ll_proxy_account_container, fragment)
                    .commit();

        }
    }

    private void initToolbar() {
        ivBackCommon.setVisibility(View.VISIBLE);
        ivBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        tvTitleCommon.setText("");
    }

    @Override
    public void goBack() {
        // When dispatchBackPress returns true, the screen resets the title and replaces the
        // container with a fresh list fragment for a fixed path instead of leaving. Only when it
        // returns false does the activity itself go back.
        if (FragmentUtils.dispatchBackPress(getSupportFragmentManager())) {
            tvTitleCommon.setText("");
            ProxyAccountListFragment proxyAccountListFragment =
                    ProxyAccountListFragment.newInstance("distribute/accountDetailType");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ll_proxy_account_container, proxyAccountListFragment)
                    .commit();
        } else {
            super.goBack();
        }
    }

}
