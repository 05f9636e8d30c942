/*
 * Lists the user's assessments as a two-level expandable list fetched from a URL passed in the
 * intent. onCreate binds the views, sets up the title bar and the RecyclerView, and reads the URL.
 * Each onResume calls setLoading, which shows a loading page and sends the request. The result
 * goes through onJsonResult into onDataLoaded, which rebuilds all adapter data. The adapter's
 * empty view switches between loading, failure and empty layouts as a request progresses.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalsaro.R;
import com.zalsaro.adapter.ExpandListAdapter;
import com.zalsaro.common.BaseItemDecoration;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.entity.ItemType;
import com.zalsaro.entity.bean.ExamTitleItem;
import com.zalsaro.entity.bean.MealTitleItem;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MineExamActivity extends CommonActivity implements HttpHelper.HttpListener {


    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;
    @BindView(R.id.tv_menu_text)
    TextView mTvMenuText;
    @BindView(R.id.iv_menu_common_title)
    ImageView mIvMenuCommonTitle;
    @BindView(R.id.rv_exam_list)
    RecyclerView mRvExamList;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    private ExpandListAdapter adapter;
    private Unbinder unbinder;
    /**
     * Read from the "url" extra in onCreate; setLoading requests it on every resume, so it must be
     * set before the first onResume.
     */
    private String url;

    private void readUrlExtra() {
        url = getIntent().getStringExtra("url");
    }


    private void setupRecyclerView() {
        mRvExamList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvExamList.addItemDecoration(new BaseItemDecoration());
        // Starts with null data; the content arrives through setNewData after each load.
        adapter = new ExpandListAdapter(null);
        mRvExamList.setAdapter(adapter);
        adapter.bindToRecyclerView(mRvExamList);
        // Default empty layout, shown until the first request replaces it with the loading page.
        adapter.setEmptyView(R.layout.layout_mine_exam_empty);
    }

    private void setupTitleBar() {
        mTvTitleCommon.setText("我的测评");
        mIvBackCommon.setVisibility(View.VISIBLE);
        mIvMenuCommonTitle.setVisibility(View.GONE);
        mTvMenuText.setVisibility(View.GONE);
        mIvBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_exam;
    }

    @Override
    public void onJsonResult(JsonObject data, int requestId) {
        onDataLoaded(data);
    }

    @Override
    public boolean onRequestFinish(int requestId) {
        // Called when each request ends, to end the refresh state through onRefreshComplete; it
        // returns false.
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject data, int requestId, boolean fromCache) {
        // Replaces the empty view with the failure page and returns false.
        adapter.setEmptyView(R.layout.view_failed_page);
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataLoaded(JsonObject data) {
        super.onDataLoaded(data);
        // Size of the top-level list; zero means the empty view is built from the response's hint.
        int size = data.getList().size();
        //如果列表为空 设置EmptyView
        if (size <= 0) {
            // The empty layout is inflated fresh on each empty result, so the hint text and action
            // always match the latest response.
            View emptyView = LayoutInflater.from(getHostContext()).inflate(R.layout.layout_mine_exam_empty, null);
            final JsonObject hint = data.getJsonObject("hint");
            TextView tvTip = (TextView) emptyView.findViewById(R.id.tv_empty_tip);
            Button btnAction = emptyView.findViewById(R.id.btn_action_empty);
            btnAction.setVisibility(View.VISIBLE);
            ImageView ivActionIcon = emptyView.findViewById(R.id.iv_empty_icon);
            // Without a "hint" object the tip keeps the layout's default text, and the button is
            // visible but has no click handler.
            if (hint != null) {
                tvTip.setText(hint.getHtml("title"));
                btnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the hint's action with FLAG_ACTIVITY_CLEAR_TOP, then closes this
                        // screen.
                        Utils.openAction(getActivity(), hint.get("action"), hint.get("action_url"), Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                    }
                });
            }
            adapter.setEmptyView(emptyView);
        }
        List<ItemType> itemTypes = new ArrayList<>();
        // Each top-level object becomes a level-1 MealTitleItem, and its own list becomes level-2
        // ExamTitleItems. For example, a list [A with 3 children, B with 1] gives two top items
        // holding 3 and 1 sub-items.
        for (int i=0; i<size; i++) {
            JsonObject mealData = data.getList().get(i);
            MealTitleItem mealTitleItem = new MealTitleItem(mealData,"expand_meal", 1);
            //设置二级条目
            List<JsonObject> examData = mealData.getList();
            int count = examData.size();
            for (int j=0; j<count; j++) {
                JsonObject jsonObject = examData.get(j);
                ExamTitleItem examTitleItem = new ExamTitleItem(jsonObject, "expand_meal_exam", 2);
                mealTitleItem.addSubItem(examTitleItem);
            }
            itemTypes.add(mealTitleItem);
        }
        // Replaces all adapter data, so a reload does not append duplicates.
        adapter.setNewData(itemTypes);

    }


    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        // Every call shows the loading page and sends a new request to url; isLoading is only
        // passed on to super.
        adapter.setEmptyView(R.layout.view_loading_page);
        UrlHelper helper = new UrlHelper(url);
        new HttpHelper(getActivity()).execute(helper, this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        setupTitleBar();
        setupRecyclerView();
        readUrlExtra();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields; the binding class throws if this happens twice.
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so returning from
        // another screen refreshes the list.
        setLoading(true);
    }
}
