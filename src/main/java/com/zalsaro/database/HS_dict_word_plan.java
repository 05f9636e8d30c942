/*
 * A LitePal model holding repoId and chapter as strings plus integer planNum and backupState, both
 * starting at 0; nothing here keeps repoId and chapter unique.
 */
package com.zalsaro.database;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 任务记录表
 */
public class HS_dict_word_plan extends DataSupport implements Serializable {

    private static final long serialVersionUID = 4001225493478828356L;
    private String repoId;

    /**
     * chapter is a String here, while HS_dict_word stores its chapter as an int.
     */
    private String chapter;

    private int planNum = 0;

    private int backupState = 0;

    public int getBackupState() {
        return backupState;
    }

    public String getChapter() {
        return chapter;
    }

    public int getPlanNum() {
        return planNum;
    }

    public String getRepoId() {
        return repoId;
    }

    public void setBackupState(int backupState) {
        this.backupState = backupState;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }

}
