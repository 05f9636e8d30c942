/*
 * Declares the view callbacks for showing a word list and a single word page together with an
 * extra int.
 */
package com.zalsaro.contract;

import com.zalsaro.common.IBaseView;
import com.zalsaro.network.JsonObject;

public interface MarkWordListContract {
    interface View extends IBaseView {

        void showWords(JsonObject jsonObject);

        void showWordPage(int extra, JsonObject jsonObject);
    }
}
