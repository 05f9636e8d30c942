/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout fields to their views by id at
 * construction, failing if either view is missing or of another type, and sets both fields to null
 * on unbind; a second unbind throws IllegalStateException.
 */
package com.zalsaro.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class BackPlayFragment_ViewBinding implements Unbinder {
  private BackPlayFragment target;

  public BackPlayFragment_ViewBinding(BackPlayFragment target, View source) {
    this.target = target;

    target.mRvBackPlayList = Utils.findRequiredViewAsType(source, R.id.rv_back_play_list, "field 'mRvBackPlayList'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BackPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBackPlayList = null;
    target.mSwipeContainer = null;
  }
}
