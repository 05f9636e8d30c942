/*
 * Adapter section item built on SectionEntity: either a header row with a title, or a content row
 * wrapping one JsonObject.
 */
package com.zalsaro.entity.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.zalsaro.network.JsonObject;

/**
 * 类功能：分段类
 */
public class SectionBean extends SectionEntity<JsonObject> {

    private static final long serialVersionUID = -2917355467565123895L;

    public SectionBean(JsonObject object) {
        super(object);
    }

    public SectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
