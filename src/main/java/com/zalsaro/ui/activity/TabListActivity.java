/*
 * Shows one TabFragment in a custom view pager, built from the "url" extra of the launching
 * intent.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalsaro.R;
import com.zalsaro.adapter.CustomFragmentAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.ui.fragment.TabFragment;
import com.zalsaro.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabListActivity extends CommonActivity {

    /**
     * Creates an adapter holding exactly one fragment; with no intent, no adapter is set and the
     * pager stays empty.
     */
    private void initPager() {
        CustomViewPager pager = (CustomViewPager) findViewById(R.id.viewPager);
        // Raw list type, so the list's contents are not checked against the adapter's expected
        // element type.
        List fragments = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "url" extra gives null, which is passed on to TabFragment unchanged.
            fragments.add(TabFragment.newInstance(intent.getStringExtra("url")));
            CustomFragmentAdapter adapter = new CustomFragmentAdapter(getSupportFragmentManager(), fragments);
            pager.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_list;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which is expected to have set the layout, so findViewById can
        // find the pager.
        initPager();
    }
}
