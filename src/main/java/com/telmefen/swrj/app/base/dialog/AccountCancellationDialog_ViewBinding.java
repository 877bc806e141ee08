/*
 * Binds an AccountCancellationDialog's views by resource id into its fields and routes clicks on
 * three views to its onViewClicked. The clicked views are also kept here so unbind can detach
 * their listeners, including the two that have no field on the dialog. Binding happens in the
 * constructor and unbind may run only once.
 */
package com.telmefen.swrj.app.base.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class AccountCancellationDialog_ViewBinding implements Unbinder {
  private AccountCancellationDialog target;

  private View view_tv_get_verification;
  private View view_iv_close;
  private View view_btn_go;

  @UiThread
  public AccountCancellationDialog_ViewBinding(AccountCancellationDialog target) {
    // Binds against the window's decor view, so the dialog's window and content must exist before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountCancellationDialog_ViewBinding(final AccountCancellationDialog target, View source) {
    this.target = target;

    View view;
    // A missing id fails at once with the quoted description naming the field or method.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'tvGetVerification' and method 'onViewClicked'");
    target.tvGetVerification = Utils.castView(view, R.id.tv_get_verification, "field 'tvGetVerification'", TextView.class);
    view_tv_get_verification = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled
    // and reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view_iv_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onViewClicked'");
    view_btn_go = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountCancellationDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.tvGetVerification = null;
    target.etVerification = null;

    // Listeners are removed from the held views so they stop calling into the dialog after
    // unbinding.
    view_tv_get_verification.setOnClickListener(null);
    view_tv_get_verification = null;
    view_iv_close.setOnClickListener(null);
    view_iv_close = null;
    view_btn_go.setOnClickListener(null);
    view_btn_go = null;
  }
}
