/*
 * Shows one sub-question of a composite question: its number, its stem and, if requested, its
 * answer. All data comes from the arguments set in newInstance. refresh reparses the arguments and
 * rewrites both views, and it does nothing until onCreateView has found them.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.CommonFragment;
import com.zalsaro.network.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 复合题中一道小题的内容：序号、题干，需要时显示答案
 */
public class QuestionContentFragment extends CommonFragment {
    private TextView questionView;
    private TextView answerView;

    /**
     * index is zero-based. showAnswer decides whether the answer view is visible.
     */
    public static QuestionContentFragment newInstance(String question, int index, boolean showAnswer) {
        QuestionContentFragment fragment = new QuestionContentFragment();
        Bundle args = new Bundle();
        args.putString("question", question);
        args.putInt("index", index);
        args.putBoolean("show_answer", showAnswer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_content_fragment, container, false);
        questionView = (TextView) view.findViewById(R.id.tv_question);
        answerView = (TextView) view.findViewById(R.id.tv_answer);
        refresh();
        return view;
    }

    public void refresh() {
        // refresh can be called before the view exists. In that case it returns, and onCreateView
        // calls it again later.
        if (questionView == null) {
            return;
        }
        Bundle args = getArguments();
        JsonObject question;
        try {
            question = new JsonObject(new JSONObject(args.getString("question")));
        } catch (JSONException e) {
            question = new JsonObject();
        }
        String text = question.get("question");
        // The number is one-based. For example, index 0 with the stem "abc" renders "1. abc".
        questionView.setText((args.getInt("index") + 1) + ". " + (TextUtils.isEmpty(text) ? "" : Html.fromHtml(text)));
        String answer = question.get("answer");
        answerView.setText(TextUtils.isEmpty(answer) ? "" : Html.fromHtml(answer));
        answerView.setVisibility(args.getBoolean("show_answer") ? View.VISIBLE : View.GONE);
    }
}
