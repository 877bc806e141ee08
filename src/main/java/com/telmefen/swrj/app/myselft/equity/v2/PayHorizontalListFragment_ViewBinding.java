/*
 * Connects the three bound fields of PayHorizontalListFragment to views found by id in the
 * inflated layout, and clears them again when unbound.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class PayHorizontalListFragment_ViewBinding implements Unbinder {
    private PayHorizontalListFragment target;

    @UiThread
    public PayHorizontalListFragment_ViewBinding(PayHorizontalListFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent from the layout or the view has
        // another type.
        target.pay_top_img = Utils.findRequiredViewAsType(source, R.id.pay_top_img, "field 'pay_top_img'", ImageView.class);
        target.pay_listVeiw = Utils.findRequiredViewAsType(source, R.id.pay_listVeiw, "field 'pay_listVeiw'", RecyclerView.class);
        target.payhorizontallist_root_layout = Utils.findRequiredViewAsType(source, R.id.payhorizontallist_root_layout, "field 'payhorizontallist_root_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayHorizontalListFragment target = this.target;
        // A second call to unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pay_top_img = null;
        target.pay_listVeiw = null;
        target.payhorizontallist_root_layout = null;
    }
}
