/*
 * Loads the coupons of one category into a RecyclerView with pull-to-refresh, fetching only when
 * the base class flags needLoad, userVisible and dataLoaded are all true. onViewCreated sets
 * dataLoaded and a pull sets needLoad, and each then calls loadLazyData. requestCoupons fetches
 * from customUrl, or from "coupon/mycoupon" when customUrl is empty, with the category as "type".
 * It posts the response's "introduce" object on EventBus and replaces the adapter's data. The
 * fragment also listens for EmptyEventWithResult to change the button of one coupon row.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalsaro.R;
import com.zalsaro.adapter.CouponListAdapter;
import com.zalsaro.common.CommonLazyLoadFragment;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.event.EmptyEventWithResult;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.mine.coupon.CouponActivity;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponFragment extends CommonLazyLoadFragment {


    @BindView(R.id.rv_coupon_view)
    RecyclerView mRvCouponView;
    @BindView(R.id.csr_refresh_coupon)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    private CouponListAdapter adapter;
    private String categoryType;
    private String customUrl;
    private Unbinder unbinder;

    /**
     * categoryType is passed to the adapter here, so a type set after onCreateView reaches the
     * request but not the adapter.
     */
    private void setupRecyclerView() {
        mRvCouponView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new CouponListAdapter(R.layout.item_coupon_layout, new ArrayList<>());
        adapter.bindToRecyclerView(mRvCouponView);
        adapter.disableLoadMoreIfNotFullPage();
        mRvCouponView.setAdapter(adapter);
        mRvCouponView.invalidateItemDecorations();
        adapter.setEmptyView(R.layout.view_empty_page);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_05c0fd);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull forces a fetch, but loadLazyData still waits until the page is visible
                // and its view has been created.
                needLoad = true;
                loadLazyData();
            }
        });
        adapter.setType(categoryType);
    }

    private void requestCoupons() {
        UrlHelper urlHelper;
        if (TextUtils.isEmpty(customUrl)) {
            urlHelper = new UrlHelper("coupon/mycoupon");
        } else {
            urlHelper = new UrlHelper(customUrl);
        }
        urlHelper.putParam("type", categoryType);
        new HttpHelper(getHostActivity()).execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public boolean onCachedJsonResult(JsonObject responseObj, int source, boolean parsed) {
                // The spinner is stopped in every callback. The null checks cover responses that
                // arrive after unbind has cleared the bound views.
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
                return false;
            }

            @Override
            public boolean onRequestFinish(int code) {
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
                return false;
            }

            @Override
            public void onJsonResult(JsonObject resultObj, int code) {
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
                JsonObject jsonObject = resultObj.getJsonObject("introduce");
                //发出事件
                EventBus.getDefault().post(new CommenEvent<>(0, jsonObject));
                List<JsonObject> list = resultObj.getList();
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
                adapter.setNewData(list);
            }
        });
    }

    public void setCategoryType(String type) {
        this.categoryType = type;
    }

    @Override
    protected void loadLazyData() {
        // needLoad is cleared after a fetch starts, so repeated visibility changes do not fetch
        // again until a pull or a recreated view sets it.
        if (needLoad && userVisible && dataLoaded) {
            mSwipeRefreshLayout.setRefreshing(true);
            requestCoupons();
            needLoad = false;
        }
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEvent(final EmptyEventWithResult event) {
        // The event's status is used as the adapter position. getViewByPosition returns null when
        // that row has no bound view, and then the event is ignored.
        TextView textView = (TextView) adapter.getViewByPosition(event.getStatus(), R.id.tv_coupon_item_use);
        if (textView != null) {
            textView.setText(event.getResult().get("btn_text"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openAction(getHostActivity(),
                            event.getResult().get("btn_action"),
                            event.getResult().get("btn_action_url"));

                    // The cast means this click handler works only when the host is a
                    // CouponActivity. The host is closed after the action opens.
                    CouponActivity act = (CouponActivity) getHostActivity();
                    act.finish();
                }
            });
        }
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        // Registration happens with each view creation and is undone in onDestroyView, so events
        // are received only while a view exists.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes a recreated view fetch again once it is visible.
        needLoad = true;
        dataLoaded = false;
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready, and then tries the fetch in case the page is already visible
        // with needLoad set.
        dataLoaded = true;
        loadLazyData();
    }
}
