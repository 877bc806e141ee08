/*
 * Binds MyIntegralFragment's view fields from the inflated layout and sends four click targets to
 * its onViewClicked, each through a DebouncingOnClickListener. The constructor fills the
 * fragment's fields and keeps each clickable view in its own field, so that unbind can detach the
 * listener later. tv_top_exchange is clickable but gets no field on the fragment. unbind nulls the
 * fragment's fields, detaches the listeners and throws if it is called a second time. The source
 * passed in must be the fragment's root view, on the UI thread.
 */
package com.telmefen.swrj.app.myselft.extract.jifenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.base.RoundImageView;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for MyIntegralFragment, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class MyIntegralFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as cleared.
     */
    private MyIntegralFragment target;

    /**
     * These views are kept only so that unbind can remove their listeners without looking them up
     * again.
     */
    private View tvTopRuleView;
    private View tvTopExchangeView;
    private View rlSignLayoutView;
    private View tvClockView;

    @UiThread
    public MyIntegralFragment_ViewBinding(final MyIntegralFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from source or the view has another
        // class. The quoted text names the field in that error.
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
        target.tvTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_top_price, "field 'tvTopPrice'", TextView.class);
        // Looked up once and then cast, because the same view is both a field and a click source.
        // The text names both for the error message.
        view = Utils.findRequiredView(source, R.id.tv_top_rule, "field 'tvTopRule' and method 'onViewClicked'");
        target.tvTopRule = Utils.castView(view, R.id.tv_top_rule, "field 'tvTopRule'", TextView.class);
        tvTopRuleView = view;
        // All four listeners call onViewClicked with the clicked view, so the fragment must tell
        // them apart by id. The debouncing drops a further click that arrives before the first has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTopDes = Utils.findRequiredViewAsType(source, R.id.tv_top_des, "field 'tvTopDes'", TextView.class);
        target.rivSignImg = Utils.findRequiredViewAsType(source, R.id.riv_sign_img, "field 'rivSignImg'", RoundImageView.class);
        target.tvSignTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_title, "field 'tvSignTitle'", TextView.class);
        target.tvSignDes = Utils.findRequiredViewAsType(source, R.id.tv_sign_des, "field 'tvSignDes'", TextView.class);
        target.tvSignPrice = Utils.findRequiredViewAsType(source, R.id.tv_sign_price, "field 'tvSignPrice'", TextView.class);
        target.ivSignStateImg = Utils.findRequiredViewAsType(source, R.id.iv_sign_state_img, "field 'ivSignStateImg'", ImageView.class);
        target.tvSignState = Utils.findRequiredViewAsType(source, R.id.tv_sign_state, "field 'tvSignState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_clock, "field 'tvClock' and method 'onViewClicked'");
        target.tvClock = Utils.castView(view, R.id.tv_clock, "field 'tvClock'", TextView.class);
        tvClockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sign_layout, "field 'rlSignLayout' and method 'onViewClicked'");
        target.rlSignLayout = Utils.castView(view, R.id.rl_sign_layout, "field 'rlSignLayout'", RelativeLayout.class);
        rlSignLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvRecyclerview1 = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview1, "field 'rvRecyclerview1'", RecyclerView.class);
        target.rvRecyclerview2 = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview2, "field 'rvRecyclerview2'", RecyclerView.class);
        // This view is only a click target, so no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.tv_top_exchange, "method 'onViewClicked'");
        tvTopExchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIntegralFragment target = this.target;
        // A second unbind fails here instead of clearing the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call is rejected by the check above.
        this.target = null;

        // Drops the fragment's references to the old view tree.
        target.rightText = null;
        target.rightTextLayout = null;
        target.tvTopPrice = null;
        target.tvTopRule = null;
        target.tvTopDes = null;
        target.rivSignImg = null;
        target.tvSignTitle = null;
        target.tvSignDes = null;
        target.tvSignPrice = null;
        target.ivSignStateImg = null;
        target.tvSignState = null;
        target.tvClock = null;
        target.rlSignLayout = null;
        target.rvRecyclerview1 = null;
        target.rvRecyclerview2 = null;

        // Removing the listeners also releases the anonymous classes that hold the fragment, so
        // the old views stop referring to it.
        tvTopRuleView.setOnClickListener(null);
        tvTopRuleView = null;
        tvTopExchangeView.setOnClickListener(null);
        tvTopExchangeView = null;
        rlSignLayoutView.setOnClickListener(null);
        rlSignLayoutView = null;
        tvClockView.setOnClickListener(null);
        tvClockView = null;
    }
}
