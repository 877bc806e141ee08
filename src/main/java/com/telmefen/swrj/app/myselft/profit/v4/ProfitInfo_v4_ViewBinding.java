package com.telmefen.swrj.app.myselft.profit.v4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * Provides direct access to the view hierarchy without using reflection. Used by ButterKnife's
 * generated code and is not meant to be used by developers.
 *
 * <p>Not for public consumption or poor things might happen.
 */
public class ProfitInfo_v4_ViewBinding implements Unbinder {
  private ProfitInfo_v4 target;

  @UiThread
  public ProfitInfo_v4_ViewBinding(ProfitInfo_v4 target, View source) {
    this.target = target;

    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    target.message_title = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'message_title'", TextView.class);
    target.message_credit = Utils.findRequiredViewAsType(source, R.id.message_credit, "field 'message_credit'", TextView.class);
    target.info_root_layout = Utils.findRequiredViewAsType(source, R.id.info_root_layout, "field 'info_root_layout'", LinearLayout.class);
    target.button_right = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'button_right'", Button.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitInfo_v4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_layout = null;
    target.message_title = null;
    target.message_credit = null;
    target.info_root_layout = null;
    target.button_right = null;
  }
}
