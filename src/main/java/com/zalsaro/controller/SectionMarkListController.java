/*
 * Deletes the sections a user has selected in a MarkSectionView. It gathers the JsonObjects
 * flagged selected, takes their section_id values, and sends them in one question/delColl request
 * with type=section. The ids are sent as mark_id when kind is "mark" and as err_id otherwise, and
 * the response goes to showSection. When nothing is selected, no request is made and a toast is
 * shown instead.
 */
package com.zalsaro.controller;

import android.text.TextUtils;

import com.zalsaro.contract.MarkSectionContract;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SectionMarkListController extends BaseController<MarkSectionContract.MarkSectionView> {
    /**
     * The work runs in two passes. The first, on the calling thread, keeps the selected items and
     * collects them into a list. The second maps that list to section ids on the io scheduler and
     * delivers the result on the Android main thread, where the view and toast calls are made.
     */
    public void deleteSelected(List<JsonObject> lists, final String kind) {
        final Observable<JsonObject> observable = Observable.from(lists);
        observable.filter(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                return jsonObject.getBool("selected");
            }
        }).collect(new Func0<List<JsonObject>>() {
            @Override
            public List<JsonObject> call() {
                return new ArrayList<JsonObject>();
            }
        }, new Action2<List<JsonObject>, JsonObject>() {
            @Override
            public void call(List<JsonObject> jsonObjects, JsonObject jsonObject) {
                jsonObjects.add(jsonObject);
            }
        }).subscribe(new Action1<List<JsonObject>>() {
            @Override
            public void call(List<JsonObject> list) {
                // The outer collect emits exactly one list, possibly empty, so this inner chain
                // runs once per call.
                Observable.from(list).collect(new Func0<List<String>>() {
                    @Override
                    public List<String> call() {
                        return new ArrayList<>();
                    }
                }, new Action2<List<String>, JsonObject>() {
                    @Override
                    public void call(List<String> strings, JsonObject jsonObject) {
                        strings.add(jsonObject.get("section_id"));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<String>>() {
                            @Override
                            public void call(List<String> ids) {
                                // An empty id list means nothing was selected. The else branch
                                // then shows a toast and never contacts the server.
                                if (ids.size() > 0) {
                                    // For example, section ids 4 and 9 join to "4||9".
                                    String section_ids = TextUtils.join("||", ids);
                                    UrlHelper helper = new UrlHelper("question/delColl");
                                    helper.putParam("type", "section");
                                    // TextUtils.equals accepts null, so a null kind counts as not
                                    // "mark" and the ids go as err_id.
                                    boolean isMark = TextUtils.equals(kind, "mark");
                                    if (isMark) {
                                        helper.putParam("mark_id", section_ids);
                                    } else {
                                        helper.putParam("err_id", section_ids);
                                    }
                                    // Loading is shown only once a request is sure to be sent, so
                                    // the empty case never leaves a spinner up.
                                    getView().showLoading();
                                    HttpHelper httpHelper = new HttpHelper(getContext());
                                    httpHelper.execute(helper, new HttpHelper.HttpListener() {
                                        @Override
                                        public void onJsonResult(JsonObject json, int pos) {
                                            getView().showSection(json);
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
                                } else {
                                    CustomToast.show("请先选择要删除的条目");
                                }
                            }
                        });
            }
        });
    }
}
