/*
 * Shows a bottom-anchored dialog with a cancel button above or below a vertical list of JsonObject
 * rows, each row showing its "title" value centered. The constructor places the window at the
 * bottom with an animation style and then builds the content in initView. Callers fill the list
 * with setItems and register setItemClickListener. The dialog is itself the adapter's item-click
 * listener and passes each click on to the registered listener when one is set. While the adapter
 * holds no data the list shows a loading page, and null or empty data switches that to an empty
 * page.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.network.JsonObject;
import com.zalsaro.ui.itemDecoration.ColorDividerItemDecoration;
import com.zalsaro.util.Utils;

import java.util.List;

/**
 * 底部列表弹窗
 */

public class BottomListDialog extends CustomDialog implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Built once in initView with null data; setItems replaces its contents.
     */
    private BaseQuickAdapter adapter;
    /**
     * Optional outside listener; while it is null, row clicks do nothing.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private Context context;

    public BottomListDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        }
        // Touching outside the dialog dismisses it, the same as the cancel button.
        this.setCanceledOnTouchOutside(true);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the layout root's own layout attributes are not applied;
        // setContentView attaches it afterwards.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_list_cancel, null);
        Button btnPopCancel = view.findViewById(R.id.btn_pop_cancel);
        btnPopCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; nothing is passed to itemClickListener.
                dismiss();
            }
        });
        RecyclerView recyclerViewContent = view.findViewById(R.id.rv_content_pop);
        recyclerViewContent.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewContent.setLayoutManager(new LinearLayoutManager(context));
        // Rows use item_text_single, and convert hands each row to bindItem.
        adapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_text_single, null) {
            @Override
            protected void convert(BaseViewHolder helper, JsonObject item) {
                bindItem(helper, item);
            }

            /**
             * item数据绑定
             *
             * @param helper {@link BaseViewHolder}
             * @param item   item实体类
             *               设置item布局的状态
             */
            protected void bindItem(BaseViewHolder helper, JsonObject item) {
                ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
                // Every row is forced to 51dp tall, whatever height the item layout declares.
                params.height = Utils.dp2px(context, 51);
                helper.itemView.setLayoutParams(params);

                // Text comes from the item's "title" key, in color_05c0fd, centered, with its size
                // converted from the px_36 pixel dimension to sp.
                helper.setText(R.id.tv_text_single, item.get("title"))
                        .setTextColor(R.id.tv_text_single, Utils.getColor(R.color.color_05c0fd));
                //居中
                ((TextView) helper.getView(R.id.tv_text_single))
                        .setGravity(Gravity.CENTER);

                ((TextView) helper.getView(R.id.tv_text_single))
                        .setTextSize(Utils.px2sp(context,context.getResources().getDimension(R.dimen.px_36)));
            }
        };
        recyclerViewContent.setAdapter(adapter);
        recyclerViewContent.addItemDecoration(new ColorDividerItemDecoration());
        // In BaseQuickAdapter, setEmptyView with a layout id inflates into the bound RecyclerView,
        // so this binding has to come before the next call.
        adapter.bindToRecyclerView(recyclerViewContent);
        // The loading page is the empty view shown until setItems supplies rows.
        adapter.setEmptyView(R.layout.view_loading_page);
        // The dialog receives row clicks itself and forwards them in onItemClick.
        adapter.setOnItemClickListener(this);

        setContentView(view);
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItems(List<JsonObject> items) {
        // For null or empty input, the empty view switches to the empty page before the data is
        // set. A later non-empty call does not bring the loading page back.
        if (null == items || items.size() <= 0) {
            adapter.setEmptyView(R.layout.view_empty_page);
        }
        adapter.setNewData(items);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != itemClickListener) {
            // Adapter, view and position are forwarded unchanged.
            itemClickListener.onItemClick(adapter, view, position);
        }
    }
}
