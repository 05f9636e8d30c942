/*
 * Declares the view callbacks for showing a PDF's data or its error response.
 */
package com.zalsaro.contract;

import com.zalsaro.common.IBaseView;
import com.zalsaro.network.JsonObject;

public interface PdfDisplayContract {
    interface View extends IBaseView{

        void showPdf(JsonObject jsonObject);

        void showPdfError(JsonObject jsonObject);
    }
}
