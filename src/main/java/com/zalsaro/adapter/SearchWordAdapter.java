/*
 * Lists dictionary search results, showing each result's title and content. At bind time it copies
 * into the holder the fields a click needs: title, content, marked flag, dictionary word, action
 * and action URL. The holder is its own click listener, registered once when it is created. On a
 * tap it sends getAdapterPosition and the stored fields to the OnItemClickLitener, if one is set.
 * setResults replaces the list and refreshes, and the count is 0 while there is no list.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.database.HS_dict_word;
import com.zalsaro.entity.bean.SearchWordResultBean;

import java.util.List;

public class SearchWordAdapter extends RecyclerView.Adapter<SearchWordAdapter.SearchViewHolder> {

    private Context context;
    private List<SearchWordResultBean> results;
    private OnItemClickLitener itemClickListener;

    public SearchWordAdapter(Context context){
        this.context = context;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(context).inflate(R.layout.search_item_result_layout, parent, false);
        return new SearchViewHolder(view);
    }

    public void setItemClickListener(OnItemClickLitener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        // A null bean leaves a recycled holder's views and stored fields as they were from its
        // previous binding.
        final SearchWordResultBean bean = results.get(position);
        if(null != bean){
            holder.nameView.setText(bean.getTitle());
            holder.meanView.setText(bean.getContent());
            // Stored per holder so the click handler uses the values of whichever result this
            // holder currently shows, without looking in the list again.
            holder.setActionUrl(bean.getActionUrl());
            holder.setAction(bean.getAction());
            holder.setTitle(bean.getTitle());
            holder.setMarked(bean.getMarked());
            holder.setContent(bean.getContent());
            holder.setDictWord(bean.getHSDictWord());
        }
    }

    public void setResults(List<SearchWordResultBean> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (null != results ? results.size() : 0);
    }

    public interface OnItemClickLitener{
        void onItemClick(int position, String title, String content, int marked, HS_dict_word word, String url, String action);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView nameView;
        TextView meanView;
        String  title;
        int marked;
        String  actionUrl;
        String action;
        String content;
        HS_dict_word dictWord;

        public SearchViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_search_word_name);
            meanView = (TextView) itemView.findViewById(R.id.tv_search_word_mean);
            itemView.setOnClickListener(this);
        }

        public void setMarked(int marked) {
            this.marked = marked;
        }

        public void setDictWord(HS_dict_word word) {
            this.dictWord = word;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while the data is being changed.
            if(null != itemClickListener){
                itemClickListener.onItemClick(getAdapterPosition(), title, content, marked, dictWord, actionUrl, action);
            }
        }
    }
}
