/*
 * Loads a start screen for an assessment from the request path passed in the "url" intent extra.
 * It fills in the name, time, question count, description, countdown and an optional file link.
 * onCreate binds views, builds urlHelper from the extra, reads appraise_id from its parameters and
 * calls setLoading, which sends the request with this activity as listener. Responses reach
 * onJsonResult: request id 7 goes to the share dialog, id 123456 triggers a reload, and every
 * other id goes to onDataLoaded. The start button either opens the action given by the server and
 * closes the screen or, for a share action in estimate mode, first fetches share data.
 */
package com.zalsaro.ui.activity.question;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.TimeTextView;

public class StartExamActivity extends CommonActivity implements HttpHelper.HttpListener{
    private Unbinder unbinder;
    /**
     * Path and query taken from the intent; urlHelper wraps it and is reused by every setLoading
     * call.
     */
    private String url;
    private UrlHelper urlHelper;
    /**
     * Passed to the share dialog together with the response of request 7.
     */
    private String appraiseId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_exam;
    }

    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;//标题
    @BindView(R.id.tv_menu_text)
    TextView mTvMenuText;//菜单文本
    @BindView(R.id.iv_menu_common_title)
    ImageView mIvMenuCommonTitle;//菜单图标
    @BindView(R.id.tv_exam_start_name)
    TextView mTvExamStartName;//评估名字
    @BindView(R.id.tv_exam_ques_count)
    TextView mTvExamQuesCount;//问题数量
    @BindView(R.id.tv_exam_ques_text)
    TextView mTvExamQuesText;//问题文字
    @BindView(R.id.tv_exam_time)
    TextView mTvExamTime;//评估时间
    @BindView(R.id.tv_exam_time_unit)
    TextView mTvExamTimeUnit;//评估时间单位
    @BindView(R.id.tv_start_exam)
    Button mTvStartExam;//开始评估
    @BindView(R.id.tv_exam_download_pdf)
    TextView mTvExamDownloadPdf;//评估下载
    @BindView(R.id.tv_explain_exam)//说明评估
    TextView mTvExplainExam;
    @BindView(R.id.tv_time_end)
    TimeTextView tvTimeEnd;//开始获取结束时间的倒计时
    @BindView(R.id.ll_time_area)
    LinearLayout llTimeArea;
    @BindView(R.id.tv_time_tip)
    TextView tvTimeTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        initViews();
        // Must be built before setLoading two lines below, because setLoading executes this
        // helper.
        urlHelper = new UrlHelper(url);
        appraiseId = urlHelper.getCommonParams().get("appraise_id");
        setLoading(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initViews() {
        mIvBackCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Left blank until onDataLoaded sets a title from the response.
        mTvTitleCommon.setText("");
    }

    @Override
    public void onJsonResult(JsonObject json, int requestId) {
        // Id 7 matches the HttpHelper created in the start button's share branch, so that response
        // goes to the share dialog instead of onDataLoaded.
        if (7 == requestId) {
            Utils.showShare(getActivity(), mTvStartExam, json, this, "app",
                    appraiseId);
        } else if (123456 == requestId) {
            setLoading(true);
        } else {
            onDataLoaded(json);
        }
    }

    @Override
    public boolean onRequestFinish(int requestId) {
        // Runs when any request ends, whatever its id, and ends the refresh state before returning
        // false.
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int requestId, boolean isEmpty) {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataLoaded(JsonObject data) {
        super.onDataLoaded(data);
        // Every view except the file link depends on "list". If "list" is missing, those views
        // keep their earlier content.
        final JsonObject list = data.getJsonObject("list");
        if (list != null) {
            final String appraise_name = list.get("appraise_name");
            mTvExamStartName.setText(appraise_name);
            final String appraise_time = list.get("appraise_time");
            mTvExamTime.setText(appraise_time);
            final String question_number = list.get("question_number");
            final boolean estimate = list.getBool("estimate");
            mTvExamQuesCount.setText(question_number);
            // estimate switches between two modes. When true, the title and button text come from
            // head_title and click_title, and the countdown area is shown. When false, both read
            // "开始测评" and the area is hidden.
            mTvTitleCommon.setText(estimate ? list.get("head_title") : "开始测评");
            long deadline = list.getLong("deadline");
            // When the countdown started from deadline ends, the timer view is stopped and hidden,
            // and the tip text is replaced.
            tvTimeEnd.setStopListener(new TimeTextView.StopListener() {
                @Override
                public void onTimeStop() {
                    tvTimeEnd.stopTimer();
                    tvTimeEnd.setVisibility(View.GONE);
                    tvTimeTip.setText("估分开始了哟！");
                }
            });
            tvTimeEnd.setTimes(deadline);
            llTimeArea.setVisibility(estimate ? View.VISIBLE : View.GONE);
            final String action = list.get("action");
            final String action_url = list.get("action_url");
            mTvStartExam.setText(estimate ? list.get("click_title") : "开始测评");
            mTvStartExam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // can_exam is read at click time from the list object captured at load. The
                    // check therefore reflects the last loaded response, not a fresh request.
                    boolean canExam = list.getBool("can_exam");
                    if (!canExam) {
                        CustomToast.show("还未到时间哦！",Gravity.CENTER);
                    } else {
                        // The share path is taken only in estimate mode with action "share". It
                        // sends request id 7, whose result returns through onJsonResult. Any other
                        // case opens the action and finishes this screen.
                        if (estimate && TextUtils.equals(action, "share")) {
                            showProgress(true);
                            UrlHelper urlHelper = new UrlHelper("share/shareInfo");
                            HttpHelper httpHelper = new HttpHelper(7, StartExamActivity.this);
                            httpHelper.execute(urlHelper, StartExamActivity.this);
                        } else {
                            Utils.openAction(getActivity(), action, action_url);
                            finish();
                        }
                    }
                }
            });
            CharSequence appraise_desc = list.getHtml("appraise_desc");
            mTvExplainExam.setText(appraise_desc);
        }
        final JsonObject examFile = data.getJsonObject("exam_file");
        // The file link is shown only when exam_file is present. Its click opens that object's own
        // action and action_url.
        if (examFile == null) {
            mTvExamDownloadPdf.setVisibility(View.GONE);
        } else {
            mTvExamDownloadPdf.setVisibility(View.VISIBLE);
            mTvExamDownloadPdf.setText(examFile.get("title"));
            mTvExamDownloadPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openAction(getActivity(), examFile.get("action"), examFile.get("action_url"));
                }
            });
        }
    }

    @Override
    public void setLoading(boolean isForce) {
        super.setLoading(isForce);
        // A new HttpHelper is created on each call, always with the same urlHelper, so every call
        // requests the same page. isForce is used here only by passing it to the superclass.
        HttpHelper mHttpHelper = new HttpHelper(getActivity());
        mHttpHelper.execute(urlHelper, this);

    }
}
