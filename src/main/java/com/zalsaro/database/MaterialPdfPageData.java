/*
 * A LitePal model recording, per user and material, the last chapter id and name, a page index and
 * an edit time, with getters and chaining setters. Nothing here keeps userId and materialId
 * unique, so repeated saves add rows unless callers update an existing one.
 */
package com.zalsaro.database;

import org.litepal.crud.DataSupport;

/**
 * 讲义pdf 阅读记录表
 */

public class MaterialPdfPageData extends DataSupport{

    /**
     * editTime is a long whose unit is chosen by callers.
     */
    private long editTime;

    private String lastChapterId;

    private String lastChapterName;

    /**
     * lastPageIndex is 0 until set.
     */
    private int lastPageIndex;

    private String materialId;

    private String userId;

    private String materialName;

    public long getEditTime() {
        return editTime;
    }

    public String getLastChapterId() {
        return lastChapterId;
    }

    public String getLastChapterName() {
        return lastChapterName;
    }

    public int getLastPageIndex() {
        return lastPageIndex;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Each setter returns this, so a record can be filled in one chain, e.g. new
     * MaterialPdfPageData().setUserId(u).setMaterialId(m).setLastPageIndex(3).save().
     */
    public MaterialPdfPageData setEditTime(long editTime) {
        this.editTime = editTime;
        return this;
    }

    public MaterialPdfPageData setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
        return this;
    }

    public MaterialPdfPageData setLastChapterName(String lastChapterName) {
        this.lastChapterName = lastChapterName;
        return this;
    }

    public MaterialPdfPageData setLastPageIndex(int lastPageIndex) {
        this.lastPageIndex = lastPageIndex;
        return this;
    }

    public MaterialPdfPageData setMaterialId(String materialId) {
        this.materialId = materialId;
        return this;
    }

    public MaterialPdfPageData setMaterialName(String materialName) {
        this.materialName = materialName;
        return this;
    }

    public MaterialPdfPageData setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
