/*
 * Finds the list view in the given root view and stores it on the fragment, then clears that field
 * and its own target on unbind, so a second unbind throws.
 */
package com.telmefen.swrj.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * Binds the views of YouLoveFrafment (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class YouLoveFrafment_ViewBinding implements Unbinder {
  private YouLoveFrafment target;

  @UiThread
  public YouLoveFrafment_ViewBinding(YouLoveFrafment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view is not a RecyclerView,
    // and it puts the quoted field name in the error message.
    target.shop_tuijian_listview = Utils.findRequiredViewAsType(source, R.id.shop_tuijian_listview, "field 'shop_tuijian_listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouLoveFrafment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shop_tuijian_listview = null;
  }
}
