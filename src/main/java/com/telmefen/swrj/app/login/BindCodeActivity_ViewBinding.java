/*
 * Connects BindCodeActivity's annotated fields to views found under a root view. It routes clicks
 * on the scan icon and the next button to onSubmitClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the fields and
 * listeners and may run only once; a second call throws IllegalStateException.
 */
package com.telmefen.swrj.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class BindCodeActivity_ViewBinding implements Unbinder {
    private BindCodeActivity target;

    /**
     * Kept so unbind can detach the scan icon's click listener.
     */
    private View view2131297390;
    /**
     * Kept so unbind can detach the next button's click listener.
     */
    private View view2131298206;

    @UiThread
    public BindCodeActivity_ViewBinding(BindCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindCodeActivity_ViewBinding(final BindCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.right_text_layout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
        target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
        target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_scan, "field 'iv_scan' and method 'onSubmitClick'");
        target.iv_scan = Utils.castView(view, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
        view2131297390 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick(p0);
            }
        });
        target.invitecodeview_layout = Utils.findRequiredViewAsType(source, R.id.invitecodeview_layout, "field 'invitecodeview_layout'", LinearLayout.class);
        // rl_go_next has no field on the activity, so only its click is bound.
        view = Utils.findRequiredView(source, R.id.rl_go_next, "method 'onSubmitClick'");
        view2131298206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used, so a repeat call hits the exception
        // above.
        this.target = null;

        target.right_text_layout = null;
        target.right_text = null;
        target.etInvitationCode = null;
        target.iv_scan = null;
        target.invitecodeview_layout = null;

        view2131297390.setOnClickListener(null);
        view2131297390 = null;
        view2131298206.setOnClickListener(null);
        view2131298206 = null;
    }
}
