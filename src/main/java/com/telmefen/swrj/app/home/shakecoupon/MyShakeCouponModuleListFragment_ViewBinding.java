/*
 * Binds the fragment's three @BindView fields by finding required views of the declared types in
 * the given source view, and clears them again in unbind. A second call to unbind throws, because
 * the stored target is nulled on the first call.
 */
package com.telmefen.swrj.app.home.shakecoupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

public class MyShakeCouponModuleListFragment_ViewBinding implements Unbinder {
  private MyShakeCouponModuleListFragment target;

  @UiThread
  public MyShakeCouponModuleListFragment_ViewBinding(MyShakeCouponModuleListFragment target,
      View source) {
    this.target = target;

    // ButterKnife fails with an exception naming the field when the view is absent or of another
    // type.
    target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    target.nomessageLayout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessageLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShakeCouponModuleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind hit the check above.
    this.target = null;

    target.rvRecyclerview = null;
    target.swiperefreshlayout = null;
    target.nomessageLayout = null;
  }
}
