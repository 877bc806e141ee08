/*
 * Assigns the two views the recommendation fragment needs by id from the given root, throwing if
 * either is missing or has another type, and sets them back to null in unbind.
 */
package com.telmefen.swrj.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class RecommendGoodsFrafment_ViewBinding implements Unbinder {
  private RecommendGoodsFrafment target;

  @UiThread
  public RecommendGoodsFrafment_ViewBinding(RecommendGoodsFrafment target, View source) {
    this.target = target;

    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    target.tuijian_layout_content = Utils.findRequiredViewAsType(source, R.id.tuijian_layout_content, "field 'tuijian_layout_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGoodsFrafment target = this.target;
    // A second unbind throws because target was already cleared. After the fields are set to null,
    // the fragment's -1 handling checks for that null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.tuijian_layout_content = null;
  }
}
