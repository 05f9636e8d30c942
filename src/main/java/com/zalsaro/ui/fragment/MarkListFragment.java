/*
 * Shows a list of marked items, requested with a "type" parameter, and lets the user switch it
 * into a multi-select edit mode with select-all and delete. getMenuIconRes flips one boolean.
 * Entering edit mode flags every row with "show_mode" and builds a footer bar. Leaving it clears
 * "show_mode" and "selected" and hides the footer. Deletion goes to MarkListController, and
 * onDeleteSuccess puts the list back into its loading state. Loading is neither started on start
 * nor triggered by scrolling, so the base class drives it.
 */
package com.zalsaro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.BaseListFragment;
import com.zalsaro.contract.MarkListContract;
import com.zalsaro.controller.BaseController;
import com.zalsaro.controller.MarkListController;
import com.zalsaro.network.JsonObject;
import com.zalsaro.util.Utils;

import java.util.List;
import java.util.Map;

public class MarkListFragment extends BaseListFragment implements
        MarkListContract.MarkListView {
    /**
     * Read from the "type" argument in initData; sent as the "type" request parameter and passed
     * to deleteSelected.
     */
    private String markType;

    /**
     * True while rows show their selection controls; only getMenuIconRes and onDataLoaded change
     * it.
     */
    private boolean editMode;

    public MarkListFragment() {
    }

    public static MarkListFragment newInstance(String url, String type) {
        MarkListFragment fragment = new MarkListFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports the current edit flag unchanged.
     */
    public boolean initTitleBar() {
        return editMode;
    }

    /**
     * Flips edit mode and applies it to the rows the adapter holds now; the footer listeners close
     * over this items list, so they act on the data present when edit mode was entered.
     */
    public void getMenuIconRes() {
        editMode = !editMode;
        final List<JsonObject> items = adapter.getData();
        if (editMode) {
            allSelected = false;
            for (int i = 0; i < items.size(); i++) {
                items.get(i).put("show_mode", editMode);
            }
            // Clears the footer from an earlier entry so repeated toggles do not stack several
            // edit bars.
            llFootContainer.removeAllViews();
            llFootContainer.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            View view = LayoutInflater.from(getHostActivity()).inflate(R.layout
                    .layout_edit_material, null);
            llFootContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final TextView tvSelectAll = view.findViewById(R.id.tv_select_all);
            TextView tvDeleteSelect = view.findViewById(R.id.tv_delete_select);
            tvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles every row at once; with 8 rows the label becomes "取消全选(8)", and a
                    // second tap unselects all and shows "全选" again.
                    allSelected = !allSelected;
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).put("selected", allSelected);
                    }
                    tvSelectAll.setText(allSelected ? String.valueOf
                            ("取消全选(" + items.size() + ")") : "全选");
                    adapter.notifyDataSetChanged();
                }
            });
            // Passes the whole row list plus markType to the controller rather than a filtered
            // subset.
            tvDeleteSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MarkListController) getPresenter()).deleteSelected(items, markType);
                }
            });
        } else {
            llFootContainer.setVisibility(View.GONE);
            // Resets both flags on each row so the next entry into edit mode starts with nothing
            // selected.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).put("show_mode", editMode);
                items.get(i).put("selected", false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Select-all state for the footer button; reset to false each time edit mode is entered.
     */
    private boolean allSelected;

    protected MarkListController init() {
        return new MarkListController();
    }

    @Override
    protected boolean isRequestOnStart() {
        return false;
    }

    @Override
    protected BaseController createPresenter() {
        return init();
    }

    @Override
    public void onDataLoaded(JsonObject r) {
        super.onDataLoaded(r);
        // Pre-flips the flag so that getMenuIconRes flips it back and re-applies the current mode
        // to the freshly loaded rows: if editing was off it stays off and the footer is hidden; if
        // it was on, the row flags and the footer are rebuilt over the new data.
        editMode = !editMode;
        getMenuIconRes();
    }

    @Override
    protected boolean isMultiType() {
        return false;
    }

    @Override
    protected String getAdapterType() {
        return "define_mark_list_type";
    }

    @Override
    protected void addParams(Map params) {
        super.addParams(params);
        params.put("type", markType);
    }

    @Override
    protected void initData() {
        // Scroll-triggered loading is turned off; only markType is read from the arguments here.
        setAutoLoadEnabled(false);
        markType = getArguments().getString("type");
        // Removes whichever decoration sits at index 0, so at least one must already be attached.
        mRvContentList.removeItemDecoration(mRvContentList.getItemDecorationAt(0));
        mRvContentList.setBackgroundColor(Utils.getColor(R.color.white));
    }

    @Override
    public void onDeleteSuccess(JsonObject jsonObj) {
        // After a delete the list goes back into loading instead of removing rows locally.
        setLoading(true);
    }
}
