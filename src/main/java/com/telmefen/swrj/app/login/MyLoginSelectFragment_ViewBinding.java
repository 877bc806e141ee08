/*
 * Connects MyLoginSelectFragment's layout to its view fields and sends clicks on eight views to
 * its one onViewClicked method. The constructor looks up each id under the given root and casts it
 * to the field's type. For every clickable view it also keeps a private reference, so that unbind
 * can later remove the listener. unbind first empties the fragment's fields, then detaches the
 * listeners and drops its own references.
 */
package com.telmefen.swrj.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for MyLoginSelectFragment, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class MyLoginSelectFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private MyLoginSelectFragment target;

    /**
     * The clickable views are kept here only so unbind can detach their listeners. The close icon
     * has no field in the fragment, so this is its only reference.
     */
    private View rlWxLoginView;
    private View rlPhoneLoginView;
    private View llLoginBottomView;
    private View ivCloseView;
    private View tvLoginCheckView;
    private View cbLoginCheckView;
    private View tvYsxyView;
    private View tvYhxyView;

    @UiThread
    public MyLoginSelectFragment_ViewBinding(final MyLoginSelectFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing under source or the view has
        // another type. The quoted text names the field in that error.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        // Clickable views are looked up untyped first, so one reference serves both the listener
        // and the cast into the field.
        view = Utils.findRequiredView(source, R.id.rl_phone_login, "field 'rlPhoneLogin' and method 'onViewClicked'");
        target.rlPhoneLogin = Utils.castView(view, R.id.rl_phone_login, "field 'rlPhoneLogin'", RelativeLayout.class);
        rlPhoneLoginView = view;
        // DebouncingOnClickListener filters repeated clicks before it calls doClick. The tapped
        // view is passed on, so onViewClicked can tell the eight views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wx_login, "field 'rlWxLogin' and method 'onViewClicked'");
        target.rlWxLogin = Utils.castView(view, R.id.rl_wx_login, "field 'rlWxLogin'", RelativeLayout.class);
        rlWxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLoginBottomText = Utils.findRequiredViewAsType(source, R.id.tv_login_bottom_text, "field 'tvLoginBottomText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_login_check, "field 'tvLoginCheck' and method 'onViewClicked'");
        target.tvLoginCheck = Utils.castView(view, R.id.tv_login_check, "field 'tvLoginCheck'", TextView.class);
        tvLoginCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_bottom, "field 'll_login_bottom' and method 'onViewClicked'");
        target.ll_login_bottom = Utils.castView(view, R.id.ll_login_bottom, "field 'll_login_bottom'", LinearLayout.class);
        llLoginBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // other_login_layout is bound without a click handler, like tvLoginBottomText above.
        target.other_login_layout = Utils.findRequiredViewAsType(source, R.id.other_login_layout, "field 'other_login_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cb_login_check, "field 'cbLoginCheck' and method 'onViewClicked'");
        target.cbLoginCheck = Utils.castView(view, R.id.cb_login_check, "field 'cbLoginCheck'", CheckBox.class);
        cbLoginCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ysxy, "field 'tvYsxy' and method 'onViewClicked'");
        target.tvYsxy = Utils.castView(view, R.id.tv_ysxy, "field 'tvYsxy'", TextView.class);
        tvYsxyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yhxy, "field 'tvYhxy' and method 'onViewClicked'");
        target.tvYhxy = Utils.castView(view, R.id.tv_yhxy, "field 'tvYhxy'", TextView.class);
        tvYhxyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The close icon gets only a listener and no field.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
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
        MyLoginSelectFragment target = this.target;
        // A second call throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every view field of the fragment, so it no longer holds views from this layout.
        target.ivBg = null;
        target.ivLogo = null;
        target.rlPhoneLogin = null;
        target.rlWxLogin = null;
        target.tvLoginBottomText = null;
        target.tvLoginCheck = null;
        target.ll_login_bottom = null;
        target.other_login_layout = null;
        target.cbLoginCheck = null;
        target.tvYsxy = null;
        target.tvYhxy = null;

        // The listeners are removed from the saved views because each anonymous listener holds the
        // fragment through target.
        rlWxLoginView.setOnClickListener(null);
        rlWxLoginView = null;
        rlPhoneLoginView.setOnClickListener(null);
        rlPhoneLoginView = null;
        llLoginBottomView.setOnClickListener(null);
        llLoginBottomView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvLoginCheckView.setOnClickListener(null);
        tvLoginCheckView = null;
        cbLoginCheckView.setOnClickListener(null);
        cbLoginCheckView = null;
        tvYsxyView.setOnClickListener(null);
        tvYsxyView = null;
        tvYhxyView.setOnClickListener(null);
        tvYhxyView = null;
    }
}
