/*
 * Image view for a bottom navigation tab that switches between a normal and a selected image, each
 * given as a URL with a drawable resource used as the placeholder. setImages stores both pairs and
 * loads the normal pair. setSelected then reloads whichever pair matches the new state through
 * AppImageLoader. Until setImages runs, the fields hold null URLs and resource 0, and those are
 * what a selection change would load.
 */
package com.zalsaro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zalsaro.common.wrapper.AppImageLoader;

/**
 * 底部导航的tab自定义ImageView,增加图片设置接口
 */

public class BottomTabImageView extends AppCompatImageView {
    private String normalImageUrl;
    private String selectedImageUrl;
    private int normalImageRes;
    private int selectedImageRes;

    public BottomTabImageView(Context context) {
        super(context);
    }

    public BottomTabImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTabImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImages(String normalImageUrl, String selectedImageUrl, int normalImageRes, int selectedImageRes) {
        this.normalImageUrl = normalImageUrl;
        this.selectedImageUrl = selectedImageUrl;
        this.normalImageRes = normalImageRes;
        this.selectedImageRes = selectedImageRes;
        // Always loads the normal pair, even if the view is already selected at this point.
        AppImageLoader.loadImageWithPlaceholder(getContext(), this, normalImageUrl, normalImageRes);
    }

    @Override
    public void setSelected(boolean selected) {
        // 如果状态没改变，就不需要刷新
        if (selected == isSelected())
            return;

        // The state is stored before loading, so isSelected already reflects the new value while
        // the image changes.
        super.setSelected(selected);
        if (selected) {
            AppImageLoader.loadImageWithPlaceholder(getContext(), this, selectedImageUrl, selectedImageRes);
        } else {
            AppImageLoader.loadImageWithPlaceholder(getContext(), this, normalImageUrl, normalImageRes);
        }
    }
}
