/*
 * Deletes the user's selected entries of one type on the server. deleteSelected filters the list
 * with RxJava on a background thread and collects the selected entries; on the main thread it
 * splits those matching the given type into material ids and appraise ids, joins each with "||"
 * and sends one question/delColl request. The view gets onDeleteSuccess with the reply, or a toast
 * appears when nothing matched.
 */
package com.zalsaro.controller;

import android.text.TextUtils;

import com.zalsaro.contract.MarkListContract;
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

public class MarkListController extends BaseController<MarkListContract.MarkListView>{

    /**
     * 删除选中项
     */
    public void deleteSelected(List<JsonObject> data,final String type) {


        // Observable.from walks the list once, and collect gathers the selected entries into one
        // new list that is emitted as a single item when the source completes.
        Observable.from(data).filter(new Func1<JsonObject, Boolean>() {

            @Override
            public Boolean call(JsonObject jsonObject) {
                //被选中的
                return jsonObject.getBool("selected");
            }
        }).collect(new Func0<List<JsonObject>>() {
            @Override
            public List<JsonObject> call() {
                return new ArrayList<JsonObject>();
            }
        }, new Action2<List<JsonObject>, JsonObject>() {
            @Override
            public void call(List<JsonObject> items  , JsonObject item) {
                items.add(item);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<List<JsonObject>>() {
            @Override
            public void call(List<JsonObject> items) {
                List<String> markIds = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    JsonObject obj = items.get(i);
                    // Selected entries of any other type are skipped.
                    if (TextUtils.equals(type,obj.get("type"))){
                        // An entry without appraise_action_url contributes its material_id; one
                        // with it contributes its appraise_id.
                        if (TextUtils.isEmpty(obj.get("appraise_action_url"))){
                            markIds.add(obj.get("material_id"));
                        }else {
                            ids.add(obj.get("appraise_id"));
                        }
                    }
                }
                if (markIds.size()>0||ids.size()>0) {
                    // Example: material ids 7 and 9 become "7||9"; an empty list joins to an empty
                    // string.
                    String usIds = TextUtils.join("||", markIds);
                    String appraiseIds = TextUtils.join("||", ids);
                    UrlHelper urlHelper = new UrlHelper("question/delColl");
                    // type is sent as material every time; for the mark type both id lists go out,
                    // while for any other type only the material ids go out as err_id and the
                    // appraise ids are not sent.
                    urlHelper.putParam("type","material");
                    if (TextUtils.equals(type, "mark")) {
                        urlHelper.putParam("mark_id",usIds);
                        urlHelper.putParam("appraise_ids",appraiseIds);
                    }else {
                        urlHelper.putParam("err_id",usIds);
                    }
                    getView().showProgress();
                    HttpHelper httpHelper = new HttpHelper(getContext());
                    httpHelper.execute(urlHelper, new HttpHelper.HttpListener() {
                        @Override
                        public boolean onRequestFinish(int index) {
                            getView().hideProgress();
                            return false;
                        }

                        @Override
                        public boolean onCachedJsonResult(JsonObject body, int index, boolean isFromCache) {
                            return false;
                        }

                        @Override
                        public void onJsonResult(JsonObject body, int index) {
                            getView().onDeleteSuccess(body);
                        }
                    });
                }else {
                    // Reached when no selected entry matched the type, so no request is sent.
                    CustomToast.show("请先选择要删除的条目");
                }

            }
        });
    }
}
