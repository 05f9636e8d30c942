/*
 * Shows one word repository as a header plus a list of chapters, each holding that chapter's
 * words. onPrepare takes repo_id from the intent and also stores it in preferences, and
 * onBuildParams sends it as uid with the "dict/wordList" request. When the response arrives,
 * onDataLoaded fills the header from its "info" object and builds the chapter list. To build it,
 * loadChapterItems takes the chapter rows from the response, queries the local LitePal word table
 * once per chapter on an IO thread, and the list is handed to the adapter on the main thread.
 * headView is created in loadFirstPage and must exist before onDataLoaded runs, because its views
 * are looked up without a null check.
 */
package com.zalsaro.ui.activity.home.word;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.BaseRecyclerListActivity;
import com.zalsaro.common.BaseRvNoTypeAdapter;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.database.HS_dict_word;
import com.zalsaro.entity.ItemType;
import com.zalsaro.entity.bean.WordChapterContentItem;
import com.zalsaro.entity.bean.WordChapterTitleItem;
import com.zalsaro.network.JsonObject;
import com.zalsaro.router.HsRouter;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.widget.PinedItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnglishChapterActivity extends BaseRecyclerListActivity {

    /**
     * Repository id from the launching intent. It serves as the request's uid and as the repo_id
     * filter of the local word query, so the server's chapters and the local words come from the
     * same repository. It is null if the intent carried no repo_id.
     */
    private String repoId;
    private View headView;

    @Override
    protected boolean isMultiType() {
        return false;
    }

    @Override
    protected String getUrl() {
        return "dict/wordList";
    }

    @Override
    protected void loadFirstPage() {
        // Inflated without a parent, so it only takes part in layout once it is added to
        // mFlHeadContainer on the next line.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_word_chapter_head, null);

        mFlHeadContainer.addView(headView);

        BaseRvNoTypeAdapter bra = (BaseRvNoTypeAdapter) adapter;
        // Each row's view type is read from the row item itself. The items built in
        // loadChapterItems carry "chapter_section" with 1 for titles and "chapter_word" with 2 for
        // words.
        bra.setUseItemTypeFromData(true);

        PinedItemDecoration pinedItemDecoration = new PinedItemDecoration();
        setLoading(false);
    }

    @Override
    protected void onBuildParams(Map params) {
        params.put("uid",repoId);
    }



    @Override
    public void onDataLoaded(final JsonObject object) {
        TextView mBookName = (TextView) headView.findViewById(R.id.tv_chapter_book_name);
        TextView mBookDescrip = (TextView) headView.findViewById(R.id.tv_chapter_book_descrip);
        TextView mBookCount = (TextView) headView.findViewById(R.id.tv_chapter_book_count);
        ImageView mBookImg = (ImageView) headView.findViewById(R.id.iv_chapter_book_img);

        TextView errorBookView = (TextView) headView.findViewById(R.id.tv_word_error_book);

        //head部分数据填充
        JsonObject infoJson = object.getJsonObject("info");
        // Without an "info" object the header keeps its layout defaults and the screen title is
        // left unchanged.
        if (infoJson != null) {
            mBookName.setText(infoJson.get("name"));
            setTitleText(infoJson.get("name"));
            mBookDescrip.setText(infoJson.get("summary"));
            mBookCount.setText(infoJson.get("word_count"));
            AppImageLoader.loadImageWithPlaceholder(mBookImg, infoJson.get("cover"), R.drawable.default_image);
        }
        //单词内容列表
        //RecyclerView的adapter
        adapter.setEmptyView(R.layout.view_empty_page);

        // Built off the main thread because loadChapterItems runs one database query per chapter;
        // a response with 12 chapters means 12 queries.
        Observable.create(new Observable.OnSubscribe<List<ItemType>>() {
            @Override
            public void call(Subscriber<? super List<ItemType>> subscriber) {
                List<ItemType> chapters = new ArrayList<>();
                loadChapterItems(object,chapters);
                subscriber.onNext(chapters);
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // doOnSubscribe sits after subscribeOn, so the progress is shown on the thread
                // that calls subscribe, before the IO work starts.
                showProgress(false);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ItemType>>() {
            @Override
            public void call(List<ItemType> chapters) {
                dismissProgress();
                // Runs on the main thread because of observeOn, and replaces whatever rows the
                // adapter held.
                adapter.setNewData(chapters);
            }
        });

        // The listener is set again on every load; each call replaces the previous one.
        errorBookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HsRouter
                        .from(getActivity())
                        .putExtraString("all_book", "all_book")
                        .setTarget(WordErrorPageActivity.class)
                        .navigate();
            }
        });

    }

    /**
     * Appends one title item per chapter in response order and attaches that chapter's stored
     * words as sub-items. A chapter with no matching local words still gets a title with no
     * sub-items, and an empty response list leaves chapters empty.
     */
    private void loadChapterItems(JsonObject object,List<ItemType> chapters){
        List<JsonObject> chapterSection = object.getList();
        for (int i = 0; i < chapterSection.size(); i++) {
            JsonObject chapter = chapterSection.get(i);
            String section_num = chapter.get("section_num");
            WordChapterTitleItem item = new WordChapterTitleItem(chapter,"chapter_section",1);
            // The response's section_num is matched against the chapter column, together with the
            // current repoId.
            List<HS_dict_word> words = DataSupport.where("repo_id=? AND chapter = ?",repoId,section_num).find(HS_dict_word.class);
            int count = words.size();
            for (int j = 0; j < count; j++) {
                HS_dict_word word = words.get(j);
                WordChapterContentItem contentItem = new WordChapterContentItem(word,"chapter_word",2);
                item.addSubItem(contentItem);
            }
            chapters.add(item);
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        repoId = getIntent().getStringExtra("repo_id");
        // Stored under the same "repo_id" key, so later reads of that preference get the
        // repository opened last.
        PrefHelper.putString("repo_id",repoId);
    }
}
