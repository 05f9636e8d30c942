/*
 * Hosts the material tabs: the tab list comes from "subject/tabs", and each tab page is a
 * MaterialListFragment built with that tab's URL. A broadcast on
 * "com.zalsaro.anim_broadcast.update_material_top" drops the cached tab JSON, selects the subject
 * named in the intent and reloads. The reload runs at once if the pager is visible, or later
 * through needLoad. An EventBus event with code 49 reloads the current tab, and the action button
 * opens CourseManageActivity. onResume and onPause report page start and end to Umeng analytics.
 */
package com.zalsaro.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.CommonPagerFragment;
import com.zalsaro.common.LocalJsonCache;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.ui.activity.study.course.CourseManageActivity;
import com.zalsaro.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资料Tab切换
 */

public class MaterialFragment extends CommonPagerFragment {
    public MaterialFragment() {
    }

    public static MaterialFragment newInstance(String title) {
        MaterialFragment fragment = new MaterialFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonFragment createFragment(String pagerUrl, String pagerTitle) {
        return MaterialListFragment.newInstance(pagerUrl);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // keep the top bar below the status bar
        int statusBarHeight = ScreenUtils.getDimenPixelSize(getHostActivity(), "status_bar_height");
        topBar.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected String getDefaultTitle() {
        return getString(R.string.fragment_title_material);
    }

    @Override
    protected void initParams() {
        // Removes inherited menu items, leaving only the action button handler set below.
        clearMenu();
        setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CourseManageActivity.class));
            }
        });
    }

    @Override
    protected String getUrl() {
        return "subject/tabs";
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Dropping the cached response for this pager's URL makes the next load fetch
                // fresh tabs instead of reusing stored JSON.
                LocalJsonCache.removeCache(urlHelper);
                setSelectedTag(intent.getStringExtra("subject_id"));
                // When the pager is not visible the load waits, and needLoad tells the lazy-load
                // path to run it later.
                needLoad = true;
                if (userVisible) {
                    loadLazyData();
                }
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        return new IntentFilter("com.zalsaro.anim_broadcast.update_material_top");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart under the same page name so Umeng can time the visit.
        MobclickAgent.onPageEnd("MaterialFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MaterialFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCur(CommenEvent event) {
        // Code 49 is the only event acted on; it puts the currently shown tab back into loading.
        if (event.getCode() == 49) {
            CommonFragment fragment = getCurrentFragment();
            fragment.setLoading(true);
        }
    }
}
