/*
 * Shows one survey as a list: header with title, edit time and summary, one row per question, and
 * a footer with message, optional report link and a submit button. onCreate inflates the header
 * and footer, builds the survey_view.php request for the uid from the intent and loads it. Each
 * response passes through onDataPrepared, which fills the header and footer and rebuilds the
 * SurveyGroup list, and the list rows are those groups' views. Submitting collects every group's
 * result and posts them with request code 1; that reply clears the cached survey, shows the server
 * message and reloads.
 */
package com.zalsaro.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yolanda.nohttp.Const;
import com.zalsaro.R;
import com.zalsaro.common.CommonListActivity;
import com.zalsaro.common.LocalJsonCache;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.general.NewsBaseViewActivity;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.RedirectView;
import com.zalsaro.widget.SurveyGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 调查问卷详细内容展示页面  <br/>
 */
public class SurveyBaseViewActivity extends CommonListActivity implements HttpHelper.HttpListener {

    private TextView titleView;

    private TextView timeView;

    private TextView messageView;

    private TextView summaryView;

    private RedirectView reportView;

    private Button submitButton;

    private View headerView;

    private View surveyFooterView;

    /**
     * Survey id read from the launching intent's "uid" extra; 0 when the extra is missing.
     */
    private int surveyUid;

    /**
     * Display mode from the server's "show_mode"; 0 is the answerable mode with a visible submit
     * button, and it is passed to every SurveyGroup.
     */
    private int showMode = 0;

    /**
     * One group per question of the last response, in server order; the adapter rows read their
     * views from this list by position.
     */
    private List<SurveyGroup> surveyGroups = new ArrayList<SurveyGroup>();

    /**
     * The survey_view.php request, reused for the first load, for every reload, and as the key for
     * clearing the local cache after a submit.
     */
    private UrlHelper requestHelper;

    @Override
    public int getLayoutId() {
        return R.layout.common_swipe_activity;
    }

