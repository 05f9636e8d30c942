/*
 * Callbacks through which a question parser hands back its adapter, its page info and the parsed
 * question as token lists.
 */
package com.zalsaro.interfaces;

import com.zalsaro.adapter.BaseComplexTextAdapter;
import com.zalsaro.entity.bean.ExamPageInfo;
import com.zalsaro.network.JsonObject;

import java.util.List;

/**
 * 题目解析结果的回调
 */
public interface IQuestionParseResult {

    void onAdapterCreated(BaseComplexTextAdapter baseComplexTextAdapter);

    void onExamPageInfo(ExamPageInfo examPageInfo);

    /**
     * QuestionParseIml passes a JSON holding only the uid, the question and answer tokens, empty
     * list2 and list4, 0 and false.
     */
    void onQuestionParsed(JsonObject jsonObject, List<Object> questionTokens, List<List<Object>> list2, List<Object> answerTokens,
                          List<Object> list4, int numOfBlank, boolean bl);
}
