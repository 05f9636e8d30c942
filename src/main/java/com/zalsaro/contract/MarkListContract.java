/*
 * Declares the single callback fired once selected items are deleted on the server.
 */
package com.zalsaro.contract;

import com.zalsaro.common.IBaseView;
import com.zalsaro.network.JsonObject;

public interface MarkListContract {
    interface MarkListView extends IBaseView {

        void onDeleteSuccess(JsonObject jsonObject);
    }
}
