package com.telmefen.swrj.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * Binds HomeFrament's views and its authorization click handler. The click listener passes through
 * DebouncingOnClickListener.
 */
public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  private View view2131299238;

  @UiThread
  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    this.target = target;

    View view;
    // The authorization text view is found once and used both as a field and as the click target.
    // It is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_tb_authorization, "field 'tvTbAuthorization' and method 'onViewClicked'");
    target.tvTbAuthorization = Utils.castView(view, R.id.tv_tb_authorization, "field 'tvTbAuthorization'", TextView.class);
    view2131299238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlTaobaoAuthorization = Utils.findRequiredViewAsType(source, R.id.rl_taobao_authorization, "field 'rlTaobaoAuthorization'", RelativeLayout.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'group'", LinearLayout.class);
    target.home_parent_layout = Utils.findRequiredViewAsType(source, R.id.home_parent_layout, "field 'home_parent_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrament target = this.target;
    // Unbinding twice throws an exception. After unbind, the target's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTbAuthorization = null;
    target.rlTaobaoAuthorization = null;
    target.group = null;
    target.home_parent_layout = null;

    view2131299238.setOnClickListener(null);
    view2131299238 = null;
  }
}
