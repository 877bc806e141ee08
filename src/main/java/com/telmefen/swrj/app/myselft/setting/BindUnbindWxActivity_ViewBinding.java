/*
 * Binds the bind/unbind button both as the activity's btnBindWX field and as a click source that
 * calls onViewClicked(). unbind undoes both.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for BindUnbindWxActivity, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class BindUnbindWxActivity_ViewBinding implements Unbinder {
    private BindUnbindWxActivity target;

    /**
     * Held only so unbind can detach the listener.
     */
    private View btnBindWXView;

    @UiThread
    public BindUnbindWxActivity_ViewBinding(BindUnbindWxActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindUnbindWxActivity_ViewBinding(final BindUnbindWxActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener. castView then checks that the view
        // really is a Button and throws if not.
        view = Utils.findRequiredView(source, R.id.btn_bindWX, "field 'btnBindWX' and method 'onViewClicked'");
        target.btnBindWX = Utils.castView(view, R.id.btn_bindWX, "field 'btnBindWX'", Button.class);
        btnBindWXView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Runs through the debouncing listener, so rapid repeated taps call the handler
                // once.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindUnbindWxActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBindWX = null;

        // The listener is removed as well as the field cleared, because it captures target.
        btnBindWXView.setOnClickListener(null);
        btnBindWXView = null;
    }
}
