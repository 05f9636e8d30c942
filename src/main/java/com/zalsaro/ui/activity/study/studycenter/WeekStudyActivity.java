/*
 * Shows the current week's study tasks: it fetches study/week, sets the page title from the reply
 * and hands the task_list JSON objects straight to the adapter. onCreate sets up the title bar and
 * creates the adapter before the first load, and every setLoading call triggers another load.
 */
package com.zalsaro.ui.activity.study.studycenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalsaro.R;
import com.zalsaro.adapter.WeekTaskAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;

import java.util.List;

public class WeekStudyActivity extends CommonActivity {


    private Unbinder unbinder;

    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;
    @BindView(R.id.tv_menu_text)
    TextView mTvMenuText;
    @BindView(R.id.iv_menu_common_title)
    ImageView mIvMenuCommonTitle;
    @BindView(R.id.common_title_center)
    View commonTitle;
    @BindView(R.id.rv_week_task_list)
    RecyclerView mRvWeekTaskList;
    /**
     * Created in initRecyclerView; loadTasks must not run before it exists.
     */
    private WeekTaskAdapter taskAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_study;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Moves the adapter's empty view from loading to either empty on a result or failed on the
     * other callback, so whenever the list is empty the placeholder matches the last outcome.
     */
    private void loadTasks() {
        taskAdapter.setEmptyView(R.layout.view_loading_page);
        UrlHelper urlHelper = new UrlHelper("study/week");
        HttpHelper httpHelper = new HttpHelper(getHostContext());
        httpHelper.execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject jsonObject, int status) {
                String title = jsonObject.get("page_title");
                taskAdapter.setEmptyView(R.layout.view_empty_page);
                // A missing or empty page_title falls back to the same default title that
                // initTitleBar sets.
                mTvTitleCommon.setText(TextUtils.isEmpty(title) ? "本周任务" : title);
                List<JsonObject> tasks = jsonObject.getList("task_list");
                // The reply's list replaces the previous rows entirely.
                taskAdapter.setNewData(tasks);
            }

            @Override
            public boolean onRequestFinish(int status) {
                onRefreshComplete();
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject jsonObject, int status, boolean isExpired) {
                taskAdapter.setEmptyView(R.layout.view_failed_page);
                String msg = jsonObject.get("msg");
                CustomToast.show(msg);
                return false;
            }
        });
    }

    private void initRecyclerView() {
        mRvWeekTaskList.setLayoutManager(new LinearLayoutManager(getHostContext()));
        mRvWeekTaskList.setHasFixedSize(true);
        taskAdapter = new WeekTaskAdapter(R.layout.item_week_task_list);
        mRvWeekTaskList.setAdapter(taskAdapter);
        // Bound before setEmptyView so that the empty layout id can be inflated against the list.
        taskAdapter.bindToRecyclerView(mRvWeekTaskList);
        taskAdapter.setEmptyView(R.layout.view_empty_page);
    }

    private void initTitleBar() {
        mTvTitleCommon.setText("本周任务");
        mIvBackCommon.setVisibility(View.VISIBLE);
        mIvMenuCommonTitle.setVisibility(View.GONE);
        mTvMenuText.setVisibility(View.GONE);
        mIvBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Clears the title bar background so the content behind it shows through.
        commonTitle.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        loadTasks();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        loadTasks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the bound view fields are null.
        unbinder.unbind();
    }
}
