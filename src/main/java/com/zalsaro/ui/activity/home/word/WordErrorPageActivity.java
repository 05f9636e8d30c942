/*
 * Builds three WordListFragment tabs under a fixed title and links them to a TabLayout through a
 * ViewPager.
 */
package com.zalsaro.ui.activity.home.word;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.zalsaro.R;
import com.zalsaro.adapter.CommonFragmentPagerAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.ui.fragment.WordListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The current book's word lists in tabs: words not yet learnt, killed words and marked words.
 */
public class WordErrorPageActivity extends CommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_error_page;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.word_error_book);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        int[] titleIds = {R.string.word_tab_not_read, R.string.word_tab_killed, R.string.word_tab_marked};
        // The loop index is both the list type passed to each fragment and the index of its title,
        // so type 0 goes with the not-read title, 1 with killed and 2 with marked; the order of
        // titleIds must match the types WordListFragment expects.
        for (int type = 0; type < titleIds.length; type++) {
            fragments.add(WordListFragment.newInstance(type));
            titles.add(getString(titleIds[type]));
        }
        ViewPager pager = (ViewPager) findViewById(R.id.vp_word_error);
        pager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
        ((TabLayout) findViewById(R.id.tl_word_error)).setupWithViewPager(pager);
    }
}
