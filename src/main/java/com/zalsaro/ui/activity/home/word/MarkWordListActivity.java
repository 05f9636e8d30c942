/*
 * Lists marked words, with paging supplied by MarkWordListPresenter through MarkWordListContract.
 * onCreate binds views with ButterKnife, sets up the list, load-more and title filter, then asks
 * the presenter for the first page. Results come back through showWordPage, where page 0 replaces
 * the rows and later pages append. The title's PopUpList and the download button's ListViewPop are
 * both filled with rows built in this class. The unbinder made in onCreate is released in
 * onDestroy.
 */
package com.zalsaro.ui.activity.home.word;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.R;
import com.zalsaro.common.BaseRvNoTypeAdapter;
import com.zalsaro.common.CommonActivity;
import com.zalsaro.contract.MarkWordListContract;
import com.zalsaro.controller.MarkWordListPresenter;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.itemDecoration.ColorDividerItemDecoration;
import com.zalsaro.widget.ListViewPop;
import com.zalsaro.widget.PopUpList;

import java.util.ArrayList;
import java.util.List;

public class MarkWordListActivity extends CommonActivity implements MarkWordListContract.View {
    @BindView(R.id.iv_back_common)
    ImageView ivBackCommon;
    @BindView(R.id.tv_title_common)
    TextView tvTitleCommon;
    @BindView(R.id.iv_menu_common_title)
    ImageView ivMenuCommonTitle;
    @BindView(R.id.tv_menu_text)
    TextView tvMenuText;
    @BindView(R.id.iv_menu_second_common_title)
    ImageView ivMenuSecondCommonTitle;
    @BindView(R.id.tv_mark_word_num)
    TextView tvMarkWordNum;
    @BindView(R.id.tv_mark_word_show_hide)
    TextView tvMarkWordShowHide;
    @BindView(R.id.tv_mark_word_search)
    TextView tvMarkWordSearch;
    @BindView(R.id.ll_mark_head)
    LinearLayout llMarkHead;
    @BindView(R.id.rv_mark_word_list)
    RecyclerView rvMarkWordList;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.btn_start_study)
    Button btnStartStudy;
    @BindView(R.id.btn_download_word)
    Button btnDownloadWord;
    private Unbinder unbinder;

    /**
     * Created in initViews with no data and typed "define_mark_word_item". showWordPage and
     * showMockWords both write into it.
     */
    private BaseRvNoTypeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mark_word_list;
    }

    @Override
    public void showWords(JsonObject jsonObject) {
    }

    @Override
    public void showWordPage(int page, JsonObject object) {
        List<JsonObject> list = object.getList();
        if (page == 0) {
            if (list.size() <= 0) {
                adapter.setEmptyView(R.layout.view_empty_page);
            }
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
        tvMarkWordNum.setText("收藏单词:" + adapter.getData().size());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @OnClick(R.id.btn_download_word)
    public void downWord(Button btn) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.put("title", i + "title");
            jsonObject.put("sub_title", i + "subtitle");
            list.add(jsonObject);
        }
        final ListViewPop popup = new ListViewPop(getActivity(), R.style.DialogTheme);
        popup.setHeadVisible(false);
        popup.showList(list, "define_list_dialog_with_sub_item");
        popup.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is dismissed before the chosen position is passed to
                // onSubItemSelected.
                popup.dismiss();
                onSubItemSelected(position);

            }
        });
        popup.show();
        Window window = popup.getWindow();
        // getWindow can return null, hence the check before resizing the dialog to full width and
        // content height.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void onSubItemSelected(int position) {

    }


    @Override
    protected MarkWordListPresenter createPresenter() {
        return new MarkWordListPresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        initViews();

        loadWords();
    }

    private void loadWords() {
        MarkWordListPresenter presenter = (MarkWordListPresenter) getPresenter();

        // Requests page 0; its result comes back through showWordPage.
        presenter.loadWordList("", 0);
    }

    private void initViews() {
        tvTitleCommon.setText("全部");
        // The gray down triangle marks the title as a control that opens the filter list.
        tvTitleCommon.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_triangle_icon_gray_down), null);
        tvTitleCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });

        rvMarkWordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMarkWordList.addItemDecoration(new ColorDividerItemDecoration());
        adapter = new BaseRvNoTypeAdapter(null);
        adapter.bindToRecyclerView(rvMarkWordList);
        adapter.setType("define_mark_word_item");
        // Called when the list scrolls near its end, unless showWordPage turned load-more off
        // after a short first page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                MarkWordListPresenter presenter = (MarkWordListPresenter) getPresenter();
                presenter.loadWordsByUrl("", "");
            }
        });
    }

    private void showFilterPopup() {

        PopUpList popUpList = new PopUpList(this);
        // Three rows with a "title" field are shown. Choosing one fills the list through
        // showMockWords with the chosen item.
        popUpList.setBackgroundColor(getResources().getColor(R.color.semitransparent));
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            JsonObject j = new JsonObject();
            j.put("title", i + "生词");
            list.add(j);
        }
        popUpList.setData(list, "define_list_dialog_item");
        popUpList.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JsonObject item = (JsonObject) adapter.getItem(position);
                showMockWords(item);
            }
        });
        popUpList.showAtView(tvTitleCommon);
    }

    private void showMockWords(JsonObject item) {
        // Builds 20 entries, all marked and with their meaning hidden. Entry 3 uses a long word,
        // and each entry's mean field carries its index, e.g. "mean5". They replace the adapter's
        // rows.
        List<JsonObject> words = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            JsonObject word = new JsonObject();
            word.put("word", "word1");
            if (i == 3) {
                word.put("word", "wordwordwordword1");
            }
            word.put("is_mark", true);
            word.put("show_meaning", false);
            word.put("mean", "mean" + i);
            words.add(word);
        }
        adapter.setNewData(words);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
