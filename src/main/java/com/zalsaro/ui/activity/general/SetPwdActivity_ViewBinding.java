/*
 * Binds SetPwdActivity's layout views to its fields and forwards focus, text and click events from
 * three of those views to the activity's handler methods. The constructor looks up each required
 * view in the source view, casts it and assigns it to the target. It keeps the views and watchers
 * it attaches listeners to in its own fields. unbind later uses those fields to detach the same
 * listeners and clears the target's view fields, so it must follow construction and may run only
 * once.
 */
package com.zalsaro.ui.activity.general;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsaro.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind clears it; a null value marks the bindings
   * as already cleared.
   */
  private SetPwdActivity target;
  private View focusView;
  private TextWatcher pwdWatcher;
  private View ensureView;
  private TextWatcher ensureWatcher;
  private View submitView;

  public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {
    this.target = target;

    target.ivBackCommon = Utils.findRequiredViewAsType(source, R.id.iv_back_common, "field 'ivBackCommon'", ImageView.class);
    target.tvTitleCommon = Utils.findRequiredViewAsType(source, R.id.tv_title_common, "field 'tvTitleCommon'", TextView.class);
    target.tvMenuText = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'tvMenuText'", TextView.class);
    target.ivMenuCommonTitle = Utils.findRequiredViewAsType(source, R.id.iv_menu_common_title, "field 'ivMenuCommonTitle'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_login_pwd, "field 'etSetPwd', method 'pwdFocusChange', method 'pwdReFocusChange', and method 'pwdChange'");
    target.etSetPwd = Utils.castView(view, R.id.et_login_pwd, "field 'etSetPwd'", EditText.class);
    // The password field is kept here so that unbind can remove both its focus listener and its
    // text watcher from the same view.
    focusView = view;
    // Every focus change on the password field calls both handlers, in order: pwdFocusChange
    // first, then pwdReFocusChange.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.pwdFocusChange(p0, p1);
        target.pwdReFocusChange(p0, p1);
      }
    });
    // Only onTextChanged forwards anything, and it passes the field's whole current text rather
    // than the changed range.
    pwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.pwdChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdWatcher);
    view = Utils.findRequiredView(source, R.id.et_login_re_pwd, "field 'etEnsurePwd' and method 'pwdEnsureChange'");
    target.etEnsurePwd = Utils.castView(view, R.id.et_login_re_pwd, "field 'etEnsurePwd'", EditText.class);
    ensureView = view;
    ensureWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.pwdEnsureChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(ensureWatcher);
    view = Utils.findRequiredView(source, R.id.tv_set_pwd, "field 'tvSetPwd' and method 'setUserPwd'");
    target.tvSetPwd = Utils.castView(view, R.id.tv_set_pwd, "field 'tvSetPwd'", TextView.class);
    submitView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a double
    // tap on the submit view runs setUserPwd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUserPwd(p0);
      }
    });
    // The lookup is still required, so a layout without this view makes binding fail with an
    // exception rather than leave the field null.
    target.tvSetPwdTip = Utils.findRequiredViewAsType(source, R.id.tv_set_pwd_tip, "", TextView.class);
    target.tilPwdArea = Utils.findRequiredViewAsType(source, R.id.til_pwd_area, "field 'tilPwdArea'", TextInputLayout.class);
    target.tilRePwdArea = Utils.findRequiredViewAsType(source, R.id.til_re_pwd_area, "", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    SetPwdActivity target = this.target;
    // A second unbind throws here; the target reference is cleared before its view fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackCommon = null;
    target.tvTitleCommon = null;
    target.tvMenuText = null;
    target.ivMenuCommonTitle = null;
    target.etSetPwd = null;
    target.etEnsurePwd = null;
    target.tvSetPwd = null;
    target.tvSetPwdTip = null;
    target.tilPwdArea = null;
    target.tilRePwdArea = null;

    // Listeners are removed through the views stored in this binding, because the target's
    // matching fields were just set to null.
    focusView.setOnFocusChangeListener(null);
    ((TextView) focusView).removeTextChangedListener(pwdWatcher);
    pwdWatcher = null;
    focusView = null;
    ((TextView) ensureView).removeTextChangedListener(ensureWatcher);
    ensureWatcher = null;
    ensureView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
