/*
 * Binds image path strings to rows holding one image view. Each image is loaded with a gray
 * placeholder, and the view is registered as a child click target so taps reach the adapter's
 * child-click listener.
 */
package com.zalsaro.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;

public class PicRepeatAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public PicRepeatAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }

    protected void bindImage(BaseViewHolder holder, String path) {
        holder.addOnClickListener(R.id.iv_pic_repeat_show);
        AppImageLoader.loadImageWithPlaceholder((ImageView) holder.getView(R.id.iv_pic_repeat_show), path,
                R.drawable.bg_gray_selected);
    }
}
