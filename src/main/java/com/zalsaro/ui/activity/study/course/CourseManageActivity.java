package com.zalsaro.ui.activity.study.course;

import android.text.TextUtils;

import com.zalsaro.common.BaseRecyclerListActivity;

/**
 * The subjects of the material tabs, each row with its manage action (extra "url", else the
 * subject list).
 */
public class CourseManageActivity extends BaseRecyclerListActivity {

    @Override
    protected String getUrl() {
        String url = getIntent().getStringExtra("url");
        return TextUtils.isEmpty(url) ? "subject/manage" : url;
    }

    @Override
    protected String getTitleText() {
        return "科目管理";
    }

    @Override
    protected void loadFirstPage() {
        setLoading(true);
    }
}
