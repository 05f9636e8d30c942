/*
 * Builds one QuestionContentFragment from the question's JSON text, its index and whether to show
 * the answer, and hands it to the host. refresh is passed straight to that fragment.
 */
package com.zalsaro.adapter;

import android.app.Activity;

import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.activity.question.QuestionShowActivity;
import com.zalsaro.ui.fragment.QuestionContentFragment;

/**
 * 复合题中一道小题：持有展示它的 QuestionContentFragment
 */
public class ContentAdapter {
    private final QuestionContentFragment fragment;

    public ContentAdapter(Activity activity, QuestionShowActivity.OnClickItemToNext onClickListener, JsonObject question,
                          int index, int position, int isZhenTi, String collect, boolean showAnswer, JsonObject jsonInfo,
                          boolean flagX) {
        fragment = QuestionContentFragment.newInstance(question.toString(), index, showAnswer);
    }

    public QuestionContentFragment getFragment() {
        return fragment;
    }

    public void refresh() {
        fragment.refresh();
    }
}
