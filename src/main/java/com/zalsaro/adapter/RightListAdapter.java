/*
 * Renders RightListEntity items in a RecyclerView, giving each item one of three looks within one
 * layout: a header title, a text row or an image row. The choice depends on thumb and extra. When
 * both are empty the item is a header; a non-empty thumb with an empty extra gives a text row; any
 * other case shows an image loaded from extra. Text and image rows forward taps to the registered
 * OnRecyclerItemClickListener with the item's coverUrl and thumb. Every view type shares one
 * holder class, so the view type value does not change the inflated layout.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.LeftTabeEntity;

import java.util.ArrayList;

public class RightListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<LeftTabeEntity.LeftListEntity.RightListEntity> items;
    private Context context;
    private OnRecyclerItemClickListener itemClickListener = null;

    public RightListAdapter(ArrayList<LeftTabeEntity.LeftListEntity.RightListEntity> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Applies the same rule as getItemViewType with a caller-given fallback: returns 1 when extra
     * is empty and thumb is non-empty, otherwise defType.
     */
    public int resolveViewType(int position, int defType) {
        String imageTmp = items.get(position).getThumb();
        int type = defType;
        if (TextUtils.isEmpty(items.get(position).getExtra()) && imageTmp != null && !imageTmp.equals("")) {
            type = 1;
        }
        return type;
    }

    @Override
    public int getItemViewType(int position) {
        String imageTmp = items.get(position).getThumb();
        // Type 1 marks a text row (empty extra, non-empty thumb) and 3 covers everything else,
        // headers included. onCreateViewHolder ignores the value.
        int type = 3;
        if (TextUtils.isEmpty(items.get(position).getExtra()) && imageTmp != null && !imageTmp.equals("")) {
            type = 1;
        }
        return type;
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_right_llist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a MyViewHolder.
        bindItemViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItemViewHolder(final MyViewHolder holder, final int position) {
        String imageTmp = this.items.get(position).getThumb();
        String imageUrlTmp = this.items.get(position).getExtra();
        // TextUtils.isEmpty treats null and "" alike, so an item with neither thumb nor extra
        // becomes a header.
        if (TextUtils.isEmpty(imageTmp) && TextUtils.isEmpty(imageUrlTmp)) {
            holder.headerTitle.setVisibility(View.VISIBLE);
            holder.textItem.setVisibility(View.GONE);
            holder.imageItem.setVisibility(View.GONE);
            holder.headerTitle.setText(this.items.get(position).getTitle());
        } else {
            // Example: thumb "x" with extra null gives a text row, while thumb "x" with extra "u"
            // falls to the image row, which loads "u".
            if (imageTmp != null && !imageTmp.equals("") && TextUtils.isEmpty(imageUrlTmp)) {
                holder.textItem.setVisibility(View.VISIBLE);
                holder.headerTitle.setVisibility(View.GONE);
                holder.imageItem.setVisibility(View.GONE);
                // Each bind sets a new listener, replacing the one left from the previous item in
                // this recycled holder, and the listener captures the position at bind time.
                // itemClickListener must be set before a tap.
                holder.textItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.textItem, position, items.get(position).getCoverUrl(), items.get(position).getThumb());
                    }
                });
                holder.textItem.setText(this.items.get(position).getTitle());
            } else {
                holder.imageItem.setVisibility(View.VISIBLE);
                holder.textItem.setVisibility(View.GONE);
                holder.headerTitle.setVisibility(View.GONE);
                holder.imageItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.imageItem, position, items.get(position).getCoverUrl(), items.get(position).getThumb());
                    }
                });
                // The image is loaded from extra, while the click reports coverUrl and thumb.
                AppImageLoader.loadImage(context, holder.imageItem, imageUrlTmp);
            }
        }
    }

    public void setItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(ArrayList<LeftTabeEntity.LeftListEntity.RightListEntity> items) {
        // A null argument keeps the current list but still triggers a refresh.
        if (items != null)
            this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items has to be non-null here: the constructor's list is used until setItems replaces
        // it.
        return this.items.size();
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position, String coverUrl, String url);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageItem;
        TextView textItem, headerTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            headerTitle = (TextView) itemView.findViewById(R.id.head_title);
            imageItem = (ImageView) itemView.findViewById(R.id.image_item);
            textItem = (TextView) itemView.findViewById(R.id.text_item);
        }
    }
}
