/*
 * Abstract base for list fragments that load their rows from the "url" argument. onCreateView
 * inflates the layout, reads the url, lets the subclass set up its views, then marks dataLoaded
 * and calls loadLazyData, which loads only once the fragment is visible and needLoad is set.
 * setLoading rebuilds the UrlHelper and runs it through HttpHelper with this fragment as the
 * callback. Banner views created while building rows are kept so their autoplay follows onPause
 * and onResume.
 */
package com.zalsaro.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsaro.R;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.BannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *
 * This class serves as the parent class of the fragments that have listViews
 *
 * ListView is convenient for displaying a list of items.
 *
 */
public abstract class ParentListFragment extends CommonListFragment {

    // url helps to get the data from the server.
    protected String     url;

    /**
     * Replaced with a new object on each lazy load and each setLoading call, so parameters put on
     * an earlier helper are not carried into the next request.
     */
    protected UrlHelper urlHelper;

    /**
     * Passed to Utils.buildItemView for every row and walked in onPause and onResume to stop or
     * restart banner playback.
     */
    private List<BannerView> bannerViews = new ArrayList<>();

    /**
     * UI initialization, used by subclass.
     */
    protected abstract void initView(View view);

    @Override
    public View createItemView(int typeId, View reuseView, ViewGroup parent, JsonObject item) {
        return Utils.buildItemView(getHostActivity(), reuseView, parent, item, bannerViews);
    }

    @Override
    public void onItemClicked(View itemView, int typeId, long id, JsonObject item) {

    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // Rebuilt before the optional data_ver parameter is put, so that parameter applies only to
        // this one request.
        urlHelper = createUrlHelper();
        if (loading) {
            urlHelper.putInt("data_ver", 0);
        }
        HttpHelper helper = new HttpHelper(getActivity());
        helper.execute(urlHelper, this);
    }

    @Override
    public UrlHelper buildUrl() {
        if (urlHelper == null) {
            // TimeUnit.MINUTES.toSeconds(5) is 300, passed as the helper's second argument; the
            // same value is used in createUrlHelper.
            urlHelper = new UrlHelper(url, (int)TimeUnit.MINUTES.toSeconds(5));
        }
        urlHelper.putParam("last_id", getLastId());
        return urlHelper;
    }

    protected int updateListView() {
        return R.layout.common_swipe_fragment;
    }

    protected UrlHelper createUrlHelper() {
        return new UrlHelper(url, (int)TimeUnit.MINUTES.toSeconds(5));
    }

    @Override
    protected void loadLazyData() {
        // All three flags must hold, and needLoad is cleared afterwards, so later visibility
        // changes do not reload until a subclass sets it again.
        if (dataLoaded && needLoad && userVisible) {
            urlHelper = createUrlHelper();
            loadData(urlHelper);
            needLoad = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(updateListView(), container, false);
        initViews(root);
        setShowEmptyView(false);
        setEmptyTextResId(R.string.empty_forum_message);

        // getArguments() must be non-null and hold "url"; it is read before initView and
        // loadLazyData because createUrlHelper builds from this field.
        url = getArguments().getString("url");
        initView(root);

        // Set only after views and url exist, so a fragment that is already visible loads right
        // away in the call below.
        dataLoaded = true;
        loadLazyData();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerViews != null) {
            for (BannerView bannerView : bannerViews) {
                bannerView.setPlayMode(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerViews != null) {
            for (BannerView bannerView : bannerViews) {
                bannerView.setPlayMode(true);
            }
        }
    }
}
