/*
 * Hosts the order list fragment, built from the intent's "url" extra, in the fl_order_list
 * container.
 */
package com.zalsaro.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.ui.fragment.OrderListFragment;

/**
 * The user's orders (OrderListFragment) from the list address given as "url".
 */
public class OrderListActivity extends CommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a restore the fragment manager brings the fragment back
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            OrderListFragment fragment = OrderListFragment.newInstance(getIntent().getStringExtra("url"));
            // commitNow attaches the fragment synchronously, so it is in place before the hint
            // below.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_order_list, fragment)
                    .commitNow();
            // Calls the fragment's visibility hook explicitly, since no pager here does so.
            fragment.setUserVisibleHint(true);
        }
    }
}
