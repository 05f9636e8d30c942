/*
 * Builds a menu of account rows from a single request: onCreateView finds the row container and
 * calls setLoading(true), whose override starts an HttpHelper request to the url argument with
 * this fragment as the listener. onJsonResult passes the response to onDataLoaded, which adds one
 * SettingItem row per non-null list entry. Tapping a row runs dispatchAction, which ignores fast
 * repeat taps, sends signed-out users to the login screen, and posts an accountRecord item as a
 * CommenEvent on the default EventBus.
 */
package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.FragmentUtils;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.general.LoginActivity;
import com.zalsaro.util.ViewUtils;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.SettingItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 推广信息之列表页面，动态列表
 */
public class ProxyAccountListFragment extends CommonFragment implements FragmentUtils.OnBackClickListener, HttpHelper.HttpListener {
    private String url;
    private LinearLayout container;

    public static ProxyAccountListFragment newInstance(String url) {
        ProxyAccountListFragment fragment = new ProxyAccountListFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    private void initListAndLoad(View view) {
        container = (LinearLayout) view.findViewById(R.id.ll_list_container);
        setLoading(true);
    }

    private void dispatchAction(JsonObject item) {
        // Fast repeat taps are dropped before the login check.
        if (ViewUtils.isFastClick()) return;
        if (!HSApplication.isLoggedIn()) {
            startActivity(new Intent(getHostActivity(), LoginActivity.class));
            return;
        }
        String action = item.get("action");
        if ("accountRecord".equals(action)) {
            // Only the accountRecord action is handled, and subscribers receive the whole item;
            // any other action does nothing.
            EventBus.getDefault().post(new CommenEvent<>(52, item));
        }
    }

    @Override
    public void onDataLoaded(JsonObject response) {
        super.onDataLoaded(response);
        List<JsonObject> list = response.getList();
        for (final JsonObject item : list) {
            // Null entries are skipped, and each row's click handler captures its own item.
            if (item != null) {
                new SettingItem(0, item.get("title"), null, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchAction(item);
                    }
                }).attachTo(container);
            }
        }
    }

    @Override
    public void onJsonResult(JsonObject response, int reqType) {
        onDataLoaded(response);

    }

    @Override
    public boolean onBackClick() {
        return false;
    }

    @Override
    public boolean onRequestFinish(int reqType) {
        // The refresh indicator is finished whatever the result of the request.
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject response, int reqType, boolean isCache) {
        // Shows the server's msg text from the cached result.
        CustomToast.show(response.get("msg"));
        return false;
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // Each call re-reads the url argument and creates a new helper, so every setLoading call
        // issues a fresh request.
        url = getArguments().getString("url");
        UrlHelper urlHelper = new UrlHelper(url);
        HttpHelper httpHelper = new HttpHelper(getHostActivity());
        httpHelper.execute(urlHelper, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_proxy_account_list, container, false);
        // The container must be found before the request starts, because the loaded rows are
        // attached to it.
        initListAndLoad(view);
        return view;
    }
}
