/*
 * Shows one material tab's list, built from a single "url" argument and loaded by
 * ParentListFragment. It listens for "com.zalsaro.anim_broadcast.update_material" on the host
 * activity. Each broadcast drops the cached JSON for the list URL and puts the list back into
 * loading. The receiver is registered in initView and unregistered in onDestroy, and page visits
 * are reported to Umeng.
 */
package com.zalsaro.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.zalsaro.common.LocalJsonCache;
import com.zalsaro.common.ParentListFragment;
import com.umeng.analytics.MobclickAgent;

public class MaterialListFragment extends ParentListFragment {
    public MaterialListFragment() {
    }

    public static MaterialListFragment newInstance(String url) {
        MaterialListFragment fragment = new MaterialListFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View mRootView) {
        IntentFilter intentFilter = new IntentFilter("com.zalsaro.anim_broadcast.update_material");
        getHostActivity().registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Android throws IllegalArgumentException for a receiver that was never registered, so
        // this relies on initView having run.
        getHostActivity().unregisterReceiver(updateReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MaterialListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MaterialListFragment");
    }

    /**
     * Created with the fragment, so it exists before initView registers it.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalJsonCache.removeCache(urlHelper);
            setLoading(true);
        }
    };
}
