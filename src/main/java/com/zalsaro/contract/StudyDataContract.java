/*
 * Declares the view callbacks for showing study data, an empty state, and a detail with a preview
 * string and a flag.
 */
package com.zalsaro.contract;

import com.zalsaro.common.IBaseView;
import com.zalsaro.network.JsonObject;

/**
 * 学习资料
 *
 */

public interface StudyDataContract {
    interface StudyDataView extends IBaseView{

        void showStudyData(JsonObject jsonObject);
        void showStudyEmpty();
        void showStudyDataDetail(JsonObject jsonObject,String materialPreview,boolean v);
    }
}
