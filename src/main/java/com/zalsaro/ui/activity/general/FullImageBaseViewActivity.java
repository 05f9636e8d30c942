/*
 * Builds one FullImageFragment per URL in the "image_urls" extra, pairs each with the caption at
 * the same index, and pages through them with a ViewPager. The boolean extras, and whether
 * "image_from_camera_or_gallery" is non-empty, are passed unchanged to every fragment.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.zalsaro.R;
import com.zalsaro.adapter.CustomFragmentAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.ui.fragment.FullImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of the pictures in "image_urls", one FullImageFragment a page, opened at the
 * one named "image_name"; "image_summary" holds each picture's caption.
 */
public class FullImageBaseViewActivity extends CommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.full_image_view;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> urls = intent.getStringArrayListExtra("image_urls");
        ArrayList<String> summaries = intent.getStringArrayListExtra("image_summary");
        boolean hasLargeImage = intent.getBooleanExtra("has_large_image", false);
        boolean imageInSd = intent.getBooleanExtra("image_in_sd", false);
        boolean fromCameraOrGallery = !TextUtils.isEmpty(intent.getStringExtra("image_from_camera_or_gallery"));
        // A missing list is treated as empty, which gives a pager with no pages instead of a
        // crash.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            // There may be fewer captions than URLs, and captions are matched by index: with 3
            // URLs and 2 captions the third page gets null.
            String summary = summaries != null && i < summaries.size() ? summaries.get(i) : null;
            fragments.add(FullImageFragment.newInstance(urls.get(i), summary, hasLargeImage, imageInSd, fromCameraOrGallery));
        }
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new CustomFragmentAdapter(getSupportFragmentManager(), fragments));
        // indexOf returns -1 when "image_name" is absent or not in the list, and max clamps that
        // to 0, so the pager then opens on the first page.
        pager.setCurrentItem(Math.max(0, urls.indexOf(intent.getStringExtra("image_name"))));
    }
}
