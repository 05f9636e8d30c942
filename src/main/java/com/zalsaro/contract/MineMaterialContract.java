/*
 * Declares the view callbacks that show the user's own materials, one for the first page and one
 * for further pages.
 */
package com.zalsaro.contract;

import com.zalsaro.common.IBaseView;
import com.zalsaro.network.JsonObject;

/**
 * 我的资料
 *
 */

public interface MineMaterialContract {
    interface MineMaterialView extends IBaseView{
        void showMineMaterials(JsonObject jsonObject);
        void showMineMaterialsMore(JsonObject jsonObject);
    }
}
