/*
 * Looks up each view field of TopicContentFragment in the inflated layout by id and assigns it,
 * then clears them all again on unbind. ButterKnife.bind in onCreateView creates it, and
 * onDestroyView calls unbind.
 */
package com.zalsaro.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalsaro.R;

public class TopicContentFragment_ViewBinding implements Unbinder {
  private TopicContentFragment target;

  public TopicContentFragment_ViewBinding(TopicContentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or has a different type,
    // naming the field in its message, so a layout change shows up at bind time.
    target.rvTopicHead = Utils.findRequiredViewAsType(source, R.id.rv_topic_head, "field 'rvTopicHead'", RecyclerView.class);
    target.tbTopicLayout = Utils.findRequiredViewAsType(source, R.id.tb_topic_layout, "field 'tbTopicLayout'", SlidingTabLayout.class);
    target.tvTopicFilter = Utils.findRequiredViewAsType(source, R.id.tv_topic_filter, "field 'tvTopicFilter'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.vpTopicContainer = Utils.findRequiredViewAsType(source, R.id.vp_topic_container, "field 'vpTopicContainer'", ViewPager.class);
    target.flEmptyContainer = Utils.findRequiredViewAsType(source, R.id.fl_empty_container, "field 'flEmptyContainer'", FrameLayout.class);
    target.vTopicContent = Utils.findRequiredView(source, R.id.topic_content, "field 'vTopicContent'");
    target.fbBaseFloat = Utils.findRequiredView(source, R.id.fb_base_float, "field 'fbBaseFloat'");
  }

  @Override
  public void unbind() {
    TopicContentFragment target = this.target;
    // A second unbind throws, and clearing target first is what makes that check work. The nulled
    // fields are what TopicContentFragment.onDataLoaded tests to skip replies that arrive late.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopicHead = null;
    target.tbTopicLayout = null;
    target.tvTopicFilter = null;
    target.appBarLayout = null;
    target.vpTopicContainer = null;
    target.flEmptyContainer = null;
    target.vTopicContent = null;
    target.fbBaseFloat = null;
  }
}
