/*
 * Gson-mapped, Serializable top-level option group with the same display flag, uid, edit time,
 * name, status, key, parent id and sort fields as OptionCateBean, plus a list of OptionCateBean
 * children. Serializing a group also serializes each child, which OptionCateBean supports by being
 * Serializable.
 */
package com.zalsaro.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 大类
 */
public class OptionsBean implements Serializable {

    private static final long serialVersionUID = -5895587226943516664L;
    /**
     * app_show : 0/1
     * uid : 1
     * edit_time : 0
     * name : 配置栏目
     * status : 0 || 1;
     * option_key : 配置栏目
     * pid :
     * sort : 0
     * list : [{"uid":"1","pid":"app_option","option_key":"template","app_show":"1"}]
     */
    @SerializedName("app_show")
    private int appShow;
    private String uid;
    @SerializedName("edit_time")
    private int editTime;
    private String name;
    private int status;
    @SerializedName("option_key")
    private String optionKey;
    private String pid;
    /**
     * sort is an int kept as given; no ordering of list is applied here, so callers sort by it
     * themselves if needed.
     */
    private int sort;
    /**
     * Child categories parsed from the list key; null, not empty, when the key is absent, so check
     * before iterating.
     */
    private List<OptionCateBean> list;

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

    public List<OptionCateBean> getList() {
        return list;
    }

    public void setList(List<OptionCateBean> list) {
        this.list = list;
    }
}
