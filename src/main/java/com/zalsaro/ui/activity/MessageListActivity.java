/*
 * Hosts a MessageListFragment, built with false and the intent's "url" extra, in
 * R.id.fl_message_list.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.ui.fragment.MessageListFragment;

/**
 * Holds the user's message list (MessageListFragment) of the type given as "url" (empty: all).
 */
public class MessageListActivity extends CommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.message_list_view;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a first creation. After recreation the fragment manager restores the
        // fragment, and replacing it again would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_message_list, MessageListFragment.newInstance(false, getIntent().getStringExtra("url")))
                    .commit();
        }
    }
}
