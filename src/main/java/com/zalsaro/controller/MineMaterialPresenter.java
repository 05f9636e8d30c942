/*
 * Edits the user's own material list on the server. deleteAttention sends the uids of checked
 * items as one comma-separated material_ids value to material/delAttention. sortMaterials sends
 * every item, in list order, to material/myMatSort. Both show a loading dialog before the request
 * and hide loading when it finishes. The server's JSON goes to showMineMaterials after a delete
 * and to showMineMaterialsMore after a sort.
 */
package com.zalsaro.controller;

import android.text.TextUtils;

import com.zalsaro.contract.MineMaterialContract;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public class MineMaterialPresenter extends BaseController<MineMaterialContract.MineMaterialView> {
    /**
     * No scheduler is set, so the chain runs on the calling thread. It keeps items whose isCheck
     * flag is true, maps each to its uid and collects all uids into one list. The subscriber
     * therefore runs exactly once per call.
     */
    public void deleteAttention(List<JsonObject> deleteDates) {
        Observable.from(deleteDates)
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        return jsonObject.getBool("isCheck");
                    }
                })
                .map(new Func1<JsonObject, String>() {
                    @Override
                    public String call(JsonObject jsonObject) {
                        return jsonObject.get("uid");
                    }
                })
                .collect(new Func0<List<String>>() {
                    @Override
                    public List<String> call() {
                        return new ArrayList<>();
                    }
                }, new Action2<List<String>, String>() {
                    @Override
                    public void call(List<String> strings, String s) {
                        strings.add(s);
                    }
                })
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> list) {
                        // collect emits a list even when no item passes the filter. In that case
                        // the dialog still shows and the request goes out with an empty
                        // material_ids value.
                        getView().showLoadingDialog();
                        // For example, the uids 12 and 30 join to "12,30".
                        String join = TextUtils.join(",", list);
                        UrlHelper helper = new UrlHelper("material/delAttention");
                        helper.putParam("material_ids", join);
                        HttpHelper httpHelper = new HttpHelper(getContext());
                        httpHelper.execute(helper, new HttpHelper.HttpListener() {
                            @Override
                            public void onJsonResult(JsonObject json, int pos) {
                                getView().showMineMaterials(json);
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
                });
    }

    /**
     * Each item's whole underlying JSON object goes into the array, not just its uid. The array
     * keeps the order of datas, so that order is what the server receives.
     */
    public void sortMaterials(List<JsonObject> datas) {
        getView().showLoadingDialog();
        JSONArray array = new JSONArray();
        for (int i=0; i<datas.size(); i++) {
            array.put(datas.get(i).getJSONObject());
        }
        UrlHelper helper = new UrlHelper("material/myMatSort");
        // The parameter is still named material_ids, but it carries the text of a JSON array of
        // full objects; two items give text of the form [{...},{...}].
        helper.putParam("material_ids", array.toString());
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(helper, new HttpHelper.HttpListener() {
            @Override
            public void onJsonResult(JsonObject json, int pos) {
                getView().showMineMaterialsMore(json);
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
