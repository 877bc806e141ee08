/*
 * Looks up five views in the given root and stores them in the fragment's fields. unbind nulls
 * them again, so the fragment stops holding the view tree. No click listeners are set here, so
 * unbind only clears fields.
 */
package com.telmefen.swrj.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for OrderListFragment, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class OrderListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value is how a second unbind call is detected.
     */
    private OrderListFragment target;

    @UiThread
    public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // class, so a layout change fails at bind time, not at first use.
        target.orderlist_listview = Utils.findRequiredViewAsType(source, R.id.orderlist_listview, "field 'orderlist_listview'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
        target.youlove_layout = Utils.findRequiredViewAsType(source, R.id.youlove_layout, "field 'youlove_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call stops at the check above.
        this.target = null;

        target.orderlist_listview = null;
        target.swiperefreshlayout = null;
        target.rlTop = null;
        target.tvTipTitle = null;
        target.youlove_layout = null;
    }
}
