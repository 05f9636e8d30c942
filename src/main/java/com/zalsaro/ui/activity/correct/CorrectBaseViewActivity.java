/*
 * Runs a grading screen that walks through a list of student answers one at a time, letting the
 * grader mark each answer image on a doodle canvas and enter a score. onCreate binds views and
 * calls initData, which reads the "url" and "score" extras and calls setLoading to fetch the page.
 * onJsonResult sends request code 1 (a submitted grade) to nextQuestion and every other code to
 * onDataLoaded, which builds question views and shows the first answer. Pressing next saves the
 * canvas; onSaved validates the score, writes and uploads the JPEG, and then submitCorrect posts
 * the grade. The shared items list holds the items still to grade, and its head is always the
 * current one.
 */
package com.zalsaro.ui.activity.correct;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.forward.androids.utils.ImageUtils;
import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;

import com.zalsaro.R;
import com.zalsaro.adapter.BaseComplexTextAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.common.QuestionViewBuilder;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.bean.ExamPageInfo;
import com.zalsaro.ijkplayer.utils.SoftInputUtils;
import com.zalsaro.interfaces.IQuestionParseResult;
import com.zalsaro.interfaces.OnClickListenerIml;
import com.zalsaro.manager.QuestionParseIml;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.FileHelper;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;
import com.zalsaro.widget.LoadStateView;
import com.zalsaro.widget.graffiti.ColorPickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 批改 画板基类
 */
public class CorrectBaseViewActivity extends CommonActivity implements View.OnClickListener, IQuestionParseResult, HttpHelper.HttpListener {
    /**
     * Endpoint path taken from the "url" extra; every setLoading call requests it again.
     */
    private String pageUrl;
    /**
     * Upper bound checked by isWithinTotal and shown in the score hint. While it stays empty,
     * isWithinTotal returns false for any score.
     */
    private String totalScore = "";

