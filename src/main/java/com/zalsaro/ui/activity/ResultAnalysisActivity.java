/*
 * Shows the result of a mock exam fetched from the "url" extra: the user's avatar, name, rank and
 * score, and up to four ad rows. It also shows the user's and the reference answer pictures in two
 * horizontal lists, the teacher's suggestion, and buttons that open downloads of the answer and
 * suggestion files. Views are bound with Butter Knife in onCreate. Every setLoading call sends the
 * request again, and onJsonResult fills the page from the answer.
 */
package com.zalsaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.activity.general.FileDownloadActivity;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CircleImageView;
import com.zalsaro.widget.CustomToast;

import java.util.List;

/**
 * 模拟卷结果分析：我的头像、名次和分数，广告位，我的答案与参考答案，老师建议
 */
public class ResultAnalysisActivity extends CommonActivity implements HttpHelper.HttpListener {

    @BindView(R.id.civ_head_view)
    CircleImageView civHeadView;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_score_layout)
    LinearLayout scoreLayout;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_ad1)
    TextView tvAd1;
    @BindView(R.id.ll_ad1)
    LinearLayout llAd1;
    @BindView(R.id.tv_ad2)
    TextView tvAd2;
    @BindView(R.id.ll_ad2)
    LinearLayout llAd2;
    @BindView(R.id.tv_ad3)
    TextView tvAd3;
    @BindView(R.id.ll_ad3)
    LinearLayout llAd3;
    @BindView(R.id.tv_ad4)
    TextView tvAd4;
    @BindView(R.id.ll_ad4)
    LinearLayout llAd4;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.user_answer)
    RecyclerView userAnswer;
    @BindView(R.id.exam_answer)
    RecyclerView examAnswer;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_suggest)
    TextView tvSuggest;
    @BindView(R.id.user_answer_layout)
    LinearLayout userAnswerLayout;
    @BindView(R.id.tv_user_notice)
    TextView tvUserNotice;
    @BindView(R.id.exam_answer_layout)
    LinearLayout examAnswerLayout;
    @BindView(R.id.tv_exam_notice)
    TextView tvExamNotice;
    @BindView(R.id.iv_download_answer)
    ImageView ivDownloadAnswer;
    @BindView(R.id.iv_download_suggestion)
    ImageView ivDownloadSuggestion;

    /**
     * Built once from the intent's "url" extra and reused for every reload.
     */
    private UrlHelper urlHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_result_analysis;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the layout managers are set, because the bound fields are null
        // until then.
        ButterKnife.bind(this);
        setTitle(getString(R.string.mock_exam_result));
        userAnswer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        examAnswer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        urlHelper = new UrlHelper(getIntent().getStringExtra("url"));
        // setLoading is overridden to also send the request, so this call starts the first load.
        setLoading(true);
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // Any call, with true or false, sends the same request again. The answer comes back to
        // onJsonResult and the finish to onRequestFinish.
        new HttpHelper(this).execute(urlHelper, this);
    }

    @Override
    public void onJsonResult(JsonObject json, int requestCode) {
        AppImageLoader.loadImage(this, civHeadView, Utils.getFullUrl(json.get("avatar")));
        tvUserName.setText(json.get("user_name"));
        tvRank.setText(json.get("rank"));
        tvScore.setText(json.get("score"));
        // Four ad slots in fixed order: slot i shows ads[i] when there is one and is hidden
        // otherwise. With two ads, slots 0 and 1 show and slots 2 and 3 are gone.
        TextView[] adTexts = {tvAd1, tvAd2, tvAd3, tvAd4};
        LinearLayout[] adLayouts = {llAd1, llAd2, llAd3, llAd4};
        List<JsonObject> ads = json.getList("ads");
        for (int i = 0; i < adLayouts.length; i++) {
            // A missing ads list hides every slot.
            final JsonObject ad = ads != null && i < ads.size() ? ads.get(i) : null;
            adLayouts[i].setVisibility(ad == null ? View.GONE : View.VISIBLE);
            if (ad != null) {
                adTexts[i].setText(ad.get("title"));
                adLayouts[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row opens the captured ad's own action and action_url.
                        Utils.openAction(ResultAnalysisActivity.this, ad.get("action"), ad.get("action_url"), ad);
                    }
                });
            }
        }
        bindImages(userAnswer, tvUserNotice, json.getList("user_answer"));
        bindImages(examAnswer, tvExamNotice, json.getList("exam_answer"));
        tvSuggest.setText(json.get("suggest"));
        bindDownload(ivDownloadAnswer, json.get("answer_file"));
        bindDownload(ivDownloadSuggestion, json.get("suggest_file"));
    }

    private void bindImages(RecyclerView view, TextView notice, List<JsonObject> images) {
        // The no-pictures notice shows when the list is missing or empty. A new adapter is set
        // either way, replacing any earlier one.
        notice.setVisibility(images == null || images.isEmpty() ? View.VISIBLE : View.GONE);
        view.setAdapter(new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_pic_show, images) {
            @Override
            protected void convert(BaseViewHolder helper, JsonObject item) {
                AppImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic_repeat_show),
                        Utils.getFullUrl(item.get("image")));
            }
        });
    }

    private void bindDownload(ImageView view, final String fileUrl) {
        // Hidden when the file address is empty. The click listener is set either way and passes
        // the address to FileDownloadActivity as "url".
        view.setVisibility(TextUtils.isEmpty(fileUrl) ? View.GONE : View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultAnalysisActivity.this, FileDownloadActivity.class);
                intent.putExtra("url", fileUrl);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
        // Only the message is shown; the page keeps whatever it already displayed.
        CustomToast.show(json.get("msg"));
        return true;
    }

    @Override
    public boolean onRequestFinish(int requestCode) {
        // Ends the refresh state once the request finishes.
        onRefreshComplete();
        return false;
    }
}
