/*
 * Hosts a CouponFragment whose list address is set from the "url" extra. The fragment is added
 * only on a fresh start.
 */
package com.zalsaro.ui.activity.mine.coupon;

import android.app.Activity;
import android.os.Bundle;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.ui.fragment.CouponFragment;

/**
 * The user's coupons (CouponFragment) from the list address given as "url".
 */
public class CouponActivity extends CommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on restore, when the fragment manager brings back the fragment it already had.
        if (savedInstanceState == null) {
            CouponFragment fragment = new CouponFragment();
            // Set before the commit, so the address is in place when the fragment's lifecycle
            // begins.
            fragment.setCustomUrl(getIntent().getStringExtra("url"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_coupon_container, fragment)
                    .commitNow();
            // Calls the fragment's visibility hook explicitly, since no pager here does so.
            fragment.setUserVisibleHint(true);
        }
    }
}
