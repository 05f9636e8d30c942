/*
 * Shows the user's saved materials in a three-column grid with paged loading and an edit mode. The
 * base list activity drives loading, while this class supplies the URL, titles, paging parameter
 * and presenter. In loadFirstPage it adds a footer with select-all and delete, plus drag handling.
 * Tapping the menu text toggles edit mode: the footer appears, items become draggable and
 * pull-to-refresh is off, and leaving the mode sends the current order to the presenter.
 * setAllChecked stores the selection and mode in each item's JsonObject as "isCheck" and "type",
 * and every load and every mode switch call it.
 */
package com.zalsaro.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.VibrateUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zalsaro.R;
import com.zalsaro.common.BaseRecyclerListActivity;
import com.zalsaro.contract.MineMaterialContract;
import com.zalsaro.controller.BaseController;
import com.zalsaro.controller.MineMaterialPresenter;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;
import com.zalsaro.widget.CustomToast;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MineMaterialActivity extends BaseRecyclerListActivity<BaseController> implements MineMaterialContract.MineMaterialView {
    private String url;
    private TextView selectAllText;
    /**
     * Records whether the last setAllChecked call selected everything; the select-all button
     * toggles against this value.
     */
    private boolean allSelected;
    /**
     * Created in loadFirstPage but attached to the list only on entering edit mode.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected boolean isMultiType() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected String getUrl() {
        // Caches the intent's "url" extra, so getLoadMoreUrl returns null unless getUrl has run
        // first.
        url = getIntent().getStringExtra("url");
        return url;
    }

    @Override
    protected String getLoadMoreUrl() {
        return url;
    }

    @Override
    protected String getMenuText() {
        return "资料管理";
    }

    @Override
    protected String getTitleText() {
        return "我的资料";
    }

    @Override
    protected void loadFirstPage() {
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            // Every item takes exactly one of the three columns.
            public int getSpanSize(GridLayoutManager gridLayoutManager, int pos) {
                return 1;
            }
        });

        mRvContentList.setPadding(0, Utils.dp2px(this, 10), 0, Utils.dp2px(this, 10));
        mRvContentList.setBackgroundColor(Color.WHITE);
        mTvMenuText.setVisibility(View.VISIBLE);

        //**********底部布局************/
        View bottomFooter = LayoutInflater.from(this).inflate(R.layout.layout_bottom_delete, null);
        selectAllText = (TextView) bottomFooter.findViewById(R.id.tv_select_all);
        TextView deleteText = (TextView) bottomFooter.findViewById(R.id.tv_select_delete);
        bottomFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llFootContainer.addView(bottomFooter);
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles selection. With allSelected false this calls setAllChecked(1, 1), which
                // checks every item and sets the label to "取消全选"; the next tap passes 0 and clears
                // them. The edit flag is 1 because the footer is visible only in edit mode.
                setAllChecked(1, !allSelected ? 1 : 0);
            }
        });
        // Passes the whole adapter data list to the presenter, each item carrying its "isCheck"
        // flag.
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MineMaterialPresenter) getPresenter()).deleteAttention(adapter.getData());
            }
        });

        // The footer stays hidden until the menu text switches on edit mode.
        llFootContainer.setVisibility(View.GONE);
        //**********底部布局************/

        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback((BaseItemDraggableAdapter) adapter);
        itemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);

        // 设置拖动事件

        ((BaseItemDraggableAdapter) adapter).setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // Vibrates for 100 ms to signal that a drag has started.
                VibrateUtils.vibrate(100);
                // Pull-to-refresh is off while dragging, so a vertical drag is not taken as a
                // refresh gesture; onItemDragEnd turns it back on only outside edit mode.
                swipeRefresh.setEnabled(false);
                // Elevation and translationZ exist only from API 21, so the lifted look is skipped
                // on older devices.
                if (Build.VERSION.SDK_INT >= 21) {
                    viewHolder.itemView.setBackgroundResource(R.drawable.bg_gray_selected);
                    viewHolder.itemView.setElevation(8);
                    viewHolder.itemView.setTranslationZ(100);
                }
            }
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                swipeRefresh.setEnabled(llFootContainer.getVisibility() != View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 21) {
                    // Restores the cell's normal look after the drag.
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                    viewHolder.itemView.setElevation(0);
                    viewHolder.itemView.setTranslationZ(0);
                }
            }
        });

    }

    @Override
    protected void onBuildLoadMoreParams(Map<String, String> params, JsonObject lastJsonObject) {
        super.onBuildLoadMoreParams(params, lastJsonObject);

        // Paging key: the next-page request carries the last loaded item's "uid" as "last_id",
        // added after the base class's parameters.
        params.put("last_id", lastJsonObject.get("uid"));
    }

    /**
     * Returns the concrete presenter. createPresenter exposes it as BaseController, so callers
     * cast getPresenter() back to MineMaterialPresenter.
     */
    protected MineMaterialPresenter init() {
        return new MineMaterialPresenter();
    }

    @Override
    protected BaseController createPresenter() {
        return init();
    }

    @Override
    public void onDataLoaded(JsonObject data) {
        super.onDataLoaded(data);
        // The empty view is set up again on every load with fixed text and an add button.
        adapter.setEmptyView(R.layout.layout_mine_exam_empty);
        View emptyView = adapter.getEmptyView();
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_tip);
        textView.setText("您的资料库暂时还没有资料哦 快去添加吧~");
        Button button = (Button) emptyView.findViewById(R.id.btn_action_empty);
        button.setText("去添加资料");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts event code 54, then closes the screen.
                EventBus.getDefault().post(new CommenEvent<>(54));
                finish();
            }
        });
        // After each load, every item gets the current mode in "type" and is unchecked, so a
        // reload clears any selection.
        setAllChecked(llFootContainer.getVisibility() == View.VISIBLE ? 1 : 0, 0);

        // Set again on each load, replacing the previous listener.
        mTvMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the footer between GONE and VISIBLE; the menu label then follows the new
                // state.
                llFootContainer.setVisibility(llFootContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                mTvMenuText.setText(llFootContainer.getVisibility() == View.VISIBLE ? "完成" : "资料管理");
                if (llFootContainer.getVisibility() == View.VISIBLE) {
                    // Entering edit mode attaches the drag helper, enables dragging and turns off
                    // pull-to-refresh.
                    itemTouchHelper.attachToRecyclerView(mRvContentList);
                    ((BaseItemDraggableAdapter) adapter).enableDragItem(itemTouchHelper);
                    setRefreshEnabled(false);
                } else {
                    ((BaseItemDraggableAdapter) adapter).disableDragItem();
                    // Leaving edit mode turns off dragging and turns refresh back on. The
                    // presenter's sortMaterials then receives the adapter data in its current,
                    // possibly reordered, sequence.
                    setRefreshEnabled(true);
                    ((MineMaterialPresenter) getPresenter()).sortMaterials(adapter.getData());
                }
                // Any mode switch also clears every check.
                setAllChecked(llFootContainer.getVisibility() == View.VISIBLE ? 1 : 0, 0);
            }
        });
    }

    /**
     * 全选
     */
    private void setAllChecked(int isEdit, int isSelected) {
        // Changes the adapter's own items in place, then notifyDataSetChanged redraws every cell.
        List<JsonObject> datas = adapter.getData();
        allSelected = isSelected == 1;
        selectAllText.setText(allSelected ? "取消全选" : "全选");
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).put("isCheck", isSelected);
            datas.get(i).put("type", isEdit);
        }
        adapter.notifyDataSetChanged();
    }


    public void setRefreshEnabled(boolean enabled) {
        swipeRefresh.setEnabled(enabled);
    }

    @Override
    public void showMineMaterials(JsonObject data) {
        CustomToast.show(data.get("msg"));
        // After the presenter reports back, shows its message and reloads the list.
        setLoading(true);
    }

    @Override
    public void showMineMaterialsMore(JsonObject data) {
        CustomToast.show(data.get("msg"));
    }


    @Override
    public void finish() {
        super.finish();
        // Every close, including the one from the empty-view button, posts event code 49 after
        // super.finish().
        EventBus.getDefault().post(new CommenEvent<>(49));
    }

    @Override
    protected String getEmptyType() {
        return "mine_material";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on every resume.
        setLoading(true);
    }
}
