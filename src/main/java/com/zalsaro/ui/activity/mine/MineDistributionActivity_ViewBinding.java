/*
 * Binds the views of MineDistributionActivity: the constructor assigns each @BindView field from
 * the given root view by its id, and unbind sets them back to null. Each lookup goes through
 * findRequiredViewAsType, which takes the field's description for its error message. unbind clears
 * the target reference first, so it works once; a second call throws. The activity keeps its
 * Unbinder from ButterKnife.bind and calls unbind in onDestroy.
 */
package com.zalsaro.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

/**
 * 功能：分销中心
 */

public class MineDistributionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as already cleared.
     */
    private MineDistributionActivity target;

    public MineDistributionActivity_ViewBinding(MineDistributionActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the exception ButterKnife throws when the id
        // is missing from source or is the wrong view type.
        target.mTvTodayInviteNumberVal = Utils.findRequiredViewAsType(source, R.id.tv_today_invite_number_val, "field 'mTvTodayInviteNumberVal'", TextView.class);
        target.mTvTodayInviteNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_today_invite_number_title, "field 'mTvTodayInviteNumberTitle'", TextView.class);

        target.mTvRemainsVal = Utils.findRequiredViewAsType(source, R.id.tv_remains_val, "field 'mTvRemainsVal'", TextView.class);
        target.mTvRemainsTitle = Utils.findRequiredViewAsType(source, R.id.tv_remains_title, "field 'mTvRemainsTitle'", TextView.class);

        target.mTvTodayIncomeVal = Utils.findRequiredViewAsType(source, R.id.tv_today_income_val, "field 'mTvTodayIncomeVal'", TextView.class);
        target.mTvTodayIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_today_income_title, "field 'mTvTodayIncomeTitle'", TextView.class);

        // Lookups here follow a different order from the field declarations. Each field is still
        // matched only by its own id.
        target.mBtnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'mBtnWithdraw'", Button.class);
        target.mBtnTransfer = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'mBtnTransfer'", Button.class);

        target.mTvTotalIncomeVal = Utils.findRequiredViewAsType(source, R.id.tv_total_income_val, "field 'mTvTotalIncomeVal'", TextView.class);
        target.mTvTotalIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_income_title, "field 'mTvTotalIncomeTitle'", TextView.class);

        target.mTvAlreadyWithdrawVal = Utils.findRequiredViewAsType(source, R.id.tv_already_withdraw_val, "field 'mTvAlreadyWithdrawVal'", TextView.class);
        target.mTvAlreadyWithdrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_already_withdraw_title, "field 'mTvAlreadyWithdrawTitle'", TextView.class);

        target.mTvMoneyInTransferVal = Utils.findRequiredViewAsType(source, R.id.tv_money_in_transfer_val, "field 'mTvMoneyInTransferVal'", TextView.class);
        target.mTvMoneyInTransferTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_in_transfer_title, "field 'mTvMoneyInTransferTitle'", TextView.class);


        target.mIvInviteFriends = Utils.findRequiredViewAsType(source, R.id.iv_invite_friends, "field 'mIvInviteFriends'", ImageView.class);


        target.mLlTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'mLlTopContainer'", LinearLayout.class);
        target.mLlMiddleContainer = Utils.findRequiredViewAsType(source, R.id.ll_middle_container, "field 'mLlMiddleContainer'", LinearLayout.class);
        target.mLlBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'mLlBottomContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied locally and the field is nulled before the views are cleared, so a
        // repeated call reaches the exception instead of clearing twice.
        MineDistributionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each view field drops the activity's references to its view tree.
        target.mTvTodayInviteNumberVal = null;
        target.mTvTodayInviteNumberTitle = null;

        target.mTvRemainsVal = null;
        target.mTvRemainsTitle = null;

        target.mTvTodayIncomeVal = null;
        target.mTvTodayIncomeTitle = null;

        target.mBtnWithdraw = null;
        target.mBtnTransfer = null;

        target.mTvTotalIncomeVal = null;
        target.mTvTotalIncomeTitle = null;

        target.mTvAlreadyWithdrawVal = null;
        target.mTvAlreadyWithdrawTitle = null;

        target.mTvMoneyInTransferVal = null;
        target.mTvMoneyInTransferTitle = null;

        target.mIvInviteFriends = null;

        target.mLlTopContainer = null;

        target.mLlMiddleContainer = null;

        target.mLlBottomContainer = null;
    }
}
