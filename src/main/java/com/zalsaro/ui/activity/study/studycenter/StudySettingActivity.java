/*
 * Shows and edits study settings: it fetches the current settings, lists courses under section
 * headers, lets the user pick a daily lesson count per course from a wheel dialog, and posts the
 * picks together with two notification switches. onCreate binds the views, then initViews creates
 * the adapter and the shared collections, and only then does loadSettings fill them. courseCounts
 * holds the count currently shown for each course id, while courseSettings collects one JSON entry
 * per confirmed pick and is sent whole by submitSettings. Both switch states are mirrored into
 * preferences so the screen starts from the last known values before a reply arrives.
 */
package com.zalsaro.ui.activity.study.studycenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.zalsaro.R;
import com.zalsaro.adapter.StudySettingAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.entity.bean.SectionBean;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomDialog;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.WheelPickerView;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudySettingActivity extends CommonActivity {


    /**
     * Holds the ButterKnife binding made in onCreate; onDestroy releases it.
     */
    private Unbinder unbinder;

    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;
    @BindView(R.id.tv_menu_text)
    TextView mTvMenuText;
    @BindView(R.id.iv_menu_common_title)
    ImageView mIvMenuCommonTitle;
    @BindView(R.id.sb_switch_notify)
    SwitchButton mSbSwitchNotify;
    @BindView(R.id.sb_switch_wx_notify)
    SwitchButton mSbWxNotify;
    @BindView(R.id.wx_notify_area)
    Group wxNotifyArea;
    @BindView(R.id.rv_study_task_list)
    RecyclerView mRvStudyTaskList;
    @BindView(R.id.tv_study_task_save)
    TextView mTvStudyTaskSave;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private StudySettingAdapter adapter;
    /**
     * Wheel choices from "0" up to the tapped course's total_count, rebuilt on every row click.
     */
    private List<String> countOptions;
    /**
     * Pending picks as {course_id, count} objects; each confirmed dialog appends one, nothing
     * removes them, and submitSettings sends the whole array as a string.
     */
    private JsonArray courseSettings;
    /**
     * Course id to the count last shown for it, seeded from the server's daily_count on the first
     * click and replaced by each confirmed pick.
     */
    private Map<String, String> courseCounts;
    /**
     * Value of wx_push.status from the last load; 1 turns the switch on, and -1 makes switching it
     * on open wxAction with wxActionUrl.
     */
    private int wxPushStatus;
    private String wxAction;
    private String wxActionUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_setting;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Every exit through finish, after a successful save or through the leave button, reports
     * RESULT_OK to the caller.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    /**
     * Fills countOptions with the strings "0" through count inclusive, so count 3 gives four
     * options "0", "1", "2", "3"; a negative count leaves it empty.
     */
    private void buildCountOptions(int count) {
        countOptions = new ArrayList<String>();
        for (int i = 0; i <= count; i++) {
            countOptions.add(String.valueOf(i));
        }
    }

    /**
     * Requests study/set and applies the reply to the switches, the preferences and the list; the
     * spinner and loading page stay up until the request finishes, and the adapter must already
     * exist, so initViews has to run first.
     */
    private void loadSettings() {
        mSwipeRefreshLayout.setRefreshing(true);
        adapter.setEmptyView(R.layout.view_loading_page);
        UrlHelper urlHelper = new UrlHelper("study/set");
        HttpHelper httpHelper = new HttpHelper(getHostContext());
        httpHelper.execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject jsonObject, int status) {
                // unbind in onDestroy nulls the view fields, so a reply after the screen is gone
                // is dropped.
                if (mSbSwitchNotify == null || mSbWxNotify == null) {
                    return;
                }
                List<JsonObject> sections = jsonObject.getList("data");
                String remindResult = jsonObject.get("remind");
                // The reminder switch is on only when remind is exactly "1"; a missing or
                // different value turns it off and stores false.
                mSbSwitchNotify.setChecked("1".equals(remindResult));
                PrefHelper.putBoolean("study_notify", "1".equals(remindResult));
                // Switching to the empty page here means it appears only if the rebuilt list ends
                // up with no rows.
                adapter.setEmptyView(R.layout.view_empty_page);
                // A missing data list leaves the rows from any earlier load in place.
                if (sections != null) {
                    List<SectionBean> sectionBeanList = new ArrayList<SectionBean>();
                    // Flattens sections into one row list: each section adds a header row with its
                    // title, then one content row per child, so sections with two and one children
                    // give header, child, child, header, child.
                    for (int i = 0; i < sections.size(); i++) {
                        JsonObject section = sections.get(i);
                        if (section != null) {
                            String title = section.get("title");
                            sectionBeanList.add(new SectionBean(true, title));
                            List<JsonObject> childList = section.getList();
                            if (childList != null) {
                                for (int j = 0; j < childList.size(); j++) {
                                    sectionBeanList.add(new SectionBean(childList.get(j)));
                                }
                            }
                        }
                    }
                    adapter.setNewData(sectionBeanList);
                }
                // wx_push is optional; without it the wx switch keeps its restored preference
                // value and wxPushStatus keeps its earlier value, 0 on the first load.
                JsonObject wxPush = jsonObject.getJsonObject("wx_push");
                if (wxPush != null) {
                    wxPushStatus = wxPush.getInt("status");
                    wxAction = wxPush.get("action");
                    wxActionUrl = wxPush.get("action_url");
                    mSbWxNotify.setChecked(wxPushStatus == 1);
                    PrefHelper.putBoolean("study_wx_notify", wxPushStatus == 1);
                }
            }

            @Override
            public boolean onRequestFinish(int status) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject jsonObject, int status, boolean isExpired) {
                // Shows the reply's msg as a toast and sets the failed page, which is visible only
                // while the list is empty.
                String msg = jsonObject.get("msg");
                CustomToast.show(msg);
                adapter.setEmptyView(R.layout.view_failed_page);
                return false;
            }
        });
    }

    /**
     * Runs once per screen; it creates courseSettings, courseCounts and the adapter that
     * loadSettings and the click handler rely on.
     */
    private void initViews() {
        courseSettings = new JsonArray();
        courseCounts = new HashMap<String, String>();
        // Both switches start from stored preferences, defaulting to on, until loadSettings
        // overwrites them.
        mSbSwitchNotify.setChecked(PrefHelper.getBoolean("study_notify", true));
        mSbWxNotify.setChecked(PrefHelper.getBoolean("study_wx_notify", true));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_05c0fd);
        mTvStudyTaskSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSettings();
            }
        });
        mRvStudyTaskList.setLayoutManager(new LinearLayoutManager(getHostContext()));
        mRvStudyTaskList.setHasFixedSize(true);
        // Content and header layouts are passed in that order, and the data starts empty.
        adapter = new StudySettingAdapter(R.layout.item_study_setting_content, R.layout.item_study_setting_head, null);
        mRvStudyTaskList.setAdapter(adapter);
        // Binding to the RecyclerView lets setEmptyView inflate a layout id against it, so it has
        // to come before the setEmptyView calls.
        adapter.bindToRecyclerView(mRvStudyTaskList);
        adapter.setEmptyView(R.layout.view_empty_page);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without JSON data are ignored, so nothing below runs for them.
                SectionBean sectionBean = (SectionBean) ((StudySettingAdapter) adapter).getItem(position);
                if (sectionBean != null) {
                    JsonObject dataContent = sectionBean.t;
                    if (dataContent != null) {
                        final int daily_count = dataContent.getInt("daily_count");
                        int total_count = dataContent.getInt("total_count");
                        final String courseId = dataContent.get("course_id");
                        // The server's daily_count seeds the map only on the first click for a
                        // course, so a later click shows the last confirmed pick instead.
                        if (!courseCounts.containsKey(courseId)) {
                            courseCounts.put(courseId, String.valueOf(daily_count));
                        }
                        // Example: total_count 5 with a stored count of 2 gives wheel choices "0"
                        // to "5" with "2" preselected.
                        buildCountOptions(total_count);
                        int itemType = ((StudySettingAdapter) adapter).getSectionItemType(position);
                        // only content rows open the daily count picker
                        if (itemType == 0) {
                            final TextView chapterView = view.findViewById(R.id.tv_study_setting_item_chapter);
                            View wheelLayout = LayoutInflater
                                    .from(getHostContext()).inflate(R.layout.wheel_view, null, false);
                            TextView title = wheelLayout.findViewById(R.id.tv_title);
                            title.setText("每日学习节数设置");
                            WheelPickerView wheelView = wheelLayout
                                    .findViewById(R.id.wheel_view_wv);
                            wheelView.setItems(countOptions);
                            wheelView.setSelectedItem(String.valueOf(courseCounts.get(courseId)));
                            // A one-element array lets the listeners update the choice from inside
                            // anonymous classes; if the user never scrolls, it keeps the current
                            // count and confirming resends that value.
                            final String[] selected = {String.valueOf(courseCounts.get(courseId))};
                            wheelView.setOnScrollListener(new WheelPickerView.OnScrollListener() {
                                @Override
                                public void onScrolled(int position, String item) {
                                    selected[0] = item;
                                }
                            });
                            new AlertDialog.Builder(getHostContext(), 3).setView(wheelLayout).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Confirming updates the tapped row's text directly, records
                                    // the count for the next opening and appends a {course_id,
                                    // count} entry, with count stored as a string, to the pending
                                    // list.
                                    chapterView.setText("设置每天学习的节数:" + selected[0]);
                                    com.google.gson.JsonObject contentItem = new com.google.gson.JsonObject();
                                    contentItem.addProperty("course_id", courseId);
                                    contentItem.addProperty("count", selected[0]);
                                    courseCounts.put(courseId, selected[0]);
                                    courseSettings.add(contentItem);
                                }
                            }).show();
                        }
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSettings();
            }
        });

        mSbWxNotify.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only a status of -1 from the last load makes switching on open the
                // server-supplied action; the switch state itself is sent only on save.
                if ((wxPushStatus == -1) && isChecked) {
                    Utils.openAction(getActivity(), wxAction, wxActionUrl);
                }
            }
        });
    }

    /**
     * Posts the pending picks and both switch states to study/setPost; for example, one pick sends
     * courses_set as [{"course_id":"12","count":"3"}] and no picks sends [], with remind and
     * wx_push each 1 or 0. Only onJsonResult stores the switches, shows a confirmation toast and
     * finishes; the other callbacks do nothing, so the screen stays open.
     */
    private void submitSettings() {
        UrlHelper urlHelper = new UrlHelper("study/setPost");
        urlHelper.putParam("courses_set", this.courseSettings.toString());
        urlHelper.putInt("remind", mSbSwitchNotify.isChecked() ? 1 : 0);
        urlHelper.putInt("wx_push", mSbWxNotify.isChecked() ? 1 : 0);
        HttpHelper httpHelper = new HttpHelper(getHostContext());
        httpHelper.execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject jsonObject, int status) {
                PrefHelper.putBoolean("study_notify", mSbSwitchNotify.isChecked());
                PrefHelper.putBoolean("study_wx_notify", mSbWxNotify.isChecked());
                CustomToast.show("设置成功");
                finish();
            }

            @Override
            public boolean onRequestFinish(int status) {
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject jsonObject, int status, boolean isExpired) {
                return false;
            }
        });
    }

    private void initTitleBar() {
        mTvTitleCommon.setText("学习设置");
        mIvBackCommon.setVisibility(View.VISIBLE);
        mIvMenuCommonTitle.setVisibility(View.GONE);
        mTvMenuText.setVisibility(View.GONE);
        // The back icon goes through goBack's save-or-leave prompt instead of finishing directly.
        mIvBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first because initTitleBar and initViews dereference the bound
        // fields.
        unbinder = ButterKnife.bind(this);
        initTitleBar();
        initViews();
        loadSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind every bound view field is null, which is what the reply guard in
        // loadSettings checks.
        unbinder.unbind();
    }

    /**
     * Asks before leaving: the save button submits and closes the screen only when the post
     * returns a result, while the leave button finishes at once and drops any pending picks.
     */
    @Override
    public void goBack() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定要离开么?");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                submitSettings();
            }
        });
        builder.setNegativeButton("离开", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();

    }
}
