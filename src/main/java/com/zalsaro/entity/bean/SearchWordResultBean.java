/*
 * Gson-mapped, Serializable search result item: title, marked flag, show type, action with its
 * url, content, and an attached HS_dict_word entry. The first six come from JSON keys; the
 * HS_dict_word is held alongside them and read through getHSDictWord.
 */
package com.zalsaro.entity.bean;

import com.google.gson.annotations.SerializedName;
import com.zalsaro.database.HS_dict_word;

import java.io.Serializable;

public class SearchWordResultBean implements Serializable {

    private static final long serialVersionUID = -3785674731600264144L;

    /**
     * title : 我的返回信息
     * marked : 1
     * show_type : dict_word
     * action : module
     * action_url : module://dictionary/4234
     * content : data
     */

    private String title;
    /**
     * marked is an int; an absent key leaves it at 0.
     */
    private int marked;
    @SerializedName("show_type")
    private String showType;
    private String action;
    @SerializedName("action_url")
    private String actionUrl;
    private String content;
    private HS_dict_word mHSDictWord;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMarked() {
        return marked;
    }

    public void setMarked(int marked) {
        this.marked = marked;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public HS_dict_word getHSDictWord() {
        return mHSDictWord;
    }

    public void setHSDictWord(HS_dict_word HSDictWord) {
        mHSDictWord = HSDictWord;
    }

}
