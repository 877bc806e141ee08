/*
 * Finds the RecyclerView with id rv_recyclerview in the fragment's layout and stores it in
 * rvRecyclerView; unbind sets that field back to null and throws if called twice.
 */
package com.telmefen.swrj.app.home.shakecoupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * Binds the views of MyShakeCouponFragment (written by hand in the form ButterKnife's processor gives);
 * unbind may run only once.
 */
public class MyShakeCouponFragment_ViewBinding implements Unbinder {
  private MyShakeCouponFragment target;

  @UiThread
  public MyShakeCouponFragment_ViewBinding(MyShakeCouponFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming rvRecyclerView if the id is missing or the view is not a
    // RecyclerView.
    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShakeCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerView = null;
  }
}
