/*
 * Splits a question and its answer into display tokens and hands them to an IQuestionParseResult.
 * init must set the activity, texts, formula image address and uid before parse is called. parse
 * either runs deliver at once or posts it to the main thread. deliver turns each HTML text into a
 * list of text runs and picture-span objects, and adds the formula image to the end of the
 * question.
 */
package com.zalsaro.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.zalsaro.interfaces.IQuestionParseResult;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.TagHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析一道题：题干、答案（HTML，含 pic/vid/code 标签）和公式图片，
 * 拆成 QuestionViewBuilder 展示用的片段（文本段与图片、视频、代码片段），交给 IQuestionParseResult
 */
public class QuestionParseIml {
    private Activity activity;
    private String question;
    private String answer;
    private String latexUrl;
    private String uid;
    private IQuestionParseResult parseResult;
    private boolean asyncParse;

    public void init(Activity activity, String question, String answer, String latexUrl, String uid) {
        this.activity = activity;
        this.question = question;
        this.answer = answer;
        this.latexUrl = latexUrl;
        this.uid = uid;
    }

    public void setParseResult(IQuestionParseResult parseResult) {
        this.parseResult = parseResult;
    }

    public void setAsyncParse(boolean asyncParse) {
        this.asyncParse = asyncParse;
    }

    /**
     * @param notify 解析完成后是否回调结果
     */
    public void parse(final boolean notify) {
        // In synchronous mode the callback runs on the caller's thread before parse returns.
        if (!asyncParse) {
            deliver(notify);
            return;
        }
        // Posted to the main looper, so the work runs later on the main thread, not on a
        // background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(notify);
            }
        });
    }

    private void deliver(boolean notify) {
        List<Object> questionTokens = tokens(question);
        // The formula image becomes the question's last token, after all of its text and media.
        if (!TextUtils.isEmpty(latexUrl)) {
            TagHelper.PictureSpan latex = new TagHelper.PictureSpan();
            latex.url = latexUrl;
            questionTokens.add(latex);
        }
        List<Object> answerTokens = tokens(answer);
        JsonObject json = new JsonObject();
        json.put("uid", uid);
        // Nothing is delivered when notify is false, when no result listener is set, or when the
        // activity is missing or finishing.
        if (notify && parseResult != null && activity != null && !activity.isFinishing()) {
            parseResult.onQuestionParsed(json, questionTokens, new ArrayList<List<Object>>(), answerTokens,
                    new ArrayList<Object>(), 0, false);
        }
    }

    /**
     * 文本段为 SpannableStringBuilder，pic/vid/code 标签为对应的片段对象
     */
    private static List<Object> tokens(String html) {
        List<Object> tokens = new ArrayList<>();
        // A null or empty text gives an empty list.
        if (TextUtils.isEmpty(html)) {
            return tokens;
        }
        // With no image getter, image tags produce no drawables; TagHelper's handler turns the
        // custom tags into spans.
        Spanned spanned = Html.fromHtml(html, null, new TagHelper.BaseHtmlHandler());
        int start = 0;
        Object[] spans = spanned.getSpans(0, spanned.length(), TagHelper.PictureSpan.class);
        for (Object span : spans) {
            int at = spanned.getSpanStart(span);
            // Text before a span becomes its own run. For example, with a picture span covering
            // 2..3 in "ab?cd", the tokens are "ab", the span, then "cd".
            if (at > start) {
                tokens.add(new SpannableStringBuilder(spanned.subSequence(start, at)));
            }
            tokens.add(span);
            // max keeps start from moving backwards when spans overlap or nest, so no text is
            // emitted twice.
            start = Math.max(start, spanned.getSpanEnd(span));
        }
        // Text after the last span, or all of the text when there are no spans, becomes the final
        // run.
        if (start < spanned.length()) {
            tokens.add(new SpannableStringBuilder(spanned.subSequence(start, spanned.length())));
        }
        return tokens;
    }
}
