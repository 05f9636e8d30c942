/*
 * Shows a mock-exam page fetched from the url passed in the launching intent: a score circle,
 * optional notices, a list of exam-info rows, an optional ad bar, a step progress bar and three
 * action buttons. onCreate binds the views, builds urlHelper from the intent and hands it to the
 * inherited loadData. setLoading sends the HttpHelper request with that same urlHelper. The
 * HttpListener callbacks switch between the reload view and the content view, and onDataLoaded
 * fills every section from the returned JSON.
 */
package com.zalsaro.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.general.FileDownloadActivity;
import com.zalsaro.ui.activity.general.SuggestionActivity;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CircleScoreView;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.ExamProgress;

import java.util.List;

/**
 * mock_exam 模拟卷
 */
public class MockExamActivity extends CommonActivity implements HttpHelper.HttpListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title1)
    TextView tvTitleInfo;
    @BindView(R.id.circle_score_view)
    CircleScoreView circleScoreView;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.head)
    LinearLayout head;
    @BindView(R.id.download_trial)
    TextView downloadTrial;
    @BindView(R.id.upload_answer)
    TextView uploadAnswer;
    @BindView(R.id.result_analysis)
    TextView resultAnalysis;
    @BindView(R.id.suggest)
    TextView suggest;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.exam_progress)
    ExamProgress examProgress;
    @BindView(R.id.title_notice)
    TextView titleNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.title_notice_layout)
    LinearLayout titleNoticeLayout;
    @BindView(R.id.title_info_layout)
    LinearLayout titleInfoLayout;
    /**
     * Built only in loadUrlFromIntent and reused by every setLoading call, so each refresh sends
     * the same request with its parameters as last changed.
     */
    private UrlHelper urlHelper;

    /**
     * Styles one of the three step buttons from its url. A non-empty url gives a blue border, blue
     * text and the supplied click listener; a null or empty url gives a gray button whose click
     * only toasts note. For example, a response with an empty down_url and a set down_note leaves
     * the download button gray, and tapping it shows down_note.
     */
    private void bindActionButton(final TextView view, final String url, final String note, View.OnClickListener clickListener) {
        if (!TextUtils.isEmpty(url)) {
            view.setOnClickListener(clickListener);
            view.setBackgroundResource(R.drawable.circle_blue_border_selector);
            view.setTextColor(getResources().getColor(R.color.tab_talk_blue));
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomToast.show(note);
                }
            });
            view.setBackgroundResource(R.drawable.circle_gray_bg_selector);
            view.setTextColor(Color.GRAY);
        }
    }

    /**
     * The first load runs only when the intent carries a url extra. Otherwise urlHelper stays
     * null, and setLoading reads it, so this screen expects to be started with that extra.
     */
    private void loadUrlFromIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("url")) {
            String url = intent.getStringExtra("url");
            urlHelper = new UrlHelper(url);
            loadData(urlHelper);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mock_exam;
    }

    @Override
    public void onJsonResult(JsonObject jsonObject, int requestCode) {
        // A fresh network result swaps back to the content view, undoing the reload view that
        // onCachedJsonResult may have shown.
        findViewById(R.id.reload_view).setVisibility(View.GONE);
        findViewById(R.id.content_view).setVisibility(View.VISIBLE);
        onDataLoaded(jsonObject);
    }

    @Override
    public boolean onRequestFinish(int showAuto) {
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject jsonObject, int requestCode, boolean isUpdate) {
        // When isUpdate is false, the reload view replaces the content; when it is true, the
        // current content stays on screen.
        if (!isUpdate) {
            findViewById(R.id.reload_view).setVisibility(View.VISIBLE);
            findViewById(R.id.content_view).setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataLoaded(final JsonObject object) {
        super.onDataLoaded(object);
        String title = object.get("title");
        if (!TextUtils.isEmpty(title)){
            setTitle(title);
        }
        String titleNote = object.get("title_note");
        if (TextUtils.isEmpty(titleNote)) {
            titleNoticeLayout.setVisibility(View.GONE);
        } else {
            titleNoticeLayout.setVisibility(View.VISIBLE);
            titleNotice.setText(titleNote);
        }
        String notice = object.get("notice");
        if (TextUtils.isEmpty(notice)) {
            tvNotice.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(notice);
        }

        String titleInfo = object.get("title_info");
        if (TextUtils.isEmpty(titleInfo)) {
            titleInfoLayout.setVisibility(View.GONE);
        } else {
            titleInfoLayout.setVisibility(View.VISIBLE);
            tvTitleInfo.setText(titleInfo);
        }

        // When hide_circle is false, the circle first gets score and total. The "mark" property is
        // then animated from 0 to score over one second, and ObjectAnimator reaches it through a
        // setMark method found by reflection. For score 72 and total 100, the mark climbs from 0
        // to 72.
        if (object.getBool("hide_circle")) {
            circleScoreView.setVisibility(View.GONE);
        } else {
            float totalScore = object.getFloat("total_score");
            float score = object.getFloat("score");
            circleScoreView.setScore(score, totalScore);
            ObjectAnimator animator = ObjectAnimator.ofFloat(circleScoreView, "mark", 0, score);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.setDuration(1000).start();
            circleScoreView.setVisibility(View.VISIBLE);
        }

        // Cleared first so that a refresh replaces the rows instead of appending a second copy.
        container.removeAllViews();
        List<JsonObject> exam_info = object.getList("exam_info");
        // A missing exam_info list leaves the container empty.
        if (exam_info != null) {
            for (int i = 0; i < exam_info.size(); i++) {
                View item = LayoutInflater.from(this).inflate(R.layout.item_exam_info, null, false);
                JsonObject itemObject = exam_info.get(i);
                String image = itemObject.get("image");
                String title1 = itemObject.get("title");
                String content = itemObject.get("content");
                ImageView imageView = item.findViewById(R.id.imageView);
                TextView textView = item.findViewById(R.id.title);
                TextView contentView = item.findViewById(R.id.content);
                AppImageLoader.loadImage(getHostContext(), imageView, image);
                textView.setText(title1);
                contentView.setText(content);
                container.addView(item);

                // 条目之间插入虚线分隔
                if (i < exam_info.size() - 1) {
                    // Inflated against the container without attaching it, so the dash takes
                    // LinearLayout layout params; addView then attaches it.
                    View dashView = LayoutInflater.from(this).inflate(R.layout.layout_dash, container, false);
                    container.addView(dashView);
                }
            }
        }
        final JsonObject ad = object.getJsonObject("");
        // With no ad object, the bar is hidden. The text color changes only when both title and
        // color are non-empty; otherwise the bar keeps whatever text and color it already had.
        if (ad != null) {
            llAd.setVisibility(View.VISIBLE);
            String adTitle = ad.get("title");
            String adColor = ad.get("color");
            if (!TextUtils.isEmpty(adTitle)) {
                tvAd.setText(adTitle);
                if (!TextUtils.isEmpty(adColor)) {
                    tvAd.setTextColor(ad.getColor("color"));
                }
            }
            llAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads action and action_url from the captured ad object when the bar is
                    // clicked.
                    Utils.openAction(MockExamActivity.this, ad.get("action"), ad.get("action_url"), ad);
                }
            });
        } else {
            llAd.setVisibility(View.GONE);
        }
        // The step value goes straight to the progress widget.
        int step = object.getInt("step");
        examProgress.setProgress(step);
        // The three urls are captured as finals because the listeners run later. Each listener
        // opens its screen with the url under the "url" extra, the same key that loadUrlFromIntent
        // reads.
        final String downUrl = object.get("down_url");
        bindActionButton(downloadTrial, downUrl, object.get("down_note"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MockExamActivity.this, FileDownloadActivity.class);
                intent.putExtra("url", downUrl);
                startActivity(intent);
            }
        });
        final String uploadUrl = object.get("upload_url");
        bindActionButton(uploadAnswer, uploadUrl, object.get("upload_note"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MockExamActivity.this, UploadAnswerSheetActivity.class);
                intent.putExtra("url", uploadUrl);
                startActivity(intent);
            }
        });
        final String checkUrl = object.get("check_url");
        bindActionButton(resultAnalysis, checkUrl, object.get("check_note"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MockExamActivity.this, ResultAnalysisActivity.class);
                intent.putExtra("url", checkUrl);
                startActivity(intent);
            }
        });

        suggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the step buttons, the suggestion link is always active. It launches
                // through startIntent with a fixed type extra.
                Intent intent = new Intent(getHostContext(), SuggestionActivity.class);
                intent.putExtra("type", "61");
                startIntent(intent);
            }
        });
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        if (isLoading) {
            urlHelper.putInt("", 0);
        }
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.execute(urlHelper, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before loadUrlFromIntent because the data callbacks write into the
        // bound views.
        ButterKnife.bind(this);
        loadUrlFromIntent();
    }
}
