/*
 * Declares one view callback that receives a section's data as a JSON object.
 */
package com.zalsaro.contract;

import com.zalsaro.common.IBaseView;
import com.zalsaro.network.JsonObject;

public interface MarkSectionContract {
    interface MarkSectionView extends IBaseView {

        void showSection(JsonObject jsonObject);
    }
}
