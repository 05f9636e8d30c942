/*
 * Declares the callbacks the exam page controller drives: topic count, answer and question lists,
 * loading and empty states, mark state, uploaded image, and parsed, question and share data.
 */
package com.zalsaro.contract;

import com.zalsaro.common.IBaseView;
import com.zalsaro.network.JsonObject;

import java.util.List;

public interface ExamPageContract {
    interface ExamPageView extends IBaseView {

        void showTopicCount(String topic_count);

        void showAnswerLists(JsonObject jsonObject, List<Object> optionsList, List<Object> listData);

        void showQuestionList(JsonObject jsonObject, List<List<Object>> listData);

        void showData(List<Object> listData);

        /**
         * Receives the new mark value after a successful mark request.
         */
        void setMarkState(boolean extra);

        void hideLoading();

        void showLoading();

        void showEmpty();

        void showUploadedImage(String imgAbsolutePath, String attachName);

        void showParsedData(JsonObject jsonObject);

        void showQuestionData(JsonObject jsonObject);

        void showShareData(JsonObject jsonObject);
    }
}
