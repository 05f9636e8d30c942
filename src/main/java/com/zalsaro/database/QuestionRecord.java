/*
 * A LitePal model with public fields for one question's answers, backup state and answer time.
 */
package com.zalsaro.database;

import org.litepal.crud.DataSupport;

public class QuestionRecord extends DataSupport {
    public String questionId;
    public String userAnswer;
    public String correctAnswer;
    public int backUpState;
    public long answerTime;
}
