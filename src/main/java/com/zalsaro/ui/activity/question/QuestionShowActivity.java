/*
 * Shows a set of questions one per page, in a ViewPager whose pages are built from the shared
 * questions list. setLoading requests the list from the "url" extra or "question/show", adding
 * "uid" when present. onJsonResult replaces the list and refreshes the pager. A question whose
 * "list" has items becomes a complex page with its sub-questions; any other becomes an exam page
 * that is told its position and the total.
 */
package com.zalsaro.ui.activity.question;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zalsaro.R;
import com.zalsaro.adapter.ComplexContentAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.fragment.ExamPageFragment;
import com.zalsaro.ui.fragment.QuestionComplexFragment;
import com.zalsaro.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题页：按顺序翻看一组题（练习或章节的 "uid"，或 "url" 给出的题目列表），每题一页 ExamPageFragment；
 * 带小题（"list"）的复合题一页 QuestionComplexFragment
 */
public class QuestionShowActivity extends CommonActivity implements HttpHelper.HttpListener {
    /** 复合题的小题翻页监听 */
    public interface OnClickItemToNext {
    }

    /** 用户在一道题上的记录：收藏状态 */
    public static class QuestionInfo {
        /**
         * Copied from each sub-question's "is_mark".
         */
        public String collect;
    }

    private ViewPager vpQuestion;
    /**
     * Backs the pager and is replaced whole on each load.
     */
    private final List<JsonObject> questions = new ArrayList<>();
    private String uid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_show;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vpQuestion = (ViewPager) findViewById(R.id.vp_question);
        vpQuestion.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // For example, a question with two items in "list" gets a complex page, and one
                // with none gets an exam page.
                if (questions.get(position).getList("list").size() > 0) {
                    return complexPage(questions.get(position), position);
                }
                // The question is passed as its JSON text, together with uid, the page index and
                // the total count.
                return ExamPageFragment.newInstance(questions.get(position).toString(), uid, position, questions.size());
            }

            @Override
            public int getCount() {
                return questions.size();
            }
        });
        // Read before setLoading so the request can include it; getItem also reads it when
        // building exam pages.
        uid = getIntent().getStringExtra("uid");
        setLoading(true);
    }

    /** 复合题：题干在上，小题（"list"，各带序号 "title"）在下方翻页 */
    private Fragment complexPage(final JsonObject question, int position) {
        final QuestionComplexFragment fragment = new QuestionComplexFragment();
        final List<JsonObject> subQuestions = question.getList("list");
        // One info per sub-question, in the same order, so infos.get(i) matches
        // subQuestions.get(i).
        final List<QuestionInfo> infos = new ArrayList<>();
        for (JsonObject subQuestion : subQuestions) {
            QuestionInfo info = new QuestionInfo();
            info.collect = subQuestion.get("is_mark");
            infos.add(info);
        }
        // The stem and sub-questions are bound inside a Runnable handed to the adapter, not here,
        // so the binding runs when the adapter calls it.
        fragment.setConfig(new ComplexContentAdapter(new Runnable() {
            @Override
            public void run() {
                List<Object> stem = new ArrayList<>();
                // The question's HTML becomes styled text and is the only item in stem.
                stem.add(new SpannableStringBuilder(Html.fromHtml(question.get("question"))));
                fragment.bindQuestions(null, stem, subQuestions, 18, 0, 0, true, infos);
            }
        }), position, null, false, question, false);
        return fragment;
    }

    @Override
    public void setLoading(boolean loading) {
        super.setLoading(loading);
        // An empty or missing "url" falls back to question/show.
        String url = getIntent().getStringExtra("url");
        UrlHelper urlHelper = new UrlHelper(TextUtils.isEmpty(url) ? "question/show" : url);
        if (!TextUtils.isEmpty(uid)) {
            urlHelper.putParam("uid", uid);
        }
        new HttpHelper(this).execute(urlHelper, this);
    }

    @Override
    public void onJsonResult(JsonObject json, int requestCode) {
        // Clears first, so a reload replaces the pages rather than adding to them.
        questions.clear();
        questions.addAll(json.getList());
        // Lets the pager pick up the new count.
        vpQuestion.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int requestCode, boolean isCache) {
        CustomToast.show(json.get("msg"));
        // Returns true after showing "msg", unlike the false returned by onRequestFinish.
        return true;
    }

    @Override
    public boolean onRequestFinish(int requestCode) {
        // Ends the refresh indicator once the request finishes.
        onRefreshComplete();
        return false;
    }
}
