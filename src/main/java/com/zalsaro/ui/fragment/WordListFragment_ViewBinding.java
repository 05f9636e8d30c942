/*
 * Binds five views of the inflated WordListFragment layout into the fragment's fields by resource
 * id, and clears them again on unbind. Creating this object needs the layout's root view; unbind
 * may run only once, since the target is dropped on the first call.
 */
package com.zalsaro.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class WordListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WordListFragment target;

  public WordListFragment_ViewBinding(WordListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the message.
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.tvStudyDays = Utils.findRequiredViewAsType(source, R.id.tv_study_days, "field 'tvStudyDays'", TextView.class);
    target.tvStudyDaysNum = Utils.findRequiredViewAsType(source, R.id.tv_study_days_num, "field 'tvStudyDaysNum'", TextView.class);
    target.tvStudyStarWord = Utils.findRequiredViewAsType(source, R.id.tv_study_star_word, "field 'tvStudyStarWord'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WordListFragment target = this.target;
    // A second call finds null here and fails instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWordCount = null;
    target.tvStudyDays = null;
    target.tvStudyDaysNum = null;
    target.tvStudyStarWord = null;
    target.recyclerView = null;
  }
}
