/*
 * Connects the widgets of the study-data screen to the fields of a StudyDataActivity, and later
 * disconnects them. The constructor looks up every widget by its resource id inside the given
 * source view and assigns it to the matching field on the target. unbind() nulls the same fields
 * and drops the target, so it can run only once per binding. The two methods must touch the same
 * set of fields, so a field added to one needs the same line in the other.
 */
package com.zalsaro.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalsaro.R;
import com.zalsaro.widget.CircleImageView;

/**
 * Holds the activity whose view fields it fills; the fields it assigns must be visible from this
 * package.
 */
public class StudyDataActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind(); null afterwards marks the binding as already
     * released.
     */
    private StudyDataActivity target;

    /**
     * Each lookup is a ButterKnife required lookup: if the id is absent from source, it throws
     * IllegalStateException, and the quoted text names the field in the message. Source must
     * therefore be the fully inflated layout, not a fragment of it.
     */
    public StudyDataActivity_ViewBinding(StudyDataActivity target, View source) {
        this.target = target;
        // The only lookup without a type, so vTitleLayout is held as a plain View and can be any
        // widget class in the layout.
        target.vTitleLayout = Utils.findRequiredView(source, R.id.v_title_layout, "field 'vTitleLayout'");
        // The typed lookups also cast the found view, and a view of a different class fails here
        // instead of later at the point of use.
        target.mIvBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'mIvBackCommon'", ImageView.class);
        target.mTvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'mTvTitleCommon'", TextView.class);
        target.mTvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenuText'", TextView.class);
        target.mIvMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'mIvMenuCommonTitle'", ImageView.class);
        target.ivMenuSecondCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_second_common_title, "field 'ivMenuSecondCommonTitle'", ImageView.class);
        target.tvPlanTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_title, "field 'tvPlanTitle'", TextView.class);
        target.tvPlanStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_plan_study_num, "field 'tvPlanStudyNum'", TextView.class);
        target.sbStudyProgress = Utils.findRequiredViewAsType(source, R.id.sb_study_progress, "field 'sbStudyProgress'", SeekBar.class);
        target.tvPlanMin = Utils.findRequiredViewAsType(source, R.id.tv_plan_min, "field 'tvPlanMin'", TextView.class);
        target.tvPlanMax = Utils.findRequiredViewAsType(source, R.id.tv_plan_max, "field 'tvPlanMax'", TextView.class);
        target.civUserIcon = Utils.findRequiredViewAsType(source, R.id.civ_user_icon, "field 'civUserIcon'", CircleImageView.class);
        target.tvStudyCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_study_complete_num, "field 'tvStudyCompleteNum'", TextView.class);
        target.tvStudyComplete = Utils.findRequiredViewAsType(source, R.id.tv_study_complete, "field 'tvStudyComplete'", TextView.class);
        target.tvLookCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_look_course_num, "field 'tvLookCourseNum'", TextView.class);
        target.tvLookCourse = Utils.findRequiredViewAsType(source, R.id.tv_look_course, "field 'tvLookCourse'", TextView.class);
        target.llMineCollect = Utils.findRequiredViewAsType(source, R.id.ll_mine_collect, "field 'llMineCollect'", LinearLayout.class);
        target.tvSkipCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_skip_course_num, "field 'tvSkipCourseNum'", TextView.class);
        target.tvSkipCourse = Utils.findRequiredViewAsType(source, R.id.tv_skip_course, "field 'tvSkipCourse'", TextView.class);
        target.tvStudyTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_study_total_time, "field 'tvStudyTotalTime'", TextView.class);
        // This field is looked up as AppCompatTextView rather than TextView, so the layout must
        // declare a widget of that class or a subclass for this id.
        target.tvStudyTotalTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_study_total_time_num, "field 'tvStudyTotalTimeNum'", AppCompatTextView.class);
        target.llMineNote = Utils.findRequiredViewAsType(source, R.id.ll_mine_note, "field 'llMineNote'", LinearLayout.class);
        target.tvStudyTotalDay = Utils.findRequiredViewAsType(source, R.id.tv_study_total_day, "field 'tvStudyTotalDay'", TextView.class);
        target.tvStudyTotalDayNum = Utils.findRequiredViewAsType(source, R.id.tv_study_total_day_num, "field 'tvStudyTotalDayNum'", TextView.class);
        target.tvStudySeriesDay = Utils.findRequiredViewAsType(source, R.id.tv_study_series_day, "field 'tvStudySeriesDay'", TextView.class);
        target.tvStudySeriesDayNum = Utils.findRequiredViewAsType(source, R.id.tv_study_series_day_num, "field 'tvStudySeriesDayNum'", TextView.class);
        // The tab bar comes from the FlycoTabLayout library's CommonTabLayout.
        target.segmentTab = Utils.findRequiredViewAsType(source, R.id.segment_tab, "field 'segmentTab'", CommonTabLayout.class);
        // The field name does not match the id ll_line_chart_container; code that uses
        // mChartContainer refers to this id.
        target.mChartContainer = Utils.findRequiredViewAsType(source, R.id.ll_line_chart_container, "field 'mChartContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local first so the field can be cleared before the widgets are
        // released.
        StudyDataActivity target = this.target;
        // A second call to unbind() fails fast here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference keeps the binding from holding the activity alive once it is
        // unbound.
        this.target = null;

        // Nulling each field lets the widget tree be collected; target code that touches these
        // fields after unbind() gets a NullPointerException.
        target.vTitleLayout = null;
        target.mIvBackCommon = null;
        target.mTvTitleCommon = null;
        target.mTvMenuText = null;
        target.mIvMenuCommonTitle = null;
        target.ivMenuSecondCommonTitle = null;
        target.tvPlanTitle = null;
        target.tvPlanStudyNum = null;
        target.sbStudyProgress = null;
        target.tvPlanMin = null;
        target.tvPlanMax = null;
        target.civUserIcon = null;
        target.tvStudyCompleteNum = null;
        target.tvStudyComplete = null;
        target.tvLookCourseNum = null;
        target.tvLookCourse = null;
        target.llMineCollect = null;
        target.tvSkipCourseNum = null;
        target.tvSkipCourse = null;
        target.tvStudyTotalTime = null;
        target.tvStudyTotalTimeNum = null;
        target.llMineNote = null;
        target.tvStudyTotalDay = null;
        target.tvStudyTotalDayNum = null;
        target.tvStudySeriesDay = null;
        target.tvStudySeriesDayNum = null;
        target.segmentTab = null;
        target.mChartContainer = null;
    }
}
