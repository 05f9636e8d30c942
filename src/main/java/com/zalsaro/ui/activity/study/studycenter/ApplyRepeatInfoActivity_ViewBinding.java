/*
 * Connects the activity's view fields to the views in its layout and later disconnects them. The
 * constructor looks up each id under the given root view, checks its type and assigns the matching
 * field; unbind clears the target reference and sets those same fields to null. Because target is
 * cleared on the first call, unbind can succeed only once per instance, and a second call throws.
 */
package com.zalsaro.ui.activity.study.studycenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ApplyRepeatInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as already cleared.
     */
    private ApplyRepeatInfoActivity target;

    /**
     * source is the root view searched for each id; findRequiredViewAsType fails with an error
     * naming the field from its description string if a view is missing or of another type, so
     * every one of these ids must exist in the layout with a matching class.
     */
    public ApplyRepeatInfoActivity_ViewBinding(ApplyRepeatInfoActivity target, View source) {
        this.target = target;

        target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
        target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
        target.mTvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenuText'", TextView.class);
        target.mIvMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'mIvMenuCommonTitle'", ImageView.class);
        target.mTvRepeatTip = Utils.findRequiredViewAsType(source, R.id.tv_repeat_tip, "field 'mTvRepeatTip'", TextView.class);
        target.mTvRepeatCommit = Utils.findRequiredViewAsType(source, R.id.tv_repeat_commit, "field 'mTvRepeatCommit'", TextView.class);
        target.mTvRepeatTitle = Utils.findRequiredViewAsType(source, R.id.tv_repeat_title, "field 'mTvRepeatTitle'", TextView.class);
        // The avatar is checked against RoundedImageView, so the layout must declare that class
        // rather than a plain ImageView.
        target.mIvSettingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_setting_avatar, "field 'mIvSettingAvatar'", RoundedImageView.class);
        target.mTvCourseContent = Utils.findRequiredViewAsType(source, R.id.tv_course_content, "field 'mTvCourseContent'", TextView.class);
        target.mTvCourseMain = Utils.findRequiredViewAsType(source, R.id.tv_course_main, "field 'mTvCourseMain'", TextView.class);
        target.mTvCourseInclude = Utils.findRequiredViewAsType(source, R.id.tv_course_include, "field 'mTvCourseInclude'", TextView.class);
        target.mTvCoursePriceShow = Utils.findRequiredViewAsType(source, R.id.tv_course_price_show, "field 'mTvCoursePriceShow'", TextView.class);
        target.mTvRepeatName = Utils.findRequiredViewAsType(source, R.id.tv_repeat_name, "field 'mTvRepeatName'", TextView.class);
        target.mTvRepeatPhone = Utils.findRequiredViewAsType(source, R.id.tv_repeat_phone, "field 'mTvRepeatPhone'", TextView.class);
        target.mTvRepeatUserId = Utils.findRequiredViewAsType(source, R.id.tv_repeat_user_id, "field 'mTvRepeatUserId'", TextView.class);
        target.mTvRepeatUserPwd = Utils.findRequiredViewAsType(source, R.id.tv_repeat_user_pwd, "field 'mTvRepeatUserPwd'", TextView.class);
        target.mTvRepeatReasonShow = Utils.findRequiredViewAsType(source, R.id.tv_repeat_reason_show, "field 'mTvRepeatReasonShow'", TextView.class);
        target.mLlRepeatRecommitArea = Utils.findRequiredViewAsType(source, R.id.ll_repeat_recommit_area, "field 'mLlRepeatRecommitArea'", LinearLayout.class);
        target.mTvRepeatCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_repeat_check_status, "field 'mTvRepeatCheckStatus'", TextView.class);
        target.mTvRepeatCheckTip = Utils.findRequiredViewAsType(source, R.id.tv_repeat_check_tip, "field 'mTvRepeatCheckTip'", TextView.class);
        target.mLlRepeatToCheckArea = Utils.findRequiredViewAsType(source, R.id.ll_repeat_to_check_area, "field 'mLlRepeatToCheckArea'", LinearLayout.class);
        // The picture grid is bound here before the activity's initPicList runs, which relies on
        // this field being set.
        target.mRvPicRepeatShow = Utils.findRequiredViewAsType(source, R.id.rv_pic_repeat_show, "field 'mRvPicRepeatShow'", RecyclerView.class);
        target.mTvRepeatPhoneDial = Utils.findRequiredViewAsType(source, R.id.tv_repeat_phone_dial, "field 'mTvRepeatPhoneDial'", TextView.class);
    }

    /**
     * Checks target before clearing it, so a second call throws instead of quietly succeeding; the
     * local copy lets the field be reset before the view fields are nulled.
     */
    @Override
    public void unbind() {
        ApplyRepeatInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets to null every field the constructor assigned, so the activity no longer holds its
        // views once it is destroyed.
        target.mIvBackCommon = null;
        target.mTvTitleCommon = null;
        target.mTvMenuText = null;
        target.mIvMenuCommonTitle = null;
        target.mTvRepeatTip = null;
        target.mTvRepeatCommit = null;
        target.mTvRepeatTitle = null;
        target.mIvSettingAvatar = null;
        target.mTvCourseContent = null;
        target.mTvCourseMain = null;
        target.mTvCourseInclude = null;
        target.mTvCoursePriceShow = null;
        target.mTvRepeatName = null;
        target.mTvRepeatPhone = null;
        target.mTvRepeatUserId = null;
        target.mTvRepeatUserPwd = null;
        target.mTvRepeatReasonShow = null;
        target.mLlRepeatRecommitArea = null;
        target.mTvRepeatCheckStatus = null;
        target.mTvRepeatCheckTip = null;
        target.mLlRepeatToCheckArea = null;
        target.mRvPicRepeatShow = null;
        target.mTvRepeatPhoneDial = null;
    }
}
