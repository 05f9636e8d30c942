/*
 * Shows picked pictures plus an add tile, using two item types: 100 maps to the add layout and 200
 * to the picture layout. Picture items are loaded from a URL or a local file depending on their
 * text. Clicks on the add area, on the picture and on its delete button are routed to the
 * child-click listener.
 */
package com.zalsaro.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.bean.SelectPicBean;

import java.io.File;
import java.util.List;

public class PicShowAdapter extends BaseMultiItemQuickAdapter<SelectPicBean, BaseViewHolder> {

    public PicShowAdapter(List<SelectPicBean> data) {
        super(data);
        addItemType(100, R.layout.item_pic_add);
        addItemType(200, R.layout.item_pic_select_show);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPicBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, SelectPicBean item) {
        if (item.getItemType() == 100) {
            holder.addOnClickListener(R.id.ll_pic_foot);
        } else if (item.getItemType() == 200) {
            // This is a prefix check only, so both http and https URLs go through the URL loader
            // and any other text is treated as a file path.
            if (item.getText().startsWith("http")) {
                AppImageLoader.loadImageWithPlaceholder(mContext, (ImageView) holder.getView(R.id.iv_item_pic),
                        item.getText(), R.drawable.default_image);
            } else {
                AppImageLoader.loadFileWithPlaceholder(mContext, (ImageView) holder.getView(R.id.iv_item_pic),
                        new File(item
                                .getText()), R.drawable.default_image);
            }

            holder.addOnClickListener(R.id.iv_item_pic);
            holder.addOnClickListener(R.id.iv_delete_select_pic);
        }
    }
}
