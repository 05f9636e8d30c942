/*
 * Shows one word's detail, loaded from the url in the arguments. loadDetail drives the swipe
 * spinner and parses the JSON into a WordDetailBean. showDetail stores that bean, which the word
 * tap uses to play the audio, and rebuilds the option tabs. Pull-to-refresh and the first
 * onCreateView both call loadDetail.
 */
package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.adapter.WordOptionFragmentAdapter;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.entity.bean.WordDetailBean;
import com.zalsaro.entity.bean.WordOptionBean;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.service.AudioWordService;
import com.zalsaro.util.GsonUtils;
import com.zalsaro.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * One word's card: the word, its phonetic symbol and meaning (a tap on the word plays its sound),
 * then one tab (WordOptionFragment) per option the detail lists.
 */
public class WordDetailFragment extends CommonFragment {

    SwipeRefreshLayout mSwipeLayout;
    private TextView wordView;
    private TextView symbolView;
    private TextView meanView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The last loaded detail. It is null until the first response, and until then a tap on the
     * word does nothing.
     */
    private WordDetailBean detail;

    /**
     * The url is kept in the arguments so each load reads the same address.
     */
    public static WordDetailFragment newInstance(String url) {
        WordDetailFragment fragment = new WordDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_detail, container, false);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_word_detail);
        wordView = (TextView) view.findViewById(R.id.tv_word_detail_word);
        symbolView = (TextView) view.findViewById(R.id.tv_word_detail_symbol);
        meanView = (TextView) view.findViewById(R.id.tv_word_detail_mean);
        tabLayout = (TabLayout) view.findViewById(R.id.tl_word_detail);
        viewPager = (ViewPager) view.findViewById(R.id.vp_word_detail);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });
        wordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null) {
                    // Starts AudioWordService with the detail's audio value under the "word"
                    // extra.
                    Intent intent = new Intent(getHostActivity(), AudioWordService.class);
                    intent.putExtra("word", detail.getAudio());
                    getHostActivity().startService(intent);
                }
            }
        });
        loadDetail();
        return view;
    }

    private void loadDetail() {
        // The spinner is shown for the whole request and stopped in onRequestFinish.
        mSwipeLayout.setRefreshing(true);
        new HttpHelper(getHostActivity()).execute(new UrlHelper(getArguments().getString("url")), new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int requestCode) {
                // A card closed while its request was out shows nothing.
                if (isAdded()) {
                    showDetail(GsonUtils.fromJson(json.toString(), WordDetailBean.class));
                }
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isResponseCodeOk) {
                // This callback shows the server's msg as a toast and returns false.
                CustomToast.show(json.get("msg"));
                return false;
            }

            @Override
            public boolean onRequestFinish(int requestCode) {
                mSwipeLayout.setRefreshing(false);
                return false;
            }
        });
    }

    /**
     * Runs only while the fragment is added. The bean is kept for the word tap.
     */
    private void showDetail(WordDetailBean bean) {
        detail = bean;
        wordView.setText(bean.getWord());
        symbolView.setText(bean.getSymbol());
        meanView.setText(bean.getMean());
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // A null option list gives a pager with no pages. Otherwise each option becomes one
        // WordOptionFragment that receives the option as a serializable argument and uses the
        // option's name as its tab title.
        if (bean.getList() != null) {
            for (WordOptionBean option : bean.getList()) {
                WordOptionFragment fragment = new WordOptionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("option_bean", option);
                fragment.setArguments(bundle);
                fragments.add(fragment);
                titles.add(option.getName());
            }
        }
        // A new adapter on the child fragment manager replaces the pages of any earlier load.
        // setupWithViewPager then rebuilds the tabs from the adapter's titles.
        viewPager.setAdapter(new WordOptionFragmentAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
    }
}
