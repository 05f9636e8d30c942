/*
 * Declares the view callbacks for material lists, details, favorites and other data, paged loading
 * that tells a first load from loading more, and the end of a refresh.
 */
package com.zalsaro.contract;

import com.zalsaro.common.IBaseView;
import com.zalsaro.network.JsonObject;

public interface MaterialContract {

    interface MaterialView extends IBaseView{

        void showMaterialList(JsonObject jsonObject);

        void showMaterialDetail(JsonObject jsonObject);

        void showMaterialFavorite(JsonObject jsonObject);

        void showMaterialOther(JsonObject jsonObject);

        void showMaterials(JsonObject jsonObject,boolean isLoadMore);

        void onRefreshEnd();
    }
}
