/*
 * Drives a material screen. Each method builds a request from a url supplied by the caller, may
 * add parameters, and sends it through a new HttpHelper whose listener forwards responses to one
 * of several MaterialView methods. Three methods share one step: for each non-null JsonObject in a
 * map, they copy its uid field into a request parameter named by the map key. Only
 * refreshMaterials shows a loading dialog before sending. loadMaterialsWithUids and
 * refreshMaterials hide loading when the request finishes, while loadMaterial and
 * loadMaterialsAfter do not.
 */
package com.zalsaro.controller;

import com.zalsaro.contract.MaterialContract;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;

import java.util.Map;
import java.util.Set;

public class MaterialPresenter extends BaseController<MaterialContract.MaterialView> {
    /**
     * Two callbacks feed the view here. JSON from onJsonResult goes to showMaterialDetail, and
     * JSON from onCachedJsonResult goes to showMaterialFavorite.
     */
    public void loadMaterial(String url) {
        UrlHelper helper = new UrlHelper(url);
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                getView().showMaterialDetail(json);
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int pos, boolean hasDatas) {
                getView().showMaterialFavorite(json);
                return false;
            }

            @Override
            public boolean onRequestFinish(int pos) {
                return false;
            }
        });
    }

    /**
     * The map is named date but holds JsonObjects keyed by parameter name. For example, the entry
     * "grade" -> {uid: "7"} adds grade=7 next to last_id.
     */
    public void loadMaterialsAfter(String url, String lastId, Map<String, JsonObject> date) {
        UrlHelper helper = new UrlHelper(url);
        helper.putParam("last_id", lastId);
        HttpHelper httpHelper = new HttpHelper(getContext());
        Set<String> keySet = date.keySet();
        for (String key : keySet) {
            JsonObject object = date.get(key);
            // Null values are skipped, so those keys add no parameter at all.
            if (object != null) {
                helper.putParam(key, object.get("uid"));
            }
        }
        httpHelper.execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                getView().showMaterialList(json);
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int pos, boolean hasDatas) {
                return false;
            }

            @Override
            public boolean onRequestFinish(int pos) {
                return false;
            }
        });
    }

    /**
     * This uses the same map-to-uid parameters as loadMaterialsAfter but without last_id, and the
     * response goes to showMaterialOther.
     */
    public void loadMaterialsWithUids(String url, Map<String, JsonObject> date) {
        UrlHelper helper = new UrlHelper(url);
        HttpHelper httpHelper = new HttpHelper(getContext());
        Set<String> keySet = date.keySet();
        for (String key : keySet) {
            JsonObject object = date.get(key);
            if (object != null) {
                helper.putParam(key, object.get("uid"));
            }
        }
        httpHelper.execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                getView().showMaterialOther(json);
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

    /**
     * hititems is not sent to the server. It is handed unchanged to showMaterials along with the
     * response.
     */
    public void refreshMaterials(String url, Map<String, JsonObject> date, boolean hititems) {
        getView().showLoadingDialog();
        UrlHelper helper = new UrlHelper(url);
        Set<String> keySet = date.keySet();
        for (String key : keySet) {
            JsonObject object = date.get(key);
            if (object != null) {
                helper.putParam(key, object.get("uid"));
            }
        }
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                // A pos of 2 only ends the refresh and does not show the JSON. Any other pos is
                // shown through showMaterials.
                if (pos == 2) {
                    getView().onRefreshEnd();
                    return;
                }
                getView().showMaterials(json, hititems);
            }

            @Override
            public boolean onCachedJsonResult(JsonObject json, int pos, boolean hasDatas) {
                // A result arriving here also ends the refresh, and its JSON is not displayed.
                getView().onRefreshEnd();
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
