/*
 * Attaches and detaches the six views that MineExamActivity declares with @BindView. The
 * constructor looks up each view by id in the source view and assigns it to the matching field of
 * the target. unbind sets those fields back to null and drops the target reference, so a second
 * unbind fails.
 */
package com.zalsaro.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class MineExamActivity_ViewBinding implements Unbinder {
    private MineExamActivity target;

    public MineExamActivity_ViewBinding(MineExamActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view type fails here, with the field
        // name in the message.
        target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
        target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
        target.mTvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenuText'", TextView.class);
        target.mIvMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'mIvMenuCommonTitle'", ImageView.class);
        target.mRvExamList = Utils.findRequiredViewAsType(source, R.id.rv_exam_list, "field 'mRvExamList'", RecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MineExamActivity target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBackCommon = null;
        target.mTvTitleCommon = null;
        target.mTvMenuText = null;
        target.mIvMenuCommonTitle = null;
        target.mRvExamList = null;
        target.mSwipeContainer = null;
    }
}