    /**
     * These views are bound by ButterKnife in onCreate, so both layouts that getLayoutId can
     * return must supply these ids.
     */
    @BindView(R.id.iv_back_common)
    ImageView mIvBackCommon;
    @BindView(R.id.tv_title_common)
    TextView mTvTitleCommon;
    @BindView(R.id.et_paper_score)
    EditText mEtPaperScore;
    @BindView(R.id.fl_canvas_container)
    FrameLayout mFlCanvasContainer;
    @BindView(R.id.iv_canvas_undo)
    TextView mIvCanvasUndo;
    @BindView(R.id.iv_canvas_rotate)
    TextView mIvCanvasRotate;
    @BindView(R.id.tv_paper_ques)
    TextView mTvPaperQues;
    @BindView(R.id.tv_paper_next)
    TextView mTvPaperNext;
    @BindView(R.id.itv_rotate_screen)
    TextView mItvRotateScreen;
    @BindView(R.id.iv_canvas_color)
    TextView mIvCanvasColor;
    @BindView(R.id.iv_canvas_tool_back)
    TextView mIvCanvasToolBack;
    @BindView(R.id.iv_canvas_fold)
    ImageView mIvCanvasFold;
    @BindView(R.id.ll_canvas_tool)
    LinearLayout mLlCanvasTool;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.ll_paper_container)
    ScrollView mLlPaperContainer;
    @BindView(R.id.load_state_view)
    LoadStateView mLoadStateView;
    @BindView(R.id.pb_ques_load)
    ProgressBar mPbQuesLoad;

    private Unbinder unbinder;
    /**
     * Looked up by id in onCreate rather than bound. onReady reads its progress, so it must be set
     * before initDoodleView runs.
     */
    private SeekBar penSizeSeekBar;

    /**
     * Rebuilt for each item once its image is ready. It is null before the first image arrives,
     * which is why the toolbar handlers check it.
     */
    private DoodleView doodleView;
    /**
     * Items not yet graded. Index 0 is the current item, and nextQuestion removes it after each
     * successful submission.
     */
    private List<JsonObject> items;
    /**
     * Created on the first rotate click and reused after that, so only one rotation animates at a
     * time.
     */
    private ValueAnimator rotateAnimator;

    /**
     * Item count fixed when the page loads, used as the denominator of the "n/total" title.
     */
    private int questionCount;

    /**
     * 初始化画板
     */
    private void initDoodleView(Bitmap bitmap, boolean bl) {
        //创建DoodleView
        doodleView = new DoodleView(this, bitmap, new IDoodleListener() {
            // Runs when the canvas is ready: the pen takes the seek bar's current size and starts
            // as a red hand-written brush.
            @Override
            public void onReady(IDoodle IDoodle) {
                IDoodle.setSize(penSizeSeekBar.getProgress());
                IDoodle.setPen(DoodlePen.BRUSH);
                IDoodle.setShape(DoodleShape.HAND_WRITE);
                IDoodle.setColor(new DoodleColor(Color.RED));
            }

            // Runs on doodleView.save(). If bl is true (a real answer image): an empty score shows
            // a toast, a score within the total is written out and uploaded, and anything else
            // shows the over-total toast. If bl is false, score 0 is submitted with no image.
            @Override
            public void onSaved(IDoodle IDoodle, Bitmap bitmap, Runnable runnable) {
                String score = mEtPaperScore.getText().toString().trim();
                SoftInputUtils.hideSoftInput(CorrectBaseViewActivity.this.getActivity());
                if (bl) {
                    if (TextUtils.isEmpty(score)) {
                        CustomToast.show("请先完善分数", Gravity.CENTER);
                    } else if (isWithinTotal(score)) {
                        // Each save gets a new file named by the current milliseconds under the
                        // "correct" storage folder. mkdirs runs before the stream opens so the
                        // folder exists.
                        String dirPath = Utils.getStoragePath() + "correct";
                        File file = new File(dirPath);
                        File file2 = new File(file, System.currentTimeMillis() + ".jpg");
                        file.mkdirs();
                        FileOutputStream baos = null;
                        try {
                            baos = new FileOutputStream(file2);
                            // JPEG at quality 95. The file is added to the media store before the
                            // upload begins.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
                            ImageUtils.addImage(getContentResolver(), file2.getAbsolutePath());
                            // The upload starts only after compression and media registration
                            // succeed. An exception from any of these steps shows the save-failed
                            // toast.
                            uploadCorrectImage(file2.getAbsolutePath(), score);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomToast.show("保存失败", Gravity.CENTER);
                        } finally {
                            // The stream is closed whether compression or upload throws.
                            // A failed save also shows a toast.
                            FileHelper.closeQuietly(baos);
                        }
                    } else {
                        CustomToast.show("不能超过总分哟！", Gravity.CENTER);
                    }
                } else {
                    submitCorrect("", "0");
                }
            }
        });
        //默认手势监听器
        DoodleOnTouchGestureListener touchDetector = new DoodleOnTouchGestureListener(doodleView, null);
        //添加到FrameLayout中
        //如果已经有child view。需要先remove。否则崩
        if (doodleView.getParent() != null) {
            mFlCanvasContainer.removeView(doodleView);
        }
        // Index 0 puts the canvas first in the FrameLayout, so the container's other children draw
        // on top of it.
        mFlCanvasContainer.addView(doodleView, 0);

        //设置手势监听
        DoodleTouchDetector detector = new DoodleTouchDetector(this.getApplicationContext(), touchDetector);
        // The detector gets the application context, so it holds no reference to this activity.
        doodleView.setDefaultTouchDetector(detector);


        // Progress maps straight to pen size with a floor of 1: progress 0 gives 1, and progress 7
        // gives 7.
        penSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (i <= 0) {
                    doodleView.setSize(1);
                } else {
                    doodleView.setSize(i);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Rotation clicks go to this activity's onClick(View). The listener is attached only once
        // a canvas exists.
        mIvCanvasRotate.setOnClickListener(this);
    }

    /**
     * Compares the scores as whole numbers, and equal counts as within: "10" against "10" is true,
     * "12" against "10" is false. Input such as "7.5", or an empty total, throws
     * NumberFormatException and yields false.
     */
    private boolean isWithinTotal(String score) {
        try {
            return Integer.valueOf(score) <= Integer.valueOf(totalScore);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * If the answer URL is empty, shows a placeholder "no answer" bitmap, disables the score box
     * and builds the canvas with bl false. The touch detector is then removed, so nothing can be
     * drawn and saving submits 0. Otherwise it shows loading and builds a gradable canvas once the
     * image arrives.
     */
    private void showAnswer(String answerUrl) {
        //加载答案
        if (TextUtils.isEmpty(answerUrl)) {
            // Touch handling is cleared right after initDoodleView, because initDoodleView always
            // installs a detector.
            Bitmap bmp = BitmapFactory.decodeResource(CorrectBaseViewActivity.this.getResources(), R.drawable.ic_correct_no_answer);
            mEtPaperScore.setEnabled(false);
            mEtPaperScore.setHint("无须评分");
            //创建DoodleView
            initDoodleView(bmp, false);
            //设置手势监听
            doodleView.setDefaultTouchDetector(null);
        } else {
            mEtPaperScore.setHint(String.valueOf("总:" + totalScore + "分"));
            mEtPaperScore.setEnabled(true);
            mLoadStateView.setVisibility(View.VISIBLE);
            mLoadStateView.showLoading();
            // The relative answer path is expanded with Utils.getFullUrl, and default_image is
            // passed as the loader's placeholder.
            AppImageLoader.fetchBitmap(CorrectBaseViewActivity.this, Utils.getFullUrl(answerUrl), R.drawable.default_image, new AppImageLoader.OnGetBitmap() {
                @Override
                public boolean onBitmapReady(Bitmap bitmap) {
                    mLoadStateView.setVisibility(View.GONE);
                    //创建DoodleView
                    initDoodleView(bitmap, true);
                    return false;
                }

                @Override
                public boolean onDrawableReady(Drawable drawable) {
                    // Reaching the drawable path counts as a load failure. Tapping the load-state
                    // view calls showAnswer again through the retry listener set by the caller.
                    mLoadStateView.showFail();
                    return false;
                }
            });
        }

    }

    /**
     * Uploads the marked JPEG with request code 11. On success, the returned string becomes
     * correct_img for submitCorrect. On failure, only the refresh state ends, so the current item
     * stays and can be saved again.
     */
    private void uploadCorrectImage(String path, final String score) {
        showLoading();
        //批改图片
        UrlHelper urlHelper = new UrlHelper("file/upload");
        HttpHelper helper = new HttpHelper(11, this);
        helper.uploadFileWithListener(urlHelper, path, new HttpHelper.UploadListener() {
            @Override
            public void onUploadSucceed(String s, int i, String s1) {
                // Only the code-11 upload continues to submission.
                if (i == 11) {
                    submitCorrect(s, score);
                }
            }

            @Override
            public boolean onUploadFailed(int errCode, String errStr) {
                onRefreshComplete();
                return false;
            }
        });
    }

    /**
     * Posts the grade for the head item's uid and score_id with request code 1. Does nothing if
     * items is null or empty, for example before the page has loaded.
     */
    private void submitCorrect(String correct_img, String score) {
        //提交批改
        if (items != null) {
            if (items.size() > 0) {
                showLoading();
                UrlHelper urlHelper = new UrlHelper("correct/submitCorrect");
                urlHelper.putParam("correct_img", correct_img);
                urlHelper.putParam("correct_score", score);
                urlHelper.putParam("uid", items.get(0).get("uid"));
                urlHelper.putParam("score_id", items.get(0).get("score_id"));
                // Request code 1 is what onJsonResult uses to clear the score and advance.
                new HttpHelper(1, getActivity()).execute(urlHelper, this);
            }
        }
    }

    /**
     * Must run after ButterKnife binding because it touches views. It finishes by calling
     * setLoading, which fires the first page request.
     */
    private void initData() {
        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("url");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            totalScore = extras.getString("score");
        }
        // With no saved preference, the tools count as shown when the fold icon starts out GONE in
        // the layout.
        boolean isToolShown = PrefHelper.getBoolean("canvas_tool_show", mIvCanvasFold.getVisibility() == View.GONE);
        mIvCanvasFold.setVisibility(isToolShown ? View.GONE : View.VISIBLE);
        mLlCanvasTool.setVisibility(isToolShown ? View.VISIBLE : View.GONE);

        mEtPaperScore.setHint(String.valueOf("总:" + totalScore + "分"));

        setLoading(true);
    }

    /**
     * Drops the graded head item and updates the title. For example, with questionCount 5 and 3
     * items left after removal, it shows (5-3+1) = "3/5". When none are left, it shows a toast and
     * finishes the activity.
     */
    private void nextQuestion() {
        if (items != null) {
            if (items.size() > 0) {
                items.remove(0);
                mTvTitleCommon.setText(String.valueOf((questionCount - items.size() + 1) + "/" + questionCount));
                if (items.size() <= 0) {
                    CustomToast.show("没有下一题了！请继续批改其他题目", Gravity.CENTER);
                    finish();
                } else {
                    // The old canvas is removed before showAnswer adds the next one, so the
                    // container holds only one canvas.
                    mFlCanvasContainer.removeView(doodleView);
                    final JsonObject item = items.get(0);
                    showAnswer(item.get("answer"));
                    // The retry listener is rebound so a failed load retries the new head item,
                    // not the previous one.
                    mLoadStateView.setIonClickListener(new OnClickListenerIml() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            showAnswer(item.get("answer"));
                        }
                    });
                }

            }
        }
    }

    /**
     * Picks the layout by current orientation. Any orientation other than landscape or portrait
     * falls back to the landscape layout.
     */
    @Override
    public int getLayoutId() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.activity_correct_view_land;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return R.layout.activity_correct_view_port;
        }
        return R.layout.activity_correct_view_land;
    }

    @Override
    public void onAdapterCreated(BaseComplexTextAdapter baseComplexTextAdapter) {

    }

    @Override
    public void onExamPageInfo(ExamPageInfo examPageInfo) {

    }

    /**
     * Called once for each parsed item. It appends a question block and an answer block to
     * mLlContainer in the order the callbacks arrive, and the first call hides the progress bar.
     */
    @Override
    public void onQuestionParsed(JsonObject jsonObject, List<Object> questionTokens, List<List<Object>> list2, List<Object> answerTokens, List<Object> list4, int numOfBlank, boolean bl) {
        LinearLayout quesContainer = (LinearLayout) LayoutInflater.from(CorrectBaseViewActivity.this.getActivity()).inflate(R.layout.layout_container_ques, null);
        LinearLayout answerContainer = (LinearLayout) LayoutInflater.from(CorrectBaseViewActivity.this.getActivity()).inflate(R.layout.layout_container_answer, null);

        mLlContainer.addView(quesContainer);
        mLlContainer.addView(answerContainer);

        QuestionViewBuilder viewBuilder = new QuestionViewBuilder(CorrectBaseViewActivity.this.getActivity(), 14);

        viewBuilder.buildQuestion(quesContainer, questionTokens);
        viewBuilder.buildQuestion(answerContainer, answerTokens);

        //解析完成 隐藏进度条
        if (mPbQuesLoad != null) {
            mPbQuesLoad.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the refresh state after every request this activity makes, including loads and
     * submissions.
     */
    @Override
    public boolean onRequestFinish(int requestCode) {
        onRefreshComplete();
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject object, int requestCode, boolean isSuccess) {
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Code 1 is a submitted grade; any other code is treated as page data.
     */
    @Override
    public void onJsonResult(JsonObject json, int requestCode) {
        if (requestCode == 1) {
            // Clears the score so the next item starts with an empty field.
            mEtPaperScore.setText("");
            nextQuestion();
        } else {
            onDataLoaded(json);
        }
    }

    /**
     * The "list" object holds "||"-joined uid, latex_url, question and answer strings. Each is
     * split into arrays, and one parser is fed per uid. Separately, listObj.getList() supplies the
     * items that drive grading and the title.
     */
    @Override
    public void onDataLoaded(JsonObject result) {
        super.onDataLoaded(result);

        JsonObject listObj = result.getJsonObject("list");
        if (listObj != null) {
            String uids = listObj.get("uid");
            String latex_urls = listObj.get("latex_url");
            String questions = listObj.get("question");
            String answers = listObj.get("answer");
            // TextUtils.split takes a regex, so the pipes are escaped: "a||b" gives ["a","b"], and
            // an empty string gives an empty array.
            String[] uidarray = TextUtils.split(uids, "\\|\\|");
            String[] latex_urlarray = TextUtils.split(latex_urls, "\\|\\|");
            String[] questionsArray = TextUtils.split(questions, "\\|\\|");
            String[] answersArray = TextUtils.split(answers, "\\|\\|");

            // The number of parsers follows the number of uids, not the lengths of the other
            // arrays.
            final List<String> uids_ = Arrays.asList(uidarray);
            Arrays.asList(latex_urlarray);
            // Parsers are built on the io scheduler but parse on the main thread. Each result then
            // reaches onQuestionParsed, which adds views. An error hides the progress bar.
            Observable.create(new Observable.OnSubscribe<QuestionParseIml>() {
                @Override
                public void call(Subscriber<? super QuestionParseIml> subscriber) {
                    // Missing answer or latex_url entries are passed as "".
                    for (int i = 0; i < uids_.size(); i++) {
                        QuestionParseIml questionParseIml = new QuestionParseIml();
                        // An answer or latex_url entry missing for index i is passed as "".
                        questionParseIml.init(CorrectBaseViewActivity.this.getActivity(), questionsArray.length == 0 ? "" : questionsArray[i], i < answersArray.length ? answersArray[i] : "", i < latex_urlarray.length ? latex_urlarray[i] : "", uids_.get(i));
                        questionParseIml.setParseResult(CorrectBaseViewActivity.this);
                        questionParseIml.setAsyncParse(false);
                        subscriber.onNext(questionParseIml);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<QuestionParseIml>() {
                        @Override
                        public void call(QuestionParseIml questionParseIml) {
                            // Parsing runs on the main thread because of observeOn, so
                            // onQuestionParsed can add views directly.
                            questionParseIml.parse(true);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            if (mPbQuesLoad != null) {
                                mPbQuesLoad.setVisibility(View.GONE);
                            }
                        }
                    });

            // Replaces the whole list, so a reload restarts grading from the first item the server
            // returns.
            items = listObj.getList();
            questionCount = items.size();
            mTvTitleCommon.setText(String.valueOf("1/" + questionCount));
            // An empty list leaves the canvas area untouched and the title reads "1/0".
            if (items.size() > 0) {
                final JsonObject item = items.get(0);
                showAnswer(item.get("answer"));
                mLoadStateView.setIonClickListener(new OnClickListenerIml() {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        showAnswer(item.get("answer"));
                    }
                });
            }
            // Toggles the question panel between GONE and VISIBLE.
            mTvPaperQues.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLlPaperContainer.setVisibility(mLlPaperContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
            });
        }

    }

    /**
     * Each call sends a new request for pageUrl. Its result reaches onJsonResult and, unless its
     * code is 1, goes on to onDataLoaded.
     */
    @Override
    public void setLoading(boolean isRefresh) {
        super.setLoading(isRefresh);
        //重新加载
        UrlHelper urlHelper = new UrlHelper(pageUrl);
        new HttpHelper(getActivity()).execute(urlHelper, this);
    }

    /**
     * Handles the toolbar buttons bound by ButterKnife. The rotate button is wired separately to
     * onClick.
     */
    @OnClick({R.id.iv_back_common, R.id.tv_paper_next, R.id.iv_canvas_color, R.id.iv_canvas_undo,
            R.id.iv_canvas_tool_back, R.id.iv_canvas_fold})
    public void commit(View view) {
        switch (view.getId()) {
            case R.id.iv_back_common:
                finish();
                break;
            case R.id.tv_paper_next:
                // Hides the question panel, then saves the canvas, which triggers onSaved and its
                // validation and upload. If the image has not loaded yet, there is no canvas and
                // nothing is saved.
                mLlPaperContainer.setVisibility(View.GONE);

                if (doodleView != null) {
                    doodleView.save();//保存
                }
                break;
            case R.id.iv_canvas_color:
                if (doodleView != null) {
                    // The picker opens on the current pen color. A picked drawable is turned into
                    // a bitmap and used as the pen's color.
                    new ColorPickerDialog(getActivity(), ((DoodleColor) doodleView.getColor()).getColor(), "画笔颜色", new ColorPickerDialog.OnColorChangedListener() {
                        @Override
                        public void onColorChanged(int color) {
                            doodleView.setColor(new DoodleColor(color));
                            mIvCanvasColor.setBackgroundColor(color);
                            mIvCanvasColor.setTextColor(Color.BLACK);
                        }

                        @Override
                        public void onDrawableChanged(Drawable drawable) {
                            doodleView.setColor(new DoodleColor(ImageUtils.getBitmapFromDrawable(drawable)));
                            mIvCanvasColor.setBackground(drawable);
                            mIvCanvasColor.setTextColor(Color.BLACK);
                        }
                    }).show();
                }
                break;
            case R.id.iv_canvas_undo:
                if (doodleView != null) {
                    doodleView.undo();
                }

                break;
            case R.id.iv_canvas_tool_back:
                mIvCanvasFold.setVisibility(View.VISIBLE);
                mLlCanvasTool.setVisibility(View.GONE);
                // Saves the folded state that initData restores next time.
                PrefHelper.putBoolean("canvas_tool_show", false);
                break;
            case R.id.iv_canvas_fold:
                mIvCanvasFold.setVisibility(View.GONE);
                mLlCanvasTool.setVisibility(View.VISIBLE);
                // Saves the expanded state that initData restores next time.
                PrefHelper.putBoolean("canvas_tool_show", true);
                break;
            default:
                break;
        }
    }


    /**
     * Each click turns the canvas 90 degrees from its current rotation over 250 ms, for example 0
     * to 90 and then 90 to 180. Clicks made while an animation is running are ignored, so each
     * turn finishes on a 90-degree step.
     */
    @Override
    public void onClick(View view) {
        if (view == mIvCanvasRotate) {
            if (rotateAnimator == null) {
                rotateAnimator = new ValueAnimator();
                rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int rotation = (Integer) animation.getAnimatedValue();
                        doodleView.setDoodleRotation(rotation);
                    }
                });
                rotateAnimator.setDuration(250);
            }
            if (!rotateAnimator.isRunning()) {
                rotateAnimator.setIntValues(doodleView.getDoodleRotation(), doodleView.getDoodleRotation() + 90);
                rotateAnimator.start();
            }
        }
    }

    /**
     * Binding must come before the seek bar lookup and initData, because both use the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        penSizeSeekBar = (SeekBar) findViewById(R.id.vs_seekbar);

        //旋转屏幕
        mItvRotateScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the opposite orientation. If the orientation is neither landscape nor
                // portrait, the click does nothing.
                if (CorrectBaseViewActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (CorrectBaseViewActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings created in onCreate.
        unbinder.unbind();
    }
}
