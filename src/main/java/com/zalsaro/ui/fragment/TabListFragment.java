/*
 * List for one tab, created by TabFragment with that tab's url in its arguments. Its initView is
 * empty, so it adds nothing to ParentListFragment's views.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.zalsaro.common.ParentListFragment;

public class TabListFragment extends ParentListFragment {

    public TabListFragment() {

    }

    public static TabListFragment newInstance(String url) {
        TabListFragment listFragment = new TabListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        listFragment.setArguments(arguments);
        return listFragment;
    }

    @Override
    protected void initView(View view) {

    }

}
