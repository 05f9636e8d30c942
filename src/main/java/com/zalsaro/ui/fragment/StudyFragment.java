/*
 * Pager for the study tab. getUrl returns "study/tabs", and each tab becomes a StudyListFragment
 * for its url. After the base class builds the tabs, it queues a guide overlay that highlights the
 * tab strip with tip and confirm images. No receiver or intent filter is supplied, and page start
 * and end are reported for analytics.
 */
package com.zalsaro.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.CommonPagerActivity;
import com.zalsaro.common.CommonPagerFragment;
import com.zalsaro.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class StudyFragment extends CommonPagerFragment {

    public StudyFragment() {

    }

    public static StudyFragment newInstance(String title) {
        StudyFragment fragment = new StudyFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected CommonFragment createFragment(String url, String title) {
        // The title is not passed on; each list gets only its tab's url.
        return StudyListFragment.newInstance(url);
    }

    @Override
    public void buildTabs(List<CommonPagerActivity.PagerItem> items) {
        super.buildTabs(items);
        //教材掩码
        tabsContainer.post(new Runnable() {
            @Override
            public void run() {
                // With alwaysShow(false), the library remembers this guide under the label "study"
                // and shows it only until it has been seen once.
                NewbieGuide.with(StudyFragment.this)
                        .alwaysShow(false)
                        .setLabel("study")
                        .addGuidePage(GuidePage.newInstance().addHighLight(tabsContainer).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                ((ImageView) view.findViewById(R.id.iv_tip))
                                        .setImageResource(R.drawable.ic_img_mask_study_tip);
                                ((ImageView) view.findViewById(R.id.iv_next))
                                        .setImageResource(R.drawable.ic_img_mask_sure);

                                // The arrow is positioned against tabsContainer, and requestLayout
                                // makes the inflated guide apply the new position.
                                ViewUtils.setTopBelow(view.findViewById(R.id.iv_arrow_up),
                                        tabsContainer);
                                view.requestLayout();
                            }
                        }).setLayoutRes(R.layout.layout_material_mask, new int[0]).setEverywhereCancelable(true))
                        .show();
            }
        });
    }

    @Override
    protected String getDefaultTitle() {
        // The title always comes from the string resource.
        return getString(R.string.fragment_title_study);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected String getUrl() {
        return "study/tabs";
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return null;
    }

    @Override
    protected IntentFilter createIntentFilter() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StudyFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StudyFragment");
    }


}
