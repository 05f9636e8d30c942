/*
 * Puts a MaterialImageModeFragment, built from the "url" and "title" extras, into the container of
 * the shared collector layout.
 */
package com.zalsaro.ui.activity.study.course;

import android.app.Activity;
import android.os.Bundle;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.ui.fragment.MaterialImageModeFragment;

/** The handout reader (router "pdf_view"): MaterialImageModeFragment on the extras "url" and "title". */
public class MaterialImageModeActivity extends CommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_collector;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on a fresh start; on restore, the fragment manager already holds it.
        if (savedInstanceState == null) {
            // Uses add with an asynchronous commit, unlike the commitNow used by the other hosts;
            // nothing in this class touches the fragment afterwards.
            getSupportFragmentManager().beginTransaction().add(R.id.container, MaterialImageModeFragment
                    .newInstance(getIntent().getStringExtra("url"), getIntent().getStringExtra("title"))).commit();
        }
    }
}
