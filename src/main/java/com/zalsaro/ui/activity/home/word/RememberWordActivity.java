/*
 * Fills a ViewPager with one WordDetailFragment per word, each loading a "dict/wordDetail?word="
 * address. createPages picks the word source from the intent. A "url" extra wins and gives a
 * single page; otherwise "key_mode" selects a single passed word, the marked words of the stored
 * repo_id, or the unkilled words of the repo_id extra.
 */
package com.zalsaro.ui.activity.home.word;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.zalsaro.R;
import com.zalsaro.adapter.RememberWordAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.database.HS_dict_word;
import com.zalsaro.ui.fragment.WordDetailFragment;
import com.zalsaro.util.PrefHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Word cards to go through, one WordDetailFragment a page: the word of "url" (a word detail
 * address), the word "key_word" (key_mode 5), the marked words of the current book (key_mode 4),
 * or the words of book "repo_id" not yet killed.
 */
public class RememberWordActivity extends CommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_remember_word;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_remember_word);
        RememberWordAdapter adapter = new RememberWordAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        adapter.setFragments(createPages());
    }

    private List<Fragment> createPages() {
        List<Fragment> pages = new ArrayList<>();
        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            pages.add(WordDetailFragment.newInstance(intent.getStringExtra("url")));
            return pages;
        }
        List<HS_dict_word> words;
        // Any mode other than 5 or 4, including a missing extra (0), falls through to the book's
        // unkilled words.
        int mode = intent.getIntExtra("key_mode", 0);
        if (mode == 5) {
            words = Collections.singletonList((HS_dict_word) intent.getSerializableExtra("key_word"));
        } else if (mode == 4) {
            // Mode 4 reads the book id from preferences rather than from the intent; marked and
            // killed are matched as the strings "1" and "0".
            words = DataSupport.where("repo_id=? AND marked = ?", PrefHelper.getString("repo_id"), "1").find(HS_dict_word.class);
        } else {
            words = DataSupport.where("repo_id=? AND killed = ?", intent.getStringExtra("repo_id"), "0").find(HS_dict_word.class);
        }
        for (HS_dict_word word : words) {
            // The word is appended as it is, e.g. the word "apple" gives
            // "dict/wordDetail?word=apple".
            pages.add(WordDetailFragment.newInstance("dict/wordDetail?word=" + word.getWord()));
        }
        return pages;
    }
}
