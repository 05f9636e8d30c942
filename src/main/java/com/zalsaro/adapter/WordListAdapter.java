/*
 * Shows each dictionary word as a list row with its text, its meaning and two toggle icons.
 * Tapping the row opens RememberWordActivity with mode 5 and the word as extras. Tapping an icon
 * sends the opposite of the word's current flag and the row position to the registered
 * OnWordItemClickListener. That listener must be set before the icons can be tapped, because the
 * icon handlers call it directly.
 */
package com.zalsaro.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.database.HS_dict_word;
import com.zalsaro.ui.activity.home.word.RememberWordActivity;

import java.util.List;

public class WordListAdapter extends BaseQuickAdapter {
    private OnWordItemClickListener itemClickListener = null;

    public WordListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * Replaces the backing list but rebinds only the row at position. Other rows show items from
     * the new list only when they are next bound.
     */
    public void updateData(int position, List<HS_dict_word> wordList) {
        this.mData = wordList;
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object obj) {
        bindWordItem(helper, (HS_dict_word) obj);
    }

    protected void bindWordItem(BaseViewHolder helper, final HS_dict_word hs_dict_word) {
        // The position is captured at bind time, so the click callbacks report the row's position
        // as it was when bound. The word is re-read from the data list at that position rather
        // than taken from the argument.
        final int position = helper.getAdapterPosition();
        final HS_dict_word item = (HS_dict_word) this.getData().get(position);
        helper.setText(R.id.tv_name, item.getWord());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RememberWordActivity.class);
                intent.putExtra("key_mode", 5);
                intent.putExtra("key_word", item);
                mContext.startActivity(intent);
            }
        });
        helper.setText(R.id.tv_mean, item.getMean());
        // A killed value of 1 shows word_delete, and tapping then reports killed=false. Any other
        // value shows kill_word and reports true.
        helper.setImageResource(R.id.iv_mark, item.getKilled() == 1 ? R.drawable.word_delete : R.drawable.kill_word)
                .setOnClickListener(R.id.iv_mark, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onKillToggle(item, item.getKilled() != 1, position);
                    }
                });
        // Same toggle scheme as the kill icon: marked 1 shows word_marked and a tap reports false.
        helper.setImageResource(R.id.iv_star, item.getMarked() == 1 ? R.drawable.word_marked : R.drawable.word_no_mark)
                .setOnClickListener(R.id.iv_star, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onMarkToggle(item, item.getMarked() != 1, position);
                    }
                });

    }

    public void setOnWordItemClickListener(OnWordItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface OnWordItemClickListener {
        void onMarkToggle(HS_dict_word word, boolean marked, int position);

        void onKillToggle(HS_dict_word word, boolean killed, int position);
    }
}
