/*
 * Connects a CourseDetailFragment's view fields and click handlers to the views inside an inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id in the source
 * hierarchy and assigns it to the fragment, casting where the field has a narrower type. Three of
 * those views also get listeners that call back into the fragment. Those three are kept in private
 * fields so unbind can detach them later. unbind clears every fragment field it set, drops the
 * listeners and forgets the target, so a binding can be cleared only once.
 */
package com.zalsaro.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.zalsaro.widget.NoScrollGridView;
import com.zalsaro.widget.PriceView;

public class CourseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it stays set until unbind, and null afterwards means
   * the bindings were already cleared.
   */
  private CourseDetailFragment target;

  /**
   * Kept because the fragment's field holds only the cast TextView, and unbind needs this view to
   * remove both its click and long-click listeners.
   */
  private View viewAddQqGroup;

  /**
   * Kept so unbind can remove the click listener that opens the teacher introduction.
   */
  private View viewTeacherIntroduce;

  /**
   * The fragment has no field for this view, so this is the only reference unbind can use to
   * detach its click listener.
   */
  private View viewCourseIntroduce;

  /**
   * source must be the root of the already inflated layout. Each required lookup fails if the id
   * is absent or the view has the wrong type, and the quoted description names the binding in that
   * error.
   */
  public CourseDetailFragment_ViewBinding(final CourseDetailFragment target, View source) {
    this.target = target;

    // Temporary holder for views that get a listener as well as, or instead of, a field.
    View view;
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.tv_series_courseName, "field 'mCourseName'", TextView.class);
    target.mTopShowPrice = Utils.findRequiredViewAsType(source, R.id.tv_series_coursePrice, "field 'mTopShowPrice'", PriceView.class);
    target.mTopOriginPrice = Utils.findRequiredViewAsType(source, R.id.pv_series_originPrice, "field 'mTopOriginPrice'", PriceView.class);
    target.mCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_series_DeadLine, "field 'mCourseTime'", TextView.class);
    target.mNoticeTextView = Utils.findRequiredViewAsType(source, R.id.tv_notice_container, "field 'mNoticeTextView'", TextView.class);
    target.mCouponArea = Utils.findRequiredView(source, R.id.ll_coupon_show, "field 'mCouponArea'");
    target.mNoticeView = Utils.findRequiredView(source, R.id.ll_notice_layout, "field 'mNoticeView'");
    target.mUpdateTextView = Utils.findRequiredViewAsType(source, R.id.tv_update_container, "field 'mUpdateTextView'", TextView.class);
    target.mUpdateView = Utils.findRequiredView(source, R.id.ll_update_layout, "field 'mUpdateView'");
    // The description lists the field and both methods, so a missing view reports every binding
    // that depends on this id.
    view = Utils.findRequiredView(source, R.id.tv_add_QQGroup, "field 'mAddGroupBtn', method 'addQQEvent', and method 'copyQQEvent'");
    target.mAddGroupBtn = Utils.castView(view, R.id.tv_add_QQGroup, "field 'mAddGroupBtn'", TextView.class);
    viewAddQqGroup = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap runs
    // addQQEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addQQEvent();
      }
    });
    // The fragment's return value is passed through; returning true consumes the long press, so
    // the click handler above does not also fire for it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return target.copyQQEvent();
      }
    });
    target.mAddGroupView = Utils.findRequiredView(source, R.id.ll_QQGroup_layout, "field 'mAddGroupView'");
    target.mQQGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_qqgroup_introduce, "field 'mQQGroupDesc'", TextView.class);
    target.mQQGroupDescView = Utils.findRequiredView(source, R.id.ll_QQGroup_descView, "field 'mQQGroupDescView'");
    target.mTeacherNameView = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTeacherNameView'", TextView.class);
    // Assigned without a cast because the fragment field is a plain View; the same view also gets
    // a click listener.
    view = Utils.findRequiredView(source, R.id.ll_teacher_introduce, "field 'mTeacherIntroduce' and method 'toTeacherEvent'");
    target.mTeacherIntroduce = view;
    viewTeacherIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTeacherEvent();
      }
    });
    target.mLlCouponTagContainer = Utils.findRequiredViewAsType(source, R.id.ll_coupon_tag_container, "field 'mLlCouponTagContainer'", LinearLayout.class);
    target.mTvCourseCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_coupon_title, "field 'mTvCourseCouponTitle'", TextView.class);
    target.mIntroduceContent = Utils.findRequiredView(source, R.id.ll_introduce_container, "field 'mIntroduceContent'");
    target.testfenlei = Utils.findRequiredViewAsType(source, R.id.test_fenlei, "field 'testfenlei'", TextView.class);
    // Field names and ids don't match here: course_version gets the grid with id gridview, while
    // all_ver gets the view with id course_version.
    target.course_version = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'course_version'", NoScrollGridView.class);
    target.all_ver = Utils.findRequiredView(source, R.id.course_version, "field 'all_ver'");
    target.mArrowView = Utils.findRequiredViewAsType(source, R.id.iv_tag_arrow, "field 'mArrowView'", ImageView.class);
    target.mImgContainer = Utils.findRequiredViewAsType(source, R.id.ll_introduce_img_container, "field 'mImgContainer'", LinearLayout.class);
    target.mIntroduceView = Utils.findRequiredViewAsType(source, R.id.tv_introduce_container, "field 'mIntroduceView'", TextView.class);
    target.mCourseIntroduceView = Utils.findRequiredView(source, R.id.ll_course_introduce, "field 'mCourseIntroduceView'");
    target.mCourseExpireTextView = Utils.findRequiredViewAsType(source, R.id.tv_course_expire, "field 'mCourseExpireTextView'", TextView.class);
    target.mCourseExpireView = Utils.findRequiredView(source, R.id.ll_course_expire, "field 'mCourseExpireView'");
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mAreaCourseGroupMember = Utils.findRequiredView(source, R.id.ll_course_group_book, "field 'mAreaCourseGroupMember'");
    target.mTvCourseGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_group_member, "field 'mTvCourseGroupTitle'", TextView.class);
    target.mRvCourseGroup = Utils.findRequiredViewAsType(source, R.id.rv_course_group_list, "field 'mRvCourseGroup'", RecyclerView.class);
    target.tvCourseMember = Utils.findRequiredViewAsType(source, R.id.tv_course_discount, "field 'tvCourseMember'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price_tag, "field 'tvCoursePrice'", TextView.class);
    target.mTvTotalContain = Utils.findRequiredViewAsType(source, R.id.tv_total_contain, "field 'mTvTotalContain'", TextView.class);
    // Bound only for its click; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_course_introduce, "method 'courseIntroduce'");
    viewCourseIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.courseIntroduce();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local and this.target is nulled first, so a second call sees null and throws.
    CourseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to the destroyed view hierarchy after
    // its view is gone.
    target.mContentView = null;
    target.mEmptyView = null;
    target.mCourseName = null;
    target.mTopShowPrice = null;
    target.mTopOriginPrice = null;
    target.mCourseTime = null;
    target.mNoticeTextView = null;
    target.mCouponArea = null;
    target.mNoticeView = null;
    target.mUpdateTextView = null;
    target.mUpdateView = null;
    target.mAddGroupBtn = null;
    target.mAddGroupView = null;
    target.mQQGroupDesc = null;
    target.mQQGroupDescView = null;
    target.mTeacherNameView = null;
    target.mTeacherIntroduce = null;
    target.mLlCouponTagContainer = null;
    target.mTvCourseCouponTitle = null;
    target.mIntroduceContent = null;
    target.testfenlei = null;
    target.course_version = null;
    target.all_ver = null;
    target.mArrowView = null;
    target.mImgContainer = null;
    target.mIntroduceView = null;
    target.mCourseIntroduceView = null;
    target.mCourseExpireTextView = null;
    target.mCourseExpireView = null;
    target.mSwipeLayout = null;
    target.mAreaCourseGroupMember = null;
    target.mTvCourseGroupTitle = null;
    target.mRvCourseGroup = null;
    target.tvCourseMember = null;
    target.tvCoursePrice = null;
    target.mTvTotalContain = null;

    // Listeners are removed because each anonymous listener captures target; leaving them would
    // keep the fragment reachable from these views.
    viewAddQqGroup.setOnClickListener(null);
    viewAddQqGroup.setOnLongClickListener(null);
    viewAddQqGroup = null;
    viewTeacherIntroduce.setOnClickListener(null);
    viewTeacherIntroduce = null;
    viewCourseIntroduce.setOnClickListener(null);
    viewCourseIntroduce = null;
  }
}
