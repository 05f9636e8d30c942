/*
 * Lists the word repositories from "dict/repos", lets the user download one into the local LitePal
 * word table, and opens a downloaded one. onCreate builds the views and calls loadRepos. Its
 * response reaches onDataLoaded, which fills WordTypeListAdapter, may show a one-time reset dialog
 * and sets an optional title-bar guide action. setLoading fetches the same reposUrl again.
 * downloadWordRepo saves the repository file in the cache directory, parses it and stores its
 * words on an IO thread, then marks the adapter row to_db_complete or to_db_default. Every Rx
 * subscription the screen creates is added to subscriptions and cancelled together in onDestroy.
 */
package com.zalsaro.ui.activity.home.word;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.adapter.WordTypeListAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.database.HS_dict_word;
import com.zalsaro.database.HS_dict_word_plan;
import com.zalsaro.entity.WordListBean;
import com.zalsaro.entity.WordProgressBean;
import com.zalsaro.entity.bean.WordListDataBean;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.router.HsRouter;
import com.zalsaro.util.GsonUtils;
import com.zalsaro.util.MyLog;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CommonSearchView;
import com.zalsaro.widget.CustomDialog;
import com.zalsaro.widget.CustomToast;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/********************************************
 * 类描述:英语单词 库首页
 ********************************************/
public class EnglishWordsListActivity extends CommonActivity {
    public static final String TAG = EnglishWordsListActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private WordTypeListAdapter wordAdapter;
    private CustomDialog dialog;
    private TextView headErrorView;
    /**
     * Created by loadRepos during onCreate. setLoading reuses and modifies it, so setLoading must
     * not run before loadRepos or it fails on null.
     */
    private UrlHelper reposUrl = null;
    private CompositeSubscription subscriptions;//负责统一释放订阅的观察者

