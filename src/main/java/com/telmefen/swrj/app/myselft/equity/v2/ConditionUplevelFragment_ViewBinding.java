/*
 * Connects ConditionUplevelFragment's annotated fields to views in its inflated layout and sends
 * taps on the explain area to showUpTipsDialog; unbind undoes both. The constructor fails with an
 * exception if a required id is missing from source or has the wrong type.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class ConditionUplevelFragment_ViewBinding implements Unbinder {
  private ConditionUplevelFragment target;

  private View viewUplevelExplainLayout;

  @UiThread
  public ConditionUplevelFragment_ViewBinding(final ConditionUplevelFragment target, View source) {
    this.target = target;

    View view;
    target.confition_title = Utils.findRequiredViewAsType(source, R.id.confition_title, "field 'confition_title'", TextView.class);
    target.confition_listview = Utils.findRequiredViewAsType(source, R.id.confition_listview, "field 'confition_listview'", RecyclerView.class);
    target.confition_root_layout = Utils.findRequiredViewAsType(source, R.id.confition_root_layout, "field 'confition_root_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.uplevel_explain_layout, "method 'showUpTipsDialog'");
    viewUplevelExplainLayout = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the first tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUpTipsDialog(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionUplevelFragment target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confition_title = null;
    target.confition_listview = null;
    target.confition_root_layout = null;

    // Removing the listener stops the view from holding a reference to the fragment through the
    // click callback.
    viewUplevelExplainLayout.setOnClickListener(null);
    viewUplevelExplainLayout = null;
  }
}
