/*
 * Gson-mapped, Serializable record of one option category: display flag, owner uid, edit time,
 * name, status, option key, parent id and sort order. Snake_case JSON keys map to camelCase fields
 * through @SerializedName; the other fields match their JSON key by name.
 */
package com.zalsaro.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 单个分类详情Bean
 */
public class OptionCateBean implements Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -2417232393008556005L;
    /**
     * app_show : 0/1
     * uid : 1
     * edit_time : 0
     * name : office
     * status : 0 || 1;
     * option_key : office
     * pid :
     * sort : 0
     */
    @SerializedName("app_show")
    private int appShow;
    private String uid;
    /**
     * editTime is an int, so an edit time given as a number beyond the int range makes Gson
     * parsing fail.
     */
    @SerializedName("edit_time")
    private int editTime;
    private String name;
    /**
     * status and appShow are plain ints; Gson leaves them at 0 when their keys are absent from the
     * JSON.
     */
    private int status;
    @SerializedName("option_key")
    private String optionKey;
    private String pid;
    private int sort;

    public int getAppShow() {
        return appShow;
    }

    public void setAppShow(int appShow) {
        this.appShow = appShow;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getEditTime() {
        return editTime;
    }

    public void setEditTime(int editTime) {
        this.editTime = editTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
