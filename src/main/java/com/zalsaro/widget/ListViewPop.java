/*
 * Shows a titled RecyclerView list in a dialog anchored to the bottom of the screen, filled either
 * from a list the caller passes or from JSON fetched from a URL. The constructor positions and
 * animates the window, lets an outside touch cancel it and builds the view once; until data
 * arrives the adapter shows a loading page. HttpHelper reports back through onJsonResult, which
 * fills the list or shows an empty page, or through onCachedJsonResult, which shows a message and
 * a retry page that fetches the stored URL again. Row taps reach the listener set by
 * setOnItemClickListener through onItemClick.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsaro.HSApplication;
import com.zalsaro.R;
import com.zalsaro.common.BaseRvNoTypeAdapter;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.ui.itemDecoration.ColorDividerItemDecoration;

import java.util.List;

public class ListViewPop<T> extends CustomDialog implements BaseQuickAdapter.OnItemClickListener, HttpHelper.HttpListener {
    private Context context;
    private RecyclerView recyclerView;
    private TextView titleView;
    private BaseRvNoTypeAdapter adapter;
    private RelativeLayout headLayout;
    private String url;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    public ListViewPop(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        //窗体放进菜单编辑好的动画
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);
        }
        setCanceledOnTouchOutside(true);
        initView(context);
    }


    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_pop, null);
        headLayout = view.findViewById(R.id.rl_pop_head);
        titleView = view.findViewById(R.id.tv_list_pop_title);
        ImageView ivClose = view.findViewById(R.id.iv_list_pop_close);

        recyclerView = view.findViewById(R.id.rv_list_pop);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data, so the loading empty view set below stays up until
        // showFromUrl or showList supplies rows.
        adapter = new BaseRvNoTypeAdapter(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ColorDividerItemDecoration());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_loading_page);
        adapter.setOnItemClickListener(this);
        setContentView(view);


    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onJsonResult(JsonObject json, int returnCode) {
        // A null or empty list swaps the loading page for the empty page before the data is set,
        // so the user sees the empty message instead of a loader.
        if (json.getList() == null || json.getList().size() <= 0) {
            adapter.setEmptyView(R.layout.view_empty_page);
        }
        adapter.setNewData(json.getList());

    }


    public void showFromUrl(String url, String title) {
        show();
        // The window is sized after show(): full width and half the screen height that
        // HSApplication reports.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, HSApplication.getScreenHeight()/2);
        }
        // The URL is kept so a retry tap in onCachedJsonResult can repeat the same request.
        this.url = url;
        // The title is handed to the adapter through setType.
        adapter.setType(title);
        UrlHelper urlHelper = new UrlHelper(url);
        new HttpHelper(context).execute(urlHelper, this);
    }

    /**
     * Neither shows the dialog nor fetches anything. Null or empty data gets the empty page in
     * place of the loading one.
     */
    public void showList(List<T> data, String title) {
        adapter.setType(title);
        if (data == null || data.size() <= 0) {
            adapter.setEmptyView(R.layout.view_empty_page);
        }
        adapter.setNewData(data);
    }


    public void setHeadVisible(boolean visible) {
        if (headLayout != null) {
            headLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onRequestFinish(int returnCode) {
        return false;
    }

    @Override
    public boolean onCachedJsonResult(JsonObject json, int returnCode, boolean isUpdated) {
        // Shows the response's "msg" field as a toast, then replaces the list's empty view with a
        // failure page.
        CustomToast.show(json.get("msg"));
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_failed_page, null);
        TextView text = emptyView.findViewById(R.id.tv_empty_tip);
        text.setText("加载失败，请点击重试");
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry repeats the request for the URL saved by showFromUrl with this dialog
                // as listener again, so its result comes back through the same callbacks.
                UrlHelper urlHelper = new UrlHelper(url);
                new HttpHelper(context).execute(urlHelper, ListViewPop.this);
            }
        });
        adapter.setEmptyView(emptyView);
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored when no listener is set; the adapter passed on is this popup's own
        // adapter.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(adapter, view, position);
        }
    }
}
