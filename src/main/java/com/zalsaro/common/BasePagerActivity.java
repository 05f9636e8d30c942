/*
 * Hosts a tab strip and a ViewPager from activity_base_pager, binding them with ButterKnife after
 * the parent's onCreate and releasing the binding in onDestroy. setupViews runs right after
 * binding, so the bound views are available there.
 */
package com.zalsaro.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalsaro.R;

/**
 * 公共的viewpager Activity
 * 是一个viewpager Fragment的容器
 */

public class BasePagerActivity extends CommonActivity {

    @BindView(R.id.stl_tablayout)
    SlidingTabLayout stlTablayout;
    @BindView(R.id.vp_child_pager)
    ViewPager vpChildPager;

    private Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_pager;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binder from onCreate is released here, which clears both view fields.
        unbinder.unbind();
    }

}
