/*
 * Shows a list of filter categories; each row holds a three-column grid of choices backed by its
 * own OptionSelectContentAdapter. One inner adapter is cached per category so toggles survive
 * scrolling. selectedKeys is the list all rows share: it is filled from each new inner adapter's
 * selections and then kept current by their select and deselect callbacks. setOptions resets both
 * the cache and the keys, so it must be called before rows bind.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.entity.bean.OptionCateBean;
import com.zalsaro.entity.bean.OptionsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionSelectAdapter extends RecyclerView.Adapter {
    class SelectOptionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView titleView;

        public SelectOptionViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_options_list);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_option);
        }
    }

    private Context context;
    private List<OptionsBean> options;//筛选条件
    /**
     * Keys from bound rows are appended only if not already present.
     */
    private List<String> selectedKeys;//选择的条件
    /**
     * Keyed by the OptionsBean itself, so lookups use that class's equals and hashCode; an equal
     * bean in a new list would get the cached adapter.
     */
    private Map<OptionsBean, OptionSelectContentAdapter> contentAdapters = new HashMap<>();

    public OptionSelectAdapter(Context context) {
        this.context = context;
        selectedKeys = new ArrayList<>();
    }

    /**
     * New options redraw all rows and clear keys selected under the old options.
     */
    public void setOptions(List<OptionsBean> options) {
        this.options = options;
        selectedKeys.clear();
        contentAdapters.clear();
        notifyDataSetChanged();
    }

    /**
     * Reads the inner adapter's selected entries after its options are set, so selections already
     * present from setOptions are counted.
     */
    private void collectKeys(OptionSelectContentAdapter optionSelectContentAdapter) {
        Map<String, OptionCateBean> selectedOptions = optionSelectContentAdapter.getSelectedOptions();
        for (Map.Entry<String, OptionCateBean> set : selectedOptions.entrySet()) {
            OptionCateBean cateBean = set.getValue();
            String key = cateBean.getOptionKey();
            if (!selectedKeys.contains(key)) {
                selectedKeys.add(key);
            }
        }
    }

    /**
     * A row's first bind builds its inner adapter and appends its selected keys that are not yet
     * listed. A later bind, as the list scrolls, shows the same adapter with the user's toggles.
     */
    public void bindHolder(SelectOptionViewHolder holder, int position) {
        OptionsBean option = options.get(position);
        if (option != null) {
            holder.titleView.setText(option.getName());
            // A new GridLayoutManager is set on every bind, giving three columns whether the
            // adapter is cached or new.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            OptionSelectContentAdapter adapter = contentAdapters.get(option);
            if (adapter != null) {
                holder.recyclerView.setAdapter(adapter);
                return;
            }
            adapter = new OptionSelectContentAdapter(context);
            adapter.setListener(new OptionSelectContentAdapter.OptionSelectListener() {
                @Override
                public void onOptionSelected(OptionCateBean bean) {
                    // Select appends without checking for duplicates; deselect uses
                    // List.remove(Object), which drops only the first matching key.
                    selectedKeys.add(bean.getOptionKey());
                }

                @Override
                public void onOptionDeselected(OptionCateBean bean) {
                    selectedKeys.remove(bean.getOptionKey());
                }
            });
            // The listener and options are set before collectKeys and the cache put, so the keys
            // are read from an adapter that is already filled.
            holder.recyclerView.setAdapter(adapter);
            adapter.setOptions(option.getList());
            collectKeys(adapter);
            contentAdapters.put(option, adapter);
        }
    }

    /**
     * Every view type inflates the same row layout.
     */
    public SelectOptionViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_option_select_layout, parent, false);
        return new SelectOptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelectOptionViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Returns the live list, so later toggles show up in it and changes made by the caller change
     * the adapter's state.
     */
    public List<String> getSelectedKeys() {
        return selectedKeys;
    }
}
