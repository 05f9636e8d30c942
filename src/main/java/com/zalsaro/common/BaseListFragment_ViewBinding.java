/*
 * Binds the list fragment's views by id onto its fields and fails fast if a required view is
 * absent. It also wires the float image to floatBaseClick through a debouncing listener. unbind
 * nulls every field, detaches the click listener and refuses a second call.
 */
package com.zalsaro.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    private View viewBaseFloat;

    /**
     * mIvBaseFloat is located once as a plain View, so the same reference can be cast for the
     * field and also kept for detaching its listener.
     */
    public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
        this.target = target;

        View view;
        target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
        target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
        target.mTvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenuText'", TextView.class);
        target.mIvMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'mIvMenuCommonTitle'", ImageView.class);
        target.mBaseTitle = Utils.findRequiredView(source, R.id.layout_base_title, "field 'mBaseTitle'");
        target.mFlHeadContainer = Utils.findRequiredViewAsType(source, R.id.fl_head_container, "field 'mFlHeadContainer'", FrameLayout.class);
        target.mRvContentList = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRvContentList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_base_fload, "field 'mIvBaseFloat' and method 'floatBaseClick'");
        target.mIvBaseFloat = Utils.castView(view, R.id.iv_base_fload, "field 'mIvBaseFloat'", ImageView.class);
        viewBaseFloat = view;
        // The debouncing listener ignores repeat clicks until the main thread has moved past the
        // current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.floatBaseClick(v);
            }
        });
        target.llFootContainer = Utils.findRequiredViewAsType(source, R.id.ll_foot_container, "field 'llFootContainer'", LinearLayout.class);
    }


    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvBackCommon = null;
        target.mTvTitleCommon = null;
        target.mTvMenuText = null;
        target.mIvMenuCommonTitle = null;
        target.mBaseTitle = null;
        target.mFlHeadContainer = null;
        target.mRvContentList = null;
        target.mIvBaseFloat = null;
        target.llFootContainer = null;

        // The kept float view reference is what lets the listener be removed after the field has
        // been nulled.
        viewBaseFloat.setOnClickListener(null);
        viewBaseFloat = null;

    }
}
