/*
 * List item whose view type is fixed at construction and reported through getItemType, with a
 * changeable text label that starts null.
 */
package com.zalsaro.entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SelectPicBean implements MultiItemEntity {
    private String text;//标签

    private int itemType;
    public SelectPicBean(int itemType) {
        this.itemType = itemType;
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
