/*
 * Links the eight @BindView fields of BaseRecyclerListActivity to views under a root view. The
 * constructor finds each view by id and casts it, and unbind nulls them all and drops the target.
 * ButterKnife.bind in the activity's onCreate returns an instance of this class as its Unbinder,
 * and onDestroy calls unbind.
 */
package com.zalsaro.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class BaseRecyclerListActivity_ViewBinding implements Unbinder {
    private BaseRecyclerListActivity target;

    public BaseRecyclerListActivity_ViewBinding(BaseRecyclerListActivity target, View source) {
        this.target = target;

        // Each required lookup fails, with an error naming the field from the description string,
        // when the id is missing or the view has another type, so the activity's layout needs all
        // eight ids.
        target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
        target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
        target.mTvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenuText'", TextView.class);
        target.mIvMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'mIvMenuCommonTitle'", ImageView.class);
        // mBaseTitle is a plain View, so it needs no cast.
        target.mBaseTitle = Utils.findRequiredView(source, R.id.layout_base_title, "field 'mBaseTitle'");
        target.mFlHeadContainer = Utils.findRequiredViewAsType(source, R.id.fl_head_container, "field 'mFlHeadContainer'", FrameLayout.class);
        target.mRvContentList = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRvContentList'", RecyclerView.class);
        target.llFootContainer = Utils.findRequiredViewAsType(source, R.id.ll_foot_container, "field 'llFootContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseRecyclerListActivity target = this.target;
        // A second unbind throws; clearing target first makes any later call hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBackCommon = null;
        target.mTvTitleCommon = null;
        target.mTvMenuText = null;
        target.mIvMenuCommonTitle = null;
        target.mBaseTitle = null;
        target.mFlHeadContainer = null;
        target.mRvContentList = null;
        target.llFootContainer = null;
    }
}
