/*
 * Shows two tabs of MarkListFragment pages over one ViewPager, with a title-bar text button that
 * toggles the edit state of the page in view and relabels itself. onCreate registers with
 * EventBus, binds views through ButterKnife and then builds the tabs, fragments and adapter in
 * initViews. onDestroy undoes both the registration and the binding. The fragments list is filled
 * in the same order as the titles, so the pager's current item index picks the matching fragment
 * in the click listener, the scroll-state listener and the event handler. An event whose code is
 * 38 makes the visible page reload.
 */
package com.zalsaro.ui.activity.question;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalsaro.R;
import com.zalsaro.adapter.CustomViewPagerAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.ui.fragment.MarkListFragment;
import com.zalsaro.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionListActivity extends CommonActivity {
    /**
     * Holds the ButterKnife binding made in onCreate; unbinding it in onDestroy sets the bound
     * view fields to null.
     */
    private Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mark_material_list;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @BindView(R.id.iv_back_common)
    ImageView ivBackCommon;
    @BindView(R.id.tv_title_common)
    TextView tvTitleCommon;
    @BindView(R.id.tv_menu_text)
    TextView tvMenuText;
    @BindView(R.id.iv_menu_common_title)
    ImageView ivMenuCommonTitle;
    @BindView(R.id.tl_tab_mark)
    TabLayout tlTabMark;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Pages of the pager, one per title and in the same order; looked up by
     * vpContent.getCurrentItem(), so its order must match the titles list.
     */
    private List<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so refreshPage receives events only while this
        // activity is alive.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name here must match the one passed to onPageStart in onResume so that each
        // visible period is recorded as one page span.
        MobclickAgent.onPageEnd("QuestionListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QuestionListActivity");
        MobclickAgent.onResume(this);
    }

    private void initViews() {
        tvTitleCommon.setText("错题收藏");
        ivBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMenuText.setVisibility(View.VISIBLE);
        tvMenuText.setText("编辑");
        List<String> titles = Arrays.asList("我的收藏","我的错题");
        fragments = new ArrayList<>();
        // Each pass adds one tab and one fragment on the "question/markMat" path. Index 0 gets
        // type "mark" and index 1 gets "err".
        for (int i=0;i<titles.size();i++){
            final TabLayout.Tab tab = tlTabMark.newTab();
            tlTabMark.addTab(tab);
            fragments.add(MarkListFragment.newInstance("question/markMat",i==0?"mark":"err"));
        }
        // 设置tablayout相关的属性
        tlTabMark.setTabTextColors(Utils.getColor(R.color.text_color_333333),Utils.getColor(R.color.color_05c0fd));
        tlTabMark.setSelectedTabIndicatorColor(Utils.getColor(R.color.color_05c0fd));// 在Tab直接添加一根线
        tlTabMark.setSelectedTabIndicatorHeight(Utils.dp2px(this, 1.0F));
        // 给ViewPager设置适配器
        CustomViewPagerAdapter adapter = new CustomViewPagerAdapter(getSupportFragmentManager(),titles,fragments);
        // setupWithViewPager below clears the tabs added in the loop and recreates them from this
        // adapter. As a result, the adapter's page count and titles decide what the tab row shows.
        vpContent.setAdapter(adapter);
        // ViewPager与TabLayout绑定,Tab切换的事件处理、Page切换的事件处理、滚动的处理等.
        tlTabMark.setupWithViewPager(vpContent);

        tvMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because the loop adds only MarkListFragment instances. The label
                // follows the boolean from initTitleBar: true shows "取消" and false shows "编辑".
                MarkListFragment fragment = (MarkListFragment) fragments.get(vpContent.getCurrentItem());
                fragment.getMenuIconRes();
                tvMenuText.setText(fragment.initTitleBar()?"取消":"编辑");
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Runs on every scroll-state change, including when a swipe settles. This
                // recomputes the label for whichever page is then current, because onPageSelected
                // is left empty.
                MarkListFragment fragment = (MarkListFragment) fragments.get(vpContent.getCurrentItem());
                tvMenuText.setText(fragment.initTitleBar()?"取消":"编辑");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(CommenEvent event) {
        // Only events with code 38 act, and all others are ignored. The fragment currently in view
        // is asked to reload with the force flag set.
        if (38 == event.getCode()) {
            MarkListFragment fragment = (MarkListFragment) fragments.get(vpContent.getCurrentItem());
            if (fragment != null) {
                fragment.setLoading(true);
            }
        }
    }
}
