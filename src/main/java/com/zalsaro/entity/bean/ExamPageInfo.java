/*
 * Holds the per-page state of an exam as it is answered and marked. That state covers user, paper,
 * question and question-type ids, answer and analysis text, the committed image and its attachment
 * name, commit status, marking result, scores, and the page's position in the paper. Every setter
 * returns the same instance, so callers can chain setters while filling a page. Ids and scores are
 * kept as plain strings.
 */
package com.zalsaro.entity.bean;

import java.io.Serializable;

public class ExamPageInfo implements Serializable {
    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = -126428223089482435L;

    public static final String CORRECT_RESULT_STATE_RIGHT = "correct_result_state_right";
    public static final String CORRECT_RESULT_STATE_ERROR = "correct_result_state_error";
    public static final String CORRECT_RESULT_STATE_NO_FULLSCORE = "correct_result_state_no_fullscore";
    /**
     * Stored and returned as a raw int; the setter does no range check, and the value is 0 until
     * set.
     */
    private int correctResultState;//批改结果状态，整个页面的状态
    /**
     * Defaults to false, so a freshly built page counts as not yet marked until setMarkState(true)
     * is called.
     */
    private boolean mMarkState;//是否被批改过，true为被批改过，false没有被批改
    private String correctResultImgPath;//批改结果图片的路径地址
    private String uid;//用户id
    private String paperId;//试卷id
    private String questionId;//题目id
    private String mQuestionTypeId;//题型id
    private boolean hasSolute;//是否有答案
    private String rightAnswer;//正确答案
    private String commitImgPath;
    private String analysisContent;//解析内容
    /**
     * Starts as an empty string rather than null, so getCommitImgAttachName returns non-null until
     * a caller explicitly sets null.
     */
    private String commitImgAttachName = "";
    private String checkAnswer;//查看答案
    private int commitStatus;//提交状态
    private String corrrectResult;//批改结果
    /**
     * Scores are Strings, not numbers, so any arithmetic needs parsing by the caller, which must
     * also handle null when never set.
     */
    private String curScore;//总的分数
    private String curPageScore;//提交过后根据批改返回得到的每一页总分
    /**
     * Page position and page count are stored independently; nothing here checks that the index
     * stays below examTotalPageCount.
     */
    private int questionPageIndex;//该问题所在整套试卷当中的所有页数中的位置
    private int examTotalPageCount;//试卷总的页数
    private int questionIndex;//题目在整套试卷中所有页数中的位置
    private int questionType;//试卷类型
    /**
     * Starts at -1 while the other int fields start at 0, so -1 shows setLastFillIndex has not
     * been called or was called with -1.
     */
    private int lastFillIndex = -1;//最后填空的答案的索引值
    public String getAnalysisContent() {
        return analysisContent;
    }

    /**
     * All setters here follow this pattern: assign the field and return this, so new
     * ExamPageInfo().setPaperId(p).setQuestionId(q) builds and fills an instance in one
     * expression.
     */
    public ExamPageInfo setAnalysisContent(String analysisContent) {
        this.analysisContent = analysisContent;
        return this;
    }

    public String getCheckAnswer() {
        return checkAnswer;
    }

    public ExamPageInfo setCheckAnswer(String checkAnswer) {
        this.checkAnswer = checkAnswer;
        return this;
    }

    public String getCommitImgAttachName() {
        return commitImgAttachName;
    }

    public ExamPageInfo setCommitImgAttachName(String commitImgAttachName) {
        this.commitImgAttachName = commitImgAttachName;
        return this;
    }

    public String getCommitImgPath() {
        return commitImgPath;
    }

    public ExamPageInfo setCommitImgPath(String commitImgPath) {
        this.commitImgPath = commitImgPath;
        return this;
    }

    public int getCommitStatus() {
        return commitStatus;
    }

    public ExamPageInfo setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
        return this;
    }

    public String getCorrectResultImgPath() {
        return correctResultImgPath;
    }

    public ExamPageInfo setCorrectResultImgPath(String correctResultImgPath) {
        this.correctResultImgPath = correctResultImgPath;
        return this;
    }

    public int getQuestionType() {
        return questionType;
    }

    public ExamPageInfo setQuestionType(int questionType) {
        this.questionType = questionType;
        return this;
    }

    public int getLastFillIndex() {
        return lastFillIndex;
    }

    public ExamPageInfo setLastFillIndex(int lastFillIndex) {
        this.lastFillIndex = lastFillIndex;
        return this;
    }

    public int getCorrectResultState() {
        return correctResultState;
    }

    public ExamPageInfo setCorrectResultState(int correctResultState) {
        this.correctResultState = correctResultState;
        return this;
    }

    /**
     * Reads mMarkState; the accessor pair is getMarkState/setMarkState despite the m prefix on the
     * field.
     */
    public boolean getMarkState() {
        return mMarkState;
    }

    public ExamPageInfo setMarkState(boolean mMarkState) {
        this.mMarkState = mMarkState;
        return this;
    }

    public String getCorrrectResult() {
        return corrrectResult;
    }

    public ExamPageInfo setCorrrectResult(String corrrectResult) {
        this.corrrectResult = corrrectResult;
        return this;
    }


    public int getQuestionIndex() {
        return questionIndex;
    }

    public ExamPageInfo setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
        return this;
    }


    public String getCurPageScore() {
        return curPageScore;
    }

    public ExamPageInfo setCurPageScore(String curPageScore) {
        this.curPageScore = curPageScore;
        return this;
    }


    public int getExamTotalPageCount() {
        return examTotalPageCount;
    }

    public ExamPageInfo setExamTotalPageCount(int examTotalPageCount) {
        this.examTotalPageCount = examTotalPageCount;
        return this;
    }

    public int getQuestionPageIndex() {
        return questionPageIndex;
    }

    public ExamPageInfo setQuestionPageIndex(int questionPageIndex) {
        this.questionPageIndex = questionPageIndex;
        return this;
    }

    public String getPaperId() {
        return paperId;
    }

    public ExamPageInfo setPaperId(String paperId) {
        this.paperId = paperId;
        return this;
    }

    public String getQuestionId() {
        return questionId;
    }

    public ExamPageInfo setQuestionId(String questionId) {
        this.questionId = questionId;
        return this;
    }

    public String getQuestionTypeId() {
        return mQuestionTypeId;
    }

    /**
     * Stores into mQuestionTypeId; the parameter lacks the m prefix, so no this qualifier is
     * needed.
     */
    public ExamPageInfo setQuestionTypeId(String questionTypeId) {
        mQuestionTypeId = questionTypeId;
        return this;
    }

    public String getCurScore() {
        return curScore;
    }

    public ExamPageInfo setCurScore(String curScore) {
        this.curScore = curScore;
        return this;
    }

    public boolean isHasSolute() {
        return hasSolute;
    }

    public ExamPageInfo setHasSolute(boolean hasSolute) {
        this.hasSolute = hasSolute;
        return this;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public ExamPageInfo setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public ExamPageInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
