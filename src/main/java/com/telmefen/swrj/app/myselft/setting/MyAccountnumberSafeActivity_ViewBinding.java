/*
 * Binds four text views of the account and security screen and makes six rows clickable. Every row
 * forwards the clicked view to the same onViewClicked(View). Each row view is kept in its own
 * field only so unbind can detach its listener. unbind clears target first, then the text fields,
 * then each row's listener and field.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for MyAccountnumberSafeActivity, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class MyAccountnumberSafeActivity_ViewBinding implements Unbinder {
    private MyAccountnumberSafeActivity target;

    /**
     * Row views held for unbind only; none of them is written into the activity.
     */
    private View rlWxView;
    private View rlZfbView;
    private View rlMobileView;
    private View rlPayPwdView;
    private View rlTbAuthView;
    private View rlAccountCancellationView;

    @UiThread
    public MyAccountnumberSafeActivity_ViewBinding(MyAccountnumberSafeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAccountnumberSafeActivity_ViewBinding(final MyAccountnumberSafeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the quoted field, if the id is absent or the view is
        // not a TextView.
        target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
        target.tvZfb = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "field 'tvZfb'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvTbAuth = Utils.findRequiredViewAsType(source, R.id.tv_tb_auth, "field 'tvTbAuth'", TextView.class);
        // The local view is reused for each row below. Each row field copies it before the next
        // lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.rl_wx, "method 'onViewClicked'");
        rlWxView = view;
        // Each row gets its own listener instance. p0 is the row that was tapped, so the handler
        // receives the row view itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_zfb, "method 'onViewClicked'");
        rlZfbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mobile, "method 'onViewClicked'");
        rlMobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_pwd, "method 'onViewClicked'");
        rlPayPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tb_auth, "method 'onViewClicked'");
        rlTbAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last row; like the others it only forwards the view, with no behaviour of its own
        // here.
        view = Utils.findRequiredView(source, R.id.rl_account_cancellation, "method 'onViewClicked'");
        rlAccountCancellationView = view;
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
        MyAccountnumberSafeActivity target = this.target;
        // A second unbind throws here with a clear message, before it would reach the already-null
        // row fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWx = null;
        target.tvZfb = null;
        target.tvMobile = null;
        target.tvTbAuth = null;

        // Removing the listeners ends the views' references to target through the captured inner
        // classes.
        rlWxView.setOnClickListener(null);
        rlWxView = null;
        rlZfbView.setOnClickListener(null);
        rlZfbView = null;
        rlMobileView.setOnClickListener(null);
        rlMobileView = null;
        rlPayPwdView.setOnClickListener(null);
        rlPayPwdView = null;
        rlTbAuthView.setOnClickListener(null);
        rlTbAuthView = null;
        rlAccountCancellationView.setOnClickListener(null);
        rlAccountCancellationView = null;
    }
}