    @Override
    public int getLayoutId() {
        return R.layout.activity_english_words_list;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onDataLoaded(final JsonObject object) {
        super.onDataLoaded(object);

        MyLog.logWarning(TAG, object.toString());
        // The repository rows come from the response's "list" field, parsed into WordListBean
        // objects and replacing the adapter's data.
        List<WordListBean> dataResponse = GsonUtils.fromJsonArray(object.get("list"), WordListBean.class);
        wordAdapter.setNewData(dataResponse);

        // Checked on every load, including reloads from setLoading. The dialog guard inside
        // prevents a second copy while one is showing.
        showInitDialog();

        final JsonObject guide = object.getJsonObject("guide");
        // "guide" is optional; when it is missing the title-bar menu text is left as it was.
        if (guide != null) {
            setMenuText(guide.get("title"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openAction(getActivity(), guide.get("action"), guide.get("action_url"));
                }
            });
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        showLoading();
        // Written into the shared reposUrl on every refresh, so later requests through it carry
        // data_ver 0 too.
        reposUrl.putInt("data_ver", 0);
        new HttpHelper(this).execute(reposUrl, new HttpHelper.HttpListener() {
            @Override
            public boolean onCachedJsonResult(JsonObject jsonObject, int requestCode, boolean isResponseCodeOk) {
                MyLog.logVerbose(TAG, jsonObject.toString());
                // A cached result only stops the loading indicator; the list is filled from
                // onJsonResult alone.
                stopLoading();
                return false;
            }

            @Override
            public void onJsonResult(JsonObject result, int requestCode) {
                MyLog.logWarning(TAG, result.toString());
                stopLoading();
                // Goes through the full onDataLoaded path, so a refresh also re-checks the reset
                // dialog and resets the guide menu.
                onDataLoaded(result);

            }

            @Override
            public boolean onRequestFinish(int requestCode) {
                MyLog.logVerbose(TAG, "" + requestCode);
                // Ends the refresh state whatever the outcome, since it is called whenever the
                // request finishes.
                onRefreshComplete();
                return false;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initViews and loadRepos because the reset dialog and download callbacks
        // add to it, and onDestroy unsubscribes it unconditionally.
        subscriptions = new CompositeSubscription();
        initTitle();
        initViews();
        loadRepos();
    }

    private void loadRepos() {
        reposUrl = new UrlHelper("dict/repos");
        loadData(reposUrl);
    }

    private void showInitDialog() {
        int itemClickFirst = PrefHelper.getInt("is_swipe_user");
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        // The dialog appears only when is_swipe_user is 1 and word_table_is_delete is still 0. A
        // successful reset sets word_table_is_delete to 1, so it stays hidden until that flag
        // returns to 0.
        if (PrefHelper.getInt("word_table_is_delete") == 0 && itemClickFirst == 1) {
            if (dialog == null || !dialog.isShowing()) {
                // Not cancelable and with only a positive button, so the user can leave the dialog
                // only by running the reset.
                dialog = builder
                        .setCancelable(false)
                        .setGravity(Gravity.CENTER)
                        .setMessage("切换用户需要初始化单词信息")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgress(false);
                                //初始化数据库信息
                                subscriptions.add(rx.Observable.just("word")
                                        .doOnSubscribe(new Action0() {
                                            @Override
                                            public void call() {
                                                ContentValues values = new ContentValues();
                                                //将收藏和认识的单词单元预置为未读
                                                values.put("marked", "0");
                                                values.put("killed", "0");
                                                //将已查看的单词单元预置为未读，
                                                values.put("viewed", "0");
                                                values.put("flag", "0");
                                                values.put("view_date", "");
                                                // Clears marked, killed, viewed, flag and view_date
                                                // on every word row of every repository.
                                                DataSupport.updateAll(HS_dict_word.class, values);
                                                //将单词的背诵记录表预置为空
                                                DataSupport.deleteAll(HS_dict_word_plan.class);
                                                // Set last, so the flag turns to 1 only if the
                                                // update and the delete above finished without
                                                // throwing.
                                                PrefHelper.putInt("word_table_is_delete", 1);
                                            }
                                        }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<String>() {
                                                       @Override
                                                       public void call(String s) {
                                                           dismissProgress();
                                                           CustomToast.show("初始化完成");
                                                       }
                                                   }
                                                , new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        // On failure the screen closes, and
                                                        // word_table_is_delete stays 0, so the dialog
                                                        // returns on the next visit.
                                                        EnglishWordsListActivity.this.finish();
                                                        CustomToast.show("初始化失败");
                                                    }
                                                }));
                            }
                        }).create();
                dialog.show();
            }
        }
    }

    private void initTitle() {
        setTitle("词库");
    }

    private void initViews() {
        headErrorView = (TextView) findViewById(R.id.tv_word_head_err);
        recyclerView = (RecyclerView) findViewById(R.id.rv_word_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts without data; onDataLoaded supplies the rows.
        wordAdapter = new WordTypeListAdapter(R.layout.item_word_layout, null);

        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        // With no item animator, row changes made by updateProgress redraw without a change
        // animation.
        recyclerView.setItemAnimator(null);
        wordAdapter.bindToRecyclerView(recyclerView);

        CommonSearchView searchView = (CommonSearchView) findViewById(R.id.search_word_head);
        searchView.setHint("搜索单词");
        searchView.setClickMode(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HsRouter.from(getActivity())
                        .setTarget(SearchWordActivity.class)
                        .putExtraString("title", "单词搜索")
                        .putExtraString("hint", "请输入要搜索的单词")
                        .putExtraBoolean("isSingle", true)
                        .putExtraString("url", "dict/searchWord")
                        .navigate();
            }
        });
        wordAdapter.setDownloadListener(new WordTypeListAdapter.WordDownLoadListener() {

            @Override
            public void onDownloadStart(BaseViewHolder viewHolder, String url, int position, WordListBean item) {
                // The uid as a string becomes, through MD5, the download's file name and key, so
                // one repository always maps to the same cached file.
                downloadWordRepo(url, position, String.valueOf(item.getUid()));
            }

            @Override
            public void onItemClick(WordProgressBean currentProgress, int position, WordListBean item) {
                // A repository opens only once its status is to_db_complete, which is set after
                // its words are saved. isBook "1" leads to the chapter screen and anything else to
                // RememberWordActivity; both receive the uid as the repo_id string.
                if ("to_db_complete".equals(currentProgress.getStatus())) {
                    Intent intent = new Intent();
                    intent.putExtra("repo_id", String.valueOf(item.getUid()));
                    if (TextUtils.equals(item.getIsBook(), "1")) {
                        intent.setClass(EnglishWordsListActivity.this, EnglishChapterActivity.class);
                    } else {
                        intent.setClass(EnglishWordsListActivity.this, RememberWordActivity.class);
                    }
                    startActivity(intent);
                }
            }
        });
        headErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HsRouter.from(getActivity())
                        .setTarget(MarkWordListActivity.class)
                        .navigate();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels pending reset and download work so their callbacks cannot touch the destroyed
        // activity's views.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * 下载
     */
    private void downloadWordRepo(String url, final int position, String id) {
        showProgress(false);
        HttpHelper httpHelper = new HttpHelper(this);
        UrlHelper urlHelper = new UrlHelper(url);

        // The file is written under getCacheDir() with the MD5 of the repository id as its name;
        // the common request parameters are added on the next line.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(urlHelper.getFullUrl(), RequestMethod.POST, getCacheDir() + File.separator, MD5Coder.getMD5Code(id), true, true);
        downloadRequest.add(urlHelper.getCommonParams());

        // The request code is the row position times 100; row 3 gives 300, so each row gets its
        // own code.
        httpHelper.download(position * 100, MD5Coder.getMD5Code(id), downloadRequest, new DownloadListener() {
            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

            }

            @Override
            public void onProgress(int what, int progress, long fileCount) {

            }

            @Override
            public void onFinish(final int i, final String result) {
                Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        // result is read as the path of the downloaded file and parsed as JSON
                        // into WordListDataBean.
                        WordListDataBean data = GsonUtils.fromFile(result, WordListDataBean.class);
                        if (data != null) {
                            List wordBean = data.list;
                            if (wordBean != null) {
                                // All parsed word rows are saved to the local table before success
                                // is reported.
                                DataSupport.saveAll(wordBean);
                                subscriber.onNext("success");
                                return;
                            }
                        }

                        // Reached when the file fails to parse or has no list, so the error action
                        // resets the row.
                        subscriber.onError(new Throwable("下载失败"));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                dismissProgress();
                                //下载成功
                                wordAdapter.updateProgress(100, "", position, "to_db_complete");
                                CustomToast.show(EnglishWordsListActivity.this, "下载词库成功");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissProgress();
                                //下载失败
                                wordAdapter.updateProgress(100, "", position, "to_db_default");
                                CustomToast.show(EnglishWordsListActivity.this, throwable.getMessage());
                            }
                        });
                // Kept so onDestroy can cancel it if the screen closes before parsing ends.
                subscriptions.add(subscription);

            }

            @Override
            public void onDownloadError(int i, Exception e) {
                dismissProgress();
                // A network error only hides the progress and shows the message (or a fallback
                // text); the row's status is not changed here.
                CustomToast.show(EnglishWordsListActivity.this, e != null ? e.getMessage() : "下载失败");
            }

            @Override
            public void onCancel(int i) {

            }
        });


    }

}
