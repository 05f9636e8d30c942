/*
 * Shows a section's images in a grid of tappable tiles. Each image is loaded through
 * AppImageLoader with a Glide listener. Once the image is ready, the listener resizes the tile so
 * its height follows the configured width-to-height ratio. Tapping a tile hands the item's action
 * and URL to Utils.openAction. onCreateViewHolder and onBindViewHolder delegate to the public grid
 * helpers, so there is a single view type.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.bean.OptionDetailBean;
import com.zalsaro.util.Utils;

import java.util.List;

public class WordOptionVideoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OptionDetailBean.DataListBean> items;
    /**
     * Width divided by height of each tile's content area. The default of 1 gives square tiles.
     */
    private double imgRatio = 1.0f;

    public WordOptionVideoAdapter(Context context) {
        this.context = context;
    }

    public GridViewHolder createGridHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.word_option_grid_video, parent, false);
        return new GridViewHolder(view);
    }

    public void setImgRatio(double imgRatio) {
        this.imgRatio = imgRatio;
    }

    public void bindGridHolder(final GridViewHolder holder, int position) {
        final OptionDetailBean.DataListBean bean = items.get(position);
        if (bean != null) {
            AppImageLoader.loadImageCustomized(context, holder.imageView, bean.getImage(), new AppImageLoader.OnCustomImage() {
                @Override
                public void customizeDrawableRequest(RequestBuilder<Drawable> builder) {
                    builder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide's default
                            // behaviour.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // FIT_XY stretches the drawable to fill the box that is sized below.
                            if (holder.imageView.getScaleType() != ImageView.ScaleType.FIT_XY)
                                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                            // The inner width is divided by the ratio and the vertical padding is
                            // added back. For example, a width of 400 with 10 px padding on each
                            // side and a ratio of 2.0 gives (400-20)/2+20=210.
                            lp.height = (int) ((holder.imageView.getWidth() - holder.imageView.getPaddingLeft() - holder.imageView.getPaddingRight()) / imgRatio) + holder.imageView.getPaddingTop() + holder.imageView.getPaddingBottom();
                            holder.imageView.setLayoutParams(lp);
                            // Returning false lets Glide still set the drawable on the ImageView
                            // itself.
                            return false;
                        }
                    });
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty action URL is replaced by "1" before the action is opened.
                    Utils.openAction(context, bean.getAction(),
                            bean.getActionUrl().isEmpty() ? "1" : bean.getActionUrl());
                }
            });
        }
    }

    public void setItems(List<OptionDetailBean.DataListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGridHolder((GridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGridHolder(parent, viewType);
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public GridViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_word_option_content);
        }
    }
}
