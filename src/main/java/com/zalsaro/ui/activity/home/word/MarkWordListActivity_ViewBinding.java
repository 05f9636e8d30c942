/*
 * Binds a MarkWordListActivity's view fields to views found under a given root view, and later
 * clears them. The constructor looks up each required view by id and casts it to the field's type.
 * It also attaches a debounced click listener to the download button, which forwards clicks to the
 * target's downWord. unbind nulls every bound field and detaches that listener; calling it a
 * second time throws IllegalStateException.
 */
package com.zalsaro.ui.activity.home.word;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class MarkWordListActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MarkWordListActivity target;

  /**
   * Kept apart from target.btnDownloadWord so unbind can still remove the click listener after
   * that field has been cleared.
   */
  private View btnDownloadWordView;

  public MarkWordListActivity_ViewBinding(final MarkWordListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.ivBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'ivBackCommon'", ImageView.class);
    target.tvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'tvTitleCommon'", TextView.class);
    target.tvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'tvMenuText'", TextView.class);
    target.ivMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'ivMenuCommonTitle'", ImageView.class);
    target.ivMenuSecondCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_second_common_title, "field 'ivMenuSecondCommonTitle'", ImageView.class);
    target.tvMarkWordNum = Utils.findRequiredViewAsType(source, R.id.tv_mark_word_num, "field 'tvMarkWordNum'", TextView.class);
    target.tvMarkWordShowHide = Utils.findRequiredViewAsType(source, R.id.tv_mark_word_show_hide, "field 'tvMarkWordShowHide'", TextView.class);
    target.tvMarkWordSearch = Utils.findRequiredViewAsType(source, R.id.tv_mark_word_search, "field 'tvMarkWordSearch'", TextView.class);
    target.llMarkHead = Utils.findRequiredViewAsType(source, R.id.ll_mark_head, "field 'llMarkHead'", LinearLayout.class);
    target.rvMarkWordList = Utils.findRequiredViewAsType(source, R.id.rv_mark_word_list, "field 'rvMarkWordList'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    // The button is looked up once as a plain View, so one reference serves the field cast, the
    // listener and the cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.btn_download_word, "field 'btnDownloadWord' and method 'downWord'");
    target.btnDownloadWord = Utils.castView(view, R.id.btn_download_word, "field 'btnDownloadWord'", Button.class);
    btnDownloadWordView = view;
    // The debouncing listener filters out rapid repeat clicks, so downWord is not triggered twice
    // by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam turns the clicked view into the Button that downWord takes; its labels
        // identify doClick argument 0 and downWord parameter 0 if that cast fails.
        target.downWord(Utils.castParam(clickedView, "doClick", 0, "downWord", 0, Button.class));
      }
    });
    target.btnStartStudy = Utils.findRequiredViewAsType(source, R.id.btn_start_study, "field 'btnStartStudy'", Button.class);
  }

  @Override
  public void unbind() {
    MarkWordListActivity target = this.target;
    // The target is copied to a local first, so its fields can still be cleared after this.target
    // is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackCommon = null;
    target.tvTitleCommon = null;
    target.tvMenuText = null;
    target.ivMenuCommonTitle = null;
    target.ivMenuSecondCommonTitle = null;
    target.tvMarkWordNum = null;
    target.tvMarkWordShowHide = null;
    target.tvMarkWordSearch = null;
    target.llMarkHead = null;
    target.rvMarkWordList = null;
    target.swipeContainer = null;
    target.btnDownloadWord = null;
    target.btnStartStudy = null;

    // Uses the saved view because target.btnDownloadWord was set to null just above.
    btnDownloadWordView.setOnClickListener(null);
    btnDownloadWordView = null;
  }
}
