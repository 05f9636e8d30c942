/*
 * A LitePal model for one word entry that is also Serializable and can be filled from JSON by
 * Gson. LitePal maps the private fields to columns and uses the id field as the row id. The
 * integer fields flag, chapter, killed, marked and viewed start at 0. Two fields take JSON names
 * that differ from their Java names.
 */
package com.zalsaro.database;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 单词表
 */
public class HS_dict_word extends DataSupport implements Serializable {

    /**
     * A fixed version id keeps serialized objects readable across builds as long as the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 4001225493478828356L;
    // 单词id
    private long id;

    @Column
    private int flag = 0;

    // 单词拼写
    private String word;

    // 音标
    private String symbol;

    // 单词词性
    private String sort;

    // 释义
    private String mean;

    // 记忆方法
    private String remember;

    // 词源谐音
    private String source;

    // 记忆故事
    private String story;

    // 后期扩展
    private String other;

    // 课程id
    private String repo_id;

    // 词库类型
    private String dictionary;

    // 备份标识
    private String schedual;

    // 章节序号
    @SerializedName("section_num")
    private int chapter = 0;

    /**
     * Gson fills chapter from the JSON key section_num and chapterName from section_name; LitePal
     * still names the columns after the Java fields.
     */
    @SerializedName("section_name")
    private String chapterName;

    // 删除标识
    private int killed = 0;

    // 标记标识
    private int marked = 0;

    // 记忆标识
    private int viewed = 0;

    // 浏览时间
    private String view_date;

    /**
     * LitePal sets id when the object is saved; it is 0 until saved or set.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getRemember() {
        return remember;
    }

    public void setRemember(String remember) {
        this.remember = remember;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getRepo_id() {
        return repo_id;
    }

    public void setRepo_id(String repo_id) {
        this.repo_id = repo_id;
    }

    public String getDictionary() {
        return dictionary;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public String getSchedual() {
        return schedual;
    }

    public void setSchedual(String schedual) {
        this.schedual = schedual;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getKilled() {
        return killed;
    }

    public void setKilled(int killed) {
        this.killed = killed;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    /**
     * The accessors are named View_Date, while the field, and therefore its column, is view_date.
     */
    public String getView_Date() {
        return view_date;
    }

    public void setView_Date(String value) {
        view_date = value;
    }

    public int getMarked() {
        return marked;
    }

    public void setMarked(int marked) {
        this.marked = marked;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

}
