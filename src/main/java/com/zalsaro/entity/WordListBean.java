/*
 * Serializable description of one word list as read from JSON: name, uid, url, cover, summary,
 * repo_name, status, edit_time and an is_book value. It also holds a toDbStatus string that goes
 * with three TO_DB_ constant strings. Nothing in this class checks that toDbStatus holds one of
 * those constants.
 */
package com.zalsaro.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WordListBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -6401276097021093226L;

    private String toDbStatus;
    private int edit_time;
    private int status;
    private String name;
    private int uid;
    private String url;
    private String cover;
    private String summary;
    private String repo_name;
    /**
     * Gson maps this field to the JSON key is_book, while the other fields use their Java names,
     * such as edit_time and repo_name, as keys. The value is kept as a String, not a boolean.
     */
    @SerializedName("is_book")
    private String isBook;

    /**
     * The three TO_DB_ strings are the values that go with toDbStatus. A new bean has toDbStatus
     * null, which matches none of them.
     */
    public static final String TO_DB_DEFAULT = "to_db_default";

    public static final String TO_DB_PROGRECING = "to_db_progrecing";

    public static final String TO_DB_COMPLETE = "to_db_complete";

    public String getToDbStatus() {
        return toDbStatus;
    }

    public void setToDbStatus(String toDbStatus) {
        this.toDbStatus = toDbStatus;
    }

    public int getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(int edit_time) {
        this.edit_time = edit_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRepo_name() {
        return repo_name;
    }

    public void setRepo_name(String repo_name) {
        this.repo_name = repo_name;
    }

    public String getIsBook() {
        return isBook;
    }

    public void setIsBook(String isBook) {
        this.isBook = isBook;
    }


}
