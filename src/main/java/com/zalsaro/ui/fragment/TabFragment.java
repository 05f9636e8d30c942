/*
 * Pager that takes its tabs url and its title from the arguments and fills each tab with a
 * TabListFragment for that tab's url. It supplies no broadcast receiver or intent filter and asks
 * for no top bar.
 */
package com.zalsaro.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.CommonPagerFragment;

public class TabFragment extends CommonPagerFragment {

    public TabFragment() {

    }

    public static TabFragment newInstance(String url) {
        TabFragment fragment = new TabFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected CommonFragment createFragment(String url, String title) {
        return TabListFragment.newInstance(url);
    }

    @Override
    protected String getDefaultTitle() {
        Bundle arguments = getArguments();
        // With no arguments the title is empty. With arguments but no "title" key, which
        // newInstance does not add, Bundle.getString returns null.
        return arguments == null ? "" : arguments.getString("title");
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected String getUrl() {
        Bundle arguments = getArguments();
        // Returns an empty string when the fragment was created without arguments.
        return arguments == null ? "" : arguments.getString("url");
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
    public boolean shouldShowTopBar() {
        return false;
    }
}
