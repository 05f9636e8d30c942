/*
 * A LitePal model: each private field becomes a column, and rows are saved, read and deleted
 * through the DataSupport methods it inherits. It holds string ids and answers for a paper page, a
 * page index, an integer hasSolute value, a commit path, an attachment name and a long lastTime,
 * all exposed through plain getters and setters.
 */
package com.zalsaro.database;

import org.litepal.crud.DataSupport;

public class ExamPageData extends DataSupport {
    private String paperId;
    private String pageId;
    /**
     * pageIndex, hasSolute and lastTime are primitives, so an object that never had them set reads
     * them as 0.
     */
    private int pageIndex;
    private String rightAnswer;
    private String quitPageId;
    private String checkAnswer;
    private int hasSolute;
    private String commitPath;
    private String attachName;
    /**
     * The unit of lastTime is chosen by callers; nothing here converts it.
     */
    private long lastTime;

    public String getAttachName() {
        return attachName;
    }

    public String getCheckAnswer() {
        return checkAnswer;
    }

    public String getCommitPath() {
        return commitPath;
    }

    public int getHasSolute() {
        return hasSolute;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getPageId() {
        return pageId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getQuitPageId() {
        return quitPageId;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public void setCheckAnswer(String checkAnswer) {
        this.checkAnswer = checkAnswer;
    }

    public void setCommitPath(String commitPath) {
        this.commitPath = commitPath;
    }

    public void setHasSolute(int hasSolute) {
        this.hasSolute = hasSolute;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setQuitPageId(String quitPageId) {
        this.quitPageId = quitPageId;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
