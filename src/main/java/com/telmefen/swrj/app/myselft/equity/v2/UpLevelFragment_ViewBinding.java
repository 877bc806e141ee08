/*
 * Links UpLevelFragment's six view fields to views found by id under a given root view, and sets
 * them back to null when unbound.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class UpLevelFragment_ViewBinding implements Unbinder {
  private UpLevelFragment target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing or the view has the wrong class, so
   * the layout must contain all six views.
   */
  @UiThread
  public UpLevelFragment_ViewBinding(UpLevelFragment target, View source) {
    this.target = target;

    target.uplevel_title = Utils.findRequiredViewAsType(source, R.id.uplevel_title, "field 'uplevel_title'", TextView.class);
    target.everydaytask_listview = Utils.findRequiredViewAsType(source, R.id.everydaytask_listview, "field 'everydaytask_listview'", RecyclerView.class);
    target.newuser_listview = Utils.findRequiredViewAsType(source, R.id.newuser_listview, "field 'newuser_listview'", RecyclerView.class);
    target.everydaytask_layout = Utils.findRequiredViewAsType(source, R.id.everydaytask_layout, "field 'everydaytask_layout'", LinearLayout.class);
    target.newuser_layout = Utils.findRequiredViewAsType(source, R.id.newuser_layout, "field 'newuser_layout'", LinearLayout.class);
    target.uplevel_root_layout = Utils.findRequiredViewAsType(source, R.id.uplevel_root_layout, "field 'uplevel_root_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLevelFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the fragment's null checks detect when a response arrives after its
    // view is gone.
    target.uplevel_title = null;
    target.everydaytask_listview = null;
    target.newuser_listview = null;
    target.everydaytask_layout = null;
    target.newuser_layout = null;
    target.uplevel_root_layout = null;
  }
}