    /**
     * Ignores convertView and returns the view that the question's SurveyGroup holds, so each
     * group keeps its own widget state. The position is assumed to be a valid index into
     * surveyGroups.
     */
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, JsonObject data) {
        //The parameter "data" is data of current list-item !
        return surveyGroups.get(position).getView();
    }

    @Override
    public void onItemClicked(View view, int position, long id, JsonObject data) {

    }

    /**
     * Request code 1 comes only from the submit button. Any other code, including the default of
     * the survey load, is handed to onDataLoaded.
     */
    @Override
    public void onJsonResult(JsonObject result, int what) {
        super.onJsonResult(result, what);
        if (what == 1) {
            stopLoading();

            // Removes the cached copy of the survey before reloading, so the reload comes from the
            // server and not from the earlier answer-free copy.
            LocalJsonCache.removeCache(requestHelper);

            CustomToast.show(result.get("msg"));

            // Reloads the survey after submitting, so show_mode, message and report link reflect
            // the submitted state.
            setLoading(true);
        } else {
            onDataLoaded(result);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataPrepared(JsonObject data) {
        titleView.setText(data.get("title"));

        timeView.setText(data.get("edit_time"));

        // Summary and message are parsed as HTML and hidden when empty, so their blank rows take
        // no space.
        CharSequence summary = data.getHtml("summary");

        if (!TextUtils.isEmpty(summary)) {
            summaryView.setText(summary);
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
        }

        CharSequence message = data.getHtml("msg");

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // The views are removed before being added because this method runs on every reload, and
        // adding them again would stack duplicate headers and footers.
        getListView().removeHeaderView(headerView);

        getListView().removeFooterView(surveyFooterView);

        // Added as non-selectable with no data, so header and footer clicks are not treated as
        // list items.
        getListView().addHeaderView(headerView, null, false);

        getListView().addFooterView(surveyFooterView, null, false);

        getListView().setOnItemClickListener(null); // disable item click event!

        showMode = data.getInt("show_mode");

        if (showMode == 0) { // display submit button if show-mode == 0

            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }

        // A positive report_id shows a link that opens the report as a news article, with the id
        // passed as a String "uid" extra; 0 or a negative value hides it.
        final int reportId = data.getInt("report_id");

        if (reportId > 0) {
            reportView.setVisibility(View.VISIBLE);

            reportView.bindTitle(getString(R.string.survey_report_view), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getHostActivity(), NewsBaseViewActivity.class);

                    intent.putExtra("uid", String.valueOf(reportId));

                    startActivity(intent);
                }
            });

        } else {
            reportView.setVisibility(View.GONE);
        }

        List<JsonObject> list = data.getList(); // get question items!

        // Cleared first because a reload would otherwise append a second set of questions after
        // the first.
        surveyGroups.clear(); // avoid duplicated data!

        for (int i = 0; i < list.size(); i++) {
            JsonObject res = list.get(i);

            // The number i + 1 numbers the questions from 1, so the first item in the list is
            // question 1.
            surveyGroups.add(new SurveyGroup(getHostActivity(), res, showMode, i + 1)); //i+1 is index
        }
    }

    /**
     * Runs the survey request again on a fresh HttpHelper with the default request code, so the
     * reply goes to onDataLoaded and not to the submit branch.
     */
    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);

        if (loading) {
            requestHelper.putInt("", 0);
        }

        HttpHelper httpHelper = new HttpHelper(getHostActivity());

        httpHelper.execute(requestHelper, this);
    }

    /**
     * Returns null because this screen builds its own request in onCreate and issues it through
     * loadData and setLoading.
     */
    @Override
    public UrlHelper buildUrl() {
        return null;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The header and footer are inflated and searched before loadData is called, since
        // onDataPrepared writes to these views.
        super.onCreate(savedInstanceState);

        setDividerEnabled(false);

        setTitle(R.string.title_survey_view);

        surveyUid = getHostActivity().getIntent().getIntExtra("uid", 0);

        headerView = getInflater().inflate(R.layout.survey_view_header_view, null, false);

        surveyFooterView = getInflater().inflate(R.layout.survey_view_footer_view, null, false);

        titleView = (TextView) headerView.findViewById(R.id.title);

        timeView = (TextView) headerView.findViewById(R.id.time);

        summaryView = (TextView) headerView.findViewById(R.id.summary);

        messageView = (TextView) surveyFooterView.findViewById(R.id.message);

        reportView = (RedirectView) surveyFooterView.findViewById(R.id.redirect);

        submitButton = (Button) surveyFooterView.findViewById(R.id.submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects one result per question in order; a null result means that question is
                // not answered, and the whole submit stops with a hint.
                List<JsonObject> results = new ArrayList<>();

                for (int i = 0; i < surveyGroups.size(); i++) {
                    SurveyGroup surveyGroup = surveyGroups.get(i);

                    JsonObject result = surveyGroup.getResult();

                    if (result == null) {
                        CustomToast.show(R.string.survey_hint_finish_all);

                        return; // stop submit!
                    }
                    results.add(result);
                }

                showLoading();

                UrlHelper url = new UrlHelper("survey_post.php");

                url.putObjectList("list", results);

                // Request code 1 sends the reply to the submit branch of onJsonResult.
                HttpHelper httpHelper = new HttpHelper(1, getHostActivity());

                httpHelper.execute(url, SurveyBaseViewActivity.this);
            }
        });

        // The survey request is built with the nohttp Const.CACHE_SPAN value; its results are
        // removed with LocalJsonCache after a submit.
        requestHelper = new UrlHelper("survey_view.php", Const.CACHE_SPAN);

        requestHelper.putInt("uid", surveyUid);

        loadData(requestHelper);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The page-end and page-start calls to the Umeng MobclickAgent must stay paired with
        // onPause and onResume for the session and page statistics to match.
        MobclickAgent.onPageEnd("SurveyBaseViewActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("SurveyBaseViewActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * callback of the option check-change
     */
    public interface OnCheckChangeListener {

        /**
         * Reports which option of which question changed, and whether the question allows several
         * choices.
         */
        void onCheckChanged(int question_id, boolean multiple, int option_id);
    }
}
