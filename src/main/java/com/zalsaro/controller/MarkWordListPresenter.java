/*
 * Loads word data for a MarkWordListContract view. Each method wraps the given url in a UrlHelper
 * and sends it through a new HttpHelper built from the controller's context. The JSON that reaches
 * onJsonResult goes to a different view method in each case. The view is fetched with getView()
 * inside each callback, so it is looked up when the response arrives, not when the request starts.
 */
package com.zalsaro.controller;

import com.zalsaro.contract.MarkWordListContract;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;

/**
 * Every request here is built from the url the caller passes; loadWordsByUrl also sends its post
 * data as post_data. Neither method shows a loading indicator itself, but both hide it when the
 * request finishes.
 */
public class MarkWordListPresenter extends BaseController<MarkWordListContract.View> {
    /**
     * The page value is not sent with the request. The listener captures it and passes it back
     * unchanged, together with the JSON, to showWordPage.
     */
    public void loadWordList(String url, int page) {
        UrlHelper helper = new UrlHelper(url);
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                getView().showWordPage(page, json);
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int pos, boolean hasDatas) {
                // The JSON passed here is not forwarded to the view; the method only returns
                // false.
                return false;
            }

            @Override
            public boolean onRequestFinish(int pos) {
                getView().hideLoading();
                return false;
            }
        });
    }

    /**
     * The result goes to showWords with no page number, unlike loadWordList.
     */
    public void loadWordsByUrl(String url, String postData) {
        UrlHelper helper = new UrlHelper(url);
        helper.putParam("post_data", postData);
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                getView().showWords(json);
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int pos, boolean hasDatas) {
                return false;
            }

            @Override
            public boolean onRequestFinish(int pos) {
                getView().hideLoading();
                return false;
            }
        });
    }
}
