/*
 * Loads a question-and-answer record from the intent's URL. It renders the question, answer and
 * note as HTML text, plus image lists for the question, answer, analysis and note. loadData starts
 * the request from onCreate and again on every setLoading call. onJsonResult shows the content
 * view and fills each section, while onCachedJsonResult switches to the empty view. Tapping an
 * image opens it in the full-image viewer.
 */
package com.zalsaro.ui.activity.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QRCodeAnswerActivity extends CommonActivity implements HttpHelper.HttpListener {

    private TextView questionView;
    private TextView answerView;
    private TextView noteView;
    private LinearLayout questionContainer;
    private LinearLayout answerContainer;
    private LinearLayout analyseContainer;
    private LinearLayout noteImgContainer;
    private View emptyView;
    private View contentView;
    private String url;
    private View noteContainer;
    /**
     * Created once on the first result and shared by every image view added: full width, wrap
     * height, 10 dp side margins.
     */
    private LinearLayout.LayoutParams imageLayoutParams;

    /**
     * Wraps one URL in a list for the full-image viewer, or shows an error toast when the URL is
     * empty.
     */
    private void showFullImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ArrayList<String> urls = new ArrayList<String>();
            urls.add(url);
            Intent intent = new Intent(getHostContext(),
                    FullImageBaseViewActivity.class);
            intent.putStringArrayListExtra("image_urls", urls);
            startActivity(intent);
        } else {
            CustomToast.show("图片加载异常，请刷新重试！");
        }
    }

    /**
     * Clears the container, then adds one tappable ImageView, loaded asynchronously, for each
     * entry whose "image" value resolves to a non-empty full URL. Entries without such a URL are
     * skipped.
     */
    private void loadImages(List<JsonObject> images, LinearLayout container) {
        container.removeAllViews();
        for (JsonObject json : images) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(imageLayoutParams);
            final String url = Utils.getFullUrl(json.get("image"));
            if (!TextUtils.isEmpty(url)) {
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showFullImage(url);
                    }
                });
                AppImageLoader.loadImage(getHostContext(), imageView, url);
                container.addView(imageView);
            }
        }
    }

    /**
     * Shows the loading state and requests the stored URL with request code 1.
     */
    private void loadData() {
        showLoading();
        UrlHelper url = new UrlHelper(this.url);
        new HttpHelper(1, this).execute(url, this);
    }

    private void bindViews() {
        contentView = findViewById(R.id.content_view);
        emptyView = findViewById(R.id.empty_view);
        TextView text = (TextView) findViewById(R.id.empty_text);
        text.setText(R.string.text_empty_notice);
        questionView = (TextView) findViewById(R.id.tv_question_container);
        answerView = (TextView) findViewById(R.id.tv_answer_container);
        noteView = (TextView) findViewById(R.id.tv_note_container);
        answerContainer = (LinearLayout) findViewById(R.id.ll_answer_container);
        questionContainer = (LinearLayout) findViewById(R.id.ll_question_container);
        analyseContainer = (LinearLayout) findViewById(R.id.ll_analyse_container);
        noteImgContainer = (LinearLayout) findViewById(R.id.ll_note_img_container);
        noteContainer = findViewById(R.id.ll_note_container);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_to_text;
    }

    @Override
    public void onJsonResult(JsonObject result, int requestCode) {
        // A result swaps the empty view out and the content view in.
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        if (contentView.getVisibility() == View.GONE) {
            contentView.setVisibility(View.VISIBLE);
        }
        String text = result.get("question");
        if (!TextUtils.isEmpty(text)) {
            questionView.setText(Html.fromHtml(text));
            questionView.setVisibility(View.VISIBLE);
        } else {
            questionView.setVisibility(View.GONE);
        }
        // Must exist before the first loadImages call, because each ImageView uses it.
        if (imageLayoutParams == null) {
            imageLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            int margin = Utils.dp2px(this, 10);
            imageLayoutParams.rightMargin = margin;
            imageLayoutParams.leftMargin = margin;
        }
        List<JsonObject> images = result.getList("question_img");
        loadImages(images, questionContainer);

        text = result.get("answer");
        if (!TextUtils.isEmpty(text)) {
            answerView.setText(Html.fromHtml(text));
            answerView.setVisibility(View.VISIBLE);
        } else {
            answerView.setVisibility(View.GONE);
        }
        images = result.getList("answer_img");
        loadImages(images, answerContainer);

        // The analysis section has images only and no text view.
        images = result.getList("analysis_img");
        loadImages(images, analyseContainer);
        text = result.get("note");
        if (!TextUtils.isEmpty(text)) {
            noteView.setText(Html.fromHtml(text));
            noteView.setVisibility(View.VISIBLE);
        } else {
            noteView.setVisibility(View.GONE);
        }
        images = result.getList("note_img");
        loadImages(images, noteImgContainer);
        // The note block hides only when the note text is empty and there are no note images; text
        // still holds the note value here.
        if (TextUtils.isEmpty(text) && (images == null || images.size() <= 0)) {
            noteContainer.setVisibility(View.GONE);
        } else {
            noteContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onRequestFinish(int reqCode) {
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject result, int reqCode,
                                      boolean hasException) {
        // Every cached-result callback shows the empty view and hides the content, whatever
        // hasException is.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Each loading toggle also sends a new request, so a refresh reloads the data.
     */
    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("图文解析");
        // Views are bound before loadData so that they exist when results arrive.
        bindViews();
        url = getIntent().getStringExtra("url");
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QRCodeAnswerActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QRCodeAnswerActivity");
        MobclickAgent.onResume(this);
    }
}
