/*
 * Binds ChapterSettingActivity's views: the constructor finds the backup row, the recovery row and
 * the switch in source, assigns them to the activity's fields, and routes clicks on both rows to
 * onViewClicked through debouncing listeners. The two clickable views are also kept here so that
 * unbind can detach their listeners. unbind clears the activity's fields and may be called only
 * once.
 */
package com.zalsaro.ui.activity.study.course;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;
import com.suke.widget.SwitchButton;

public class ChapterSettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null value marks the bindings as cleared.
   */
  private ChapterSettingActivity target;

  private View viewBackup;

  private View viewRecovery;

  public ChapterSettingActivity_ViewBinding(final ChapterSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is not in source, so a layout missing the row fails
    // at bind time.
    view = Utils.findRequiredView(source, R.id.ll_backup, "field 'llBackup' and method 'onViewClicked'");
    target.llBackup = Utils.castView(view, R.id.ll_backup, "field 'llBackup'", LinearLayout.class);
    viewBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recovery, "field 'llRecovery' and method 'onViewClicked'");
    target.llRecovery = Utils.castView(view, R.id.ll_recovery, "field 'llRecovery'", LinearLayout.class);
    viewRecovery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_image, "field 'switchButton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    ChapterSettingActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackup = null;
    target.llRecovery = null;
    target.switchButton = null;

    // Listeners are removed through the saved views, because the activity's fields have just been
    // nulled.
    viewBackup.setOnClickListener(null);
    viewBackup = null;
    viewRecovery.setOnClickListener(null);
    viewRecovery = null;
  }
}
