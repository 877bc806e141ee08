/*
 * Connects SeachOrderActivity's three annotated view fields to their views by id and clears them
 * again on unbind.
 */
package com.telmefen.swrj.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class SeachOrderActivity_ViewBinding implements Unbinder {
  private SeachOrderActivity target;

  @UiThread
  public SeachOrderActivity_ViewBinding(SeachOrderActivity target) {
    // With no view given, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachOrderActivity_ViewBinding(SeachOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the requested
    // class.
    target.titleBar_back = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.search_quxiao_btn = Utils.findRequiredViewAsType(source, R.id.search_quxiao_btn, "field 'search_quxiao_btn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachOrderActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call fails at the check
    // above.
    this.target = null;

    target.titleBar_back = null;
    target.search_edit = null;
    target.search_quxiao_btn = null;
  }
}
