/*
 * Requests PDF data for a material and keeps the material_id read from the UrlHelper's common
 * params, so callers can get it back later through getMaterialId. The JSON from each listener
 * callback goes to its own view method.
 */
package com.zalsaro.controller;

import com.zalsaro.contract.PdfDisplayContract;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;

public class PdfDisplayPresenter extends BaseController<PdfDisplayContract.View> {
    /**
     * Overwritten on every loadPdf call, so it holds the id of the most recent request.
     */
    private String materialId;

    public void loadPdf(String url) {
        UrlHelper helper = new UrlHelper(url);
        materialId = helper.getCommonParams().get("material_id");
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                // JSON from onJsonResult goes to showPdfError, and JSON from onCachedJsonResult
                // goes to showPdf.
                getView().showPdfError(json);
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int pos, boolean hasDatas) {
                getView().showPdf(json);
                return false;
            }

            @Override
            public boolean onRequestFinish(int pos) {
                return false;
            }
        });
    }

    public String getMaterialId() {
        return materialId;
    }
}
