/*
 * Shows a list of option categories as toggleable text items and tracks which ones are selected in
 * a map keyed by each bean's uid. setOptions installs the list and pre-marks entries as selected:
 * those whose appShow is not 0, and those whose option key appears in the comma-separated
 * preference word_option_except. Binding colors each item by theme (day or night) and by whether
 * its uid is in the map. A click flips that membership, reports the change to the listener and
 * recolors only that row. Callers read the current selection through getSelectedOptions, which
 * returns the field itself.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.entity.bean.OptionCateBean;
import com.zalsaro.pref.ThemePref;
import com.zalsaro.util.PrefHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OptionSelectContentAdapter extends RecyclerView.Adapter<OptionSelectContentAdapter.OptionSelectContentViewHolder> {

    private Context context;
    private List<OptionCateBean> options;
    private OptionSelectListener listener;
    /**
     * Selection keyed by uid, so two beans sharing a uid count as one entry. setOptions only adds
     * to it and clicks toggle it; nothing here clears it, so a second setOptions call keeps
     * earlier selections.
     */
    private HashMap<String, OptionCateBean> selectedOptions = new HashMap<>();

    public OptionSelectContentAdapter(Context context){
        this.context = context;
    }

    @Override
    public OptionSelectContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_option_cate_layout, parent,false);
        return new OptionSelectContentViewHolder(view);
    }
    /**
     * Returns the live map, so a caller's changes show up at the next bind.
     */
    public HashMap<String, OptionCateBean> getSelectedOptions(){
        return selectedOptions;
    }

    @Override
    public void onBindViewHolder(final OptionSelectContentViewHolder holder, int position) {
        // options must have been set before any bind; getItemCount reports 0 while it is null, so
        // no bind happens until then.
        final OptionCateBean bean = options.get(position);
        if(null != bean){
            holder.contentView.setText(bean.getName());
            // Selected items use light_black text on the black border in both themes. Unselected
            // ones use blue in day mode, and color_48668e with the night border otherwise.
            if(ThemePref.isDayMode(context)){
                holder.contentView.setTextColor(selectedOptions.containsKey(bean.getUid()) ? context.getResources().getColor(R.color.light_black) : context.getResources().getColor(R.color.button_bg_blue_normal));
                holder.contentView.setBackground(selectedOptions.containsKey(bean.getUid()) ? context.getResources().getDrawable(R.drawable.bg_black_border_normal) : context.getResources().getDrawable(R.drawable.blue_border_normal));
            } else {
                holder.contentView.setTextColor(selectedOptions.containsKey(bean.getUid()) ? context.getResources().getColor(R.color.light_black) : context.getResources().getColor(R.color.color_48668e));
                holder.contentView.setBackground(selectedOptions.containsKey(bean.getUid()) ? context.getResources().getDrawable(R.drawable.bg_black_border_normal) : context.getResources().getDrawable(R.drawable.shape_border_night_normal));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An absent uid is added and reported as selected, a present one is removed
                    // and reported as deselected. The listener must be set through setListener
                    // before the first click.
                    if(!selectedOptions.containsKey(bean.getUid())){
                        selectedOptions.put(bean.getUid(),bean);
                        listener.onOptionSelected(bean);
                    }else {
                        selectedOptions.remove(bean.getUid());
                        listener.onOptionDeselected(bean);
                    }
                    // Recolors just this holder with the same rules as the bind above, without a
                    // notify call, so the row shows the new state at once.
                    if(ThemePref.isDayMode(context)){
                        holder.contentView.setTextColor(selectedOptions.containsKey(bean.getUid()) ? context.getResources().getColor(R.color.light_black) : context.getResources().getColor(R.color.button_bg_blue_normal));
                        holder.contentView.setBackground(selectedOptions.containsKey(bean.getUid()) ? context.getResources().getDrawable(R.drawable.bg_black_border_normal) : context.getResources().getDrawable(R.drawable.blue_border_normal));
                    } else {
                        holder.contentView.setTextColor(selectedOptions.containsKey(bean.getUid()) ? context.getResources().getColor(R.color.light_black) : context.getResources().getColor(R.color.color_48668e));
                        holder.contentView.setBackground(selectedOptions.containsKey(bean.getUid()) ? context.getResources().getDrawable(R.drawable.bg_black_border_normal) : context.getResources().getDrawable(R.drawable.shape_border_night_normal));
                    }
                }
            });
        }
    }

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    public void setOptions(List<OptionCateBean> options) {
        this.options = options;
        // 预先标记 appShow 不为 0 的选项以及排除列表中记录的选项
        String exceptStr = PrefHelper.getString("word_option_except");
        List<String> exceptList = new ArrayList<>();
        // A null or empty preference leaves exceptList empty, so only appShow decides the
        // pre-selection. For example, "a,b" splits into the keys a and b.
        if(!TextUtils.isEmpty(exceptStr)){
            exceptList.addAll(Arrays.asList(TextUtils.split(exceptStr, ",")));
        }
        if(null != this.options){
            for (int i = 0; i < this.options.size(); i++) {
                OptionCateBean tmpBean = this.options.get(i);
                if (tmpBean != null) {
                    // appShow of 0 leaves a bean unselected unless its option key is in the except
                    // list. Any other value, such as 1, puts it in the map.
                    boolean tmpBoolean = tmpBean.getAppShow() == 0;
                    if (!tmpBoolean) {
                        selectedOptions.put(tmpBean.getUid(), tmpBean);
                    }

                    if (exceptList.contains(tmpBean.getOptionKey())) {
                        selectedOptions.put(tmpBean.getUid(), tmpBean);
                    }
                }
            }
        }
        // One full refresh after the selection map is filled, so every row rebinds with its
        // pre-marked state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (null != options ? options.size() : 0);
    }

    /**
     * Both callbacks fire from the click handler after the selection map has already been updated.
     */
    public interface OptionSelectListener{
        void onOptionSelected(OptionCateBean bean);
        void onOptionDeselected(OptionCateBean bean);
    }

    class OptionSelectContentViewHolder extends RecyclerView.ViewHolder{
        TextView contentView;
        public OptionSelectContentViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_option_cate_content);
        }
    }
}
