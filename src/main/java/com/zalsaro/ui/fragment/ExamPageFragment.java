/*
 * Shows one exam question and lets the learner answer it with a photo. The question arrives as a
 * JSON string in the arguments and is parsed once in onCreateView, which fills the title,
 * progress, stem, answer, analysis, example and grading views. Click handlers hand marking and
 * sharing to the ExamPageController presenter. Results come back through the ExamPageView
 * callbacks: setMarkState, showUploadedImage and showShareData. A photo is picked through
 * TakePhoto. Its activity result must be forwarded here so that takeSuccess can pass the chosen
 * image to the presenter for compressing and uploading. examPageInfo is the per-question state
 * shared between the views and the presenter calls.
 */
package com.zalsaro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.contract.ExamPageContract;
import com.zalsaro.controller.ExamPageController;
import com.zalsaro.entity.bean.ExamPageInfo;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.activity.general.SuggestionActivity;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.ImageTextView;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * 一道题的答题页：题干、拍照作答上传、批改分数、答案与解析，收藏、分享、反馈
 */
public class ExamPageFragment extends CommonFragment<ExamPageController> implements ExamPageContract.ExamPageView,
        TakePhoto.TakeResultListener {

    /**
     * Views bound by ButterKnife in onCreateView and released by the unbinder in onDestroyView.
     */
    @BindView(R.id.iv_exam_example)
    ImageView mIvExamExample;
    @BindView(R.id.ll_exam_example)
    LinearLayout mLlExamExample;
    @BindView(R.id.ll_correct_area)
    LinearLayout mLlCorrectArea;
    @BindView(R.id.tv_cur_ques_score)
    TextView mTvCurQuesScore;
    @BindView(R.id.iv_correct_pic)
    ImageView mIvCorrectPic;
    @BindView(R.id.pb_exam_page)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_exam_page_title)
    TextView mExamPageTitle;
    @BindView(R.id.tv_page_index)
    TextView mTvCurIndex;
    @BindView(R.id.ll_exam_question)
    LinearLayout mQuestionContainer;
    @BindView(R.id.ll_exam_choice)
    LinearLayout mChoiceContainer;
    @BindView(R.id.tv_ques_tip)
    TextView tvQuesTip;
    @BindView(R.id.iv_add_exam_img)
    ImageView mAddExamImg;
    @BindView(R.id.iv_exam_page_img_close)
    ImageView mCloseUploadImg;
    @BindView(R.id.ll_upload_img)
    LinearLayout mAddContainer;
    @BindView(R.id.tv_fallback)
    TextView tvFallback;
    @BindView(R.id.ll_fallback)
    LinearLayout llFallback;
    @BindView(R.id.ll_show_result)
    LinearLayout mResultArea;
    @BindView(R.id.tv_answer_title)
    TextView mTvAnswerTitle;
    @BindView(R.id.ll_exam_answer)
    LinearLayout mAnswerContainer;
    @BindView(R.id.tv_analysis_title)
    TextView mTvAnalysisTitle;
    @BindView(R.id.ll_exam_analysis)
    LinearLayout mAnalysisContainer;
    @BindView(R.id.ll_answer_analys_area)
    LinearLayout mAnswerAnalysArea;
    @BindView(R.id.sv_content)
    ScrollView mScrollView;
    @BindView(R.id.itv_redirect)
    ImageTextView itvRedirect;
    @BindView(R.id.tv_topic_count)
    TextView tvTopicCount;
    @BindView(R.id.rl_redirect_layout)
    RelativeLayout rlRedirectLayout;
    @BindView(R.id.itv_mark)
    ImageTextView itvMark;
    @BindView(R.id.ll_mark_layout)
    LinearLayout llMarkLayout;
    @BindView(R.id.itv_err)
    ImageTextView itvErr;
    @BindView(R.id.ll_err_layout)
    LinearLayout llErrLayout;
    @BindView(R.id.itv_share)
    ImageTextView itvShare;
    @BindView(R.id.ll_share_layout)
    LinearLayout llShareLayout;
    @BindView(R.id.itv_report)
    ImageTextView itvReport;
    @BindView(R.id.ll_report_layout)
    LinearLayout llReportLayout;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;

    /**
     * Holds the ButterKnife binding so onDestroyView can release the views. It stays null if
     * onCreateView never ran.
     */
    private Unbinder unbinder;
    /**
     * The parsed question. It is an empty object when the argument is not valid JSON.
     */
    private JsonObject question;
    /**
     * Question state for the presenter: ids, index, page count, type, mark state and the committed
     * image path and name. It lives as long as the fragment and is reused by every click handler.
     */
    private final ExamPageInfo examPageInfo = new ExamPageInfo();
    /**
     * Null until the first addExamImg call. Each pick creates a new instance.
     */
    private TakePhoto takePhoto;

    /**
     * index is zero-based and count is the total number of pages. For example, index 2 with count
     * 10 displays "3/10".
     */
    public static ExamPageFragment newInstance(String question, String paperId, int index, int count) {
        ExamPageFragment fragment = new ExamPageFragment();
        Bundle args = new Bundle();
        args.putString("question", question);
        args.putString("paper_id", paperId);
        args.putInt("index", index);
        args.putInt("count", count);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ExamPageController createPresenter() {
        return new ExamPageController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // Malformed question JSON falls back to an empty object, so the page still builds with
        // blank fields instead of failing.
        try {
            question = new JsonObject(new JSONObject(args.getString("question")));
        } catch (JSONException e) {
            question = new JsonObject();
        }
        int index = args.getInt("index");
        int count = args.getInt("count");
        // The question's uid is used as both the uid and the question id. The index, count, type
        // and initial mark state are copied here so that later callbacks read them from
        // examPageInfo rather than from the arguments.
        examPageInfo.setUid(question.get("uid")).setQuestionId(question.get("uid"))
                .setPaperId(args.getString("paper_id")).setQuestionIndex(index)
                .setExamTotalPageCount(count).setQuestionTypeId(question.get("question_type_id"))
                .setMarkState(question.getBool("is_mark"));

        mExamPageTitle.setText(question.get("title"));
        // The zero-based index is shifted to one-based for display. For example, index 4 with
        // count 8 shows "5/8", and the bar is set to progress 5 of max 8.
        mTvCurIndex.setText((index + 1) + "/" + count);
        mProgressBar.setMax(count);
        mProgressBar.setProgress(index + 1);
        showTopicCount(String.valueOf(count));
        // Stem, answer and analysis are each added as one HTML-rendered TextView built by textOf.
        mQuestionContainer.addView(textOf(question.get("question")));
        mAnswerContainer.addView(textOf(question.get("answer")));
        mAnalysisContainer.addView(textOf(question.get("analysis")));
        String example = question.get("example_img");
        // The example block is hidden when example_img is empty, but the image load below still
        // runs.
        mLlExamExample.setVisibility(TextUtils.isEmpty(example) ? View.GONE : View.VISIBLE);
        AppImageLoader.loadImage(getHostActivity(), mIvExamExample, Utils.getFullUrl(example));
        String score = question.get("correct_score");
        // The grading area appears only when the question already carries a correct_score.
        mLlCorrectArea.setVisibility(TextUtils.isEmpty(score) ? View.GONE : View.VISIBLE);
        mTvCurQuesScore.setText(score);
        AppImageLoader.loadImage(getHostActivity(), mIvCorrectPic, Utils.getFullUrl(question.get("correct_img")));
        // These sections start hidden. The close button appears only once an uploaded image is
        // shown.
        mChoiceContainer.setVisibility(View.GONE);
        rlRedirectLayout.setVisibility(View.GONE);
        llErrLayout.setVisibility(View.GONE);
        mResultArea.setVisibility(View.GONE);
        mCloseUploadImg.setVisibility(View.GONE);
        // Routed through setMarkState so that the stored state and the mark icon start out
        // consistent.
        setMarkState(examPageInfo.getMarkState());
        itvShare.configure(R.drawable.ic_share_img, getString(R.string.exam_page_share), R.color.text_color_default, 2);
        itvReport.configure(R.drawable.ic_exam_report, getString(R.string.exam_page_report), R.color.text_color_default, 2);
        llMarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current mark state to the presenter. Only setMarkState updates the
                // stored state and the icon afterwards.
                getPresenter().markQuestion(question.get("appraise_id"), examPageInfo.getQuestionId(),
                        examPageInfo.getMarkState(), examPageInfo.getQuestionTypeId());
            }
        });
        llShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().shareInfo(question.get("appraise_id"), examPageInfo.getQuestionId());
            }
        });
        llReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHostActivity(), SuggestionActivity.class);
                // The question id is passed as refer_id so the feedback screen knows which
                // question is being reported.
                intent.putExtra("refer_id", examPageInfo.getQuestionId());
                startActivity(intent);
            }
        });
        mCloseUploadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the presenter's page data first, then clears the committed image path,
                // attachment name and solved flag. It then restores the add placeholder and hides
                // the close button, so the page looks and acts as if nothing was uploaded.
                getPresenter().resetPageData(examPageInfo);
                examPageInfo.setCommitImgPath("").setCommitImgAttachName("").setHasSolute(false);
                mAddExamImg.setImageResource(R.drawable.upload_add_bg);
                mCloseUploadImg.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * Builds a plain TextView from question HTML. Empty or null input yields an empty text instead
     * of a parse.
     */
    private TextView textOf(String html) {
        TextView text = new TextView(getHostActivity());
        text.setText(TextUtils.isEmpty(html) ? "" : Html.fromHtml(html));
        return text;
    }

    public void addExamImg(View view) {
        // A new TakePhotoImpl is created per pick, with this fragment as both its host and its
        // result listener. The chosen image returns through onActivityResult.
        takePhoto = new TakePhotoImpl(this, this);
        takePhoto.onPickFromGallery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo library delivers takeSuccess, takeFail or takeCancel only when it receives the
        // activity result. The null check covers results that arrive before any pick.
        if (takePhoto != null) {
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void fallback(View view) {
        // Toggles the answer area. The label becomes "hide" when the area is shown and "show" when
        // it is hidden.
        boolean show = mResultArea.getVisibility() != View.VISIBLE;
        mResultArea.setVisibility(show ? View.VISIBLE : View.GONE);
        tvFallback.setText(show ? R.string.exam_page_hide_answer : R.string.exam_page_show_answer);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Hands the picked image and the shared question state to the presenter for compression
        // and upload.
        getPresenter().compressAndUpload(result, examPageInfo);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        CustomToast.show(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void showTopicCount(String topic_count) {
        tvTopicCount.setText(topic_count);
    }

    @Override
    public void showAnswerLists(JsonObject jsonObject, List<Object> optionsList, List<Object> listData) {
    }

    @Override
    public void showQuestionList(JsonObject jsonObject, List<List<Object>> listData) {
    }

    @Override
    public void showData(List<Object> listData) {
    }

    @Override
    public void setMarkState(boolean extra) {
        examPageInfo.setMarkState(extra);
        itvMark.configure(extra ? R.drawable.ic_exam_marked : R.drawable.ic_exam_mark,
                getString(extra ? R.string.exam_page_marked : R.string.exam_page_mark), R.color.text_color_default, 2);
    }

    @Override
    public void hideLoading() {
        stopLoading();
    }

    @Override
    public void showEmpty() {
        // With no result to show, the answer and analysis area is hidden.
        mResultArea.setVisibility(View.GONE);
    }

    @Override
    public void showUploadedImage(String imgAbsolutePath, String attachName) {
        // Displays the local file that was uploaded in place of the add placeholder, and shows the
        // close button so the upload can be undone.
        AppImageLoader.loadFile(getHostActivity(), mAddExamImg, new File(imgAbsolutePath));
        mCloseUploadImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showParsedData(JsonObject jsonObject) {
    }

    @Override
    public void showQuestionData(JsonObject jsonObject) {
    }

    @Override
    public void showShareData(JsonObject jsonObject) {
        // Share results are reported only as a toast with the server's msg. The other callbacks
        // return false. The item type "question" and the question id identify what is shared.
        Utils.showShare(getHostActivity(), itvShare, jsonObject, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int requestCode) {
                CustomToast.show(json.get("msg"));
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
                return false;
            }

            @Override
            public boolean onRequestFinish(int requestCode) {
                return false;
            }
        }, "question", examPageInfo.getQuestionId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroyed view whose onCreateView never bound anything.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
