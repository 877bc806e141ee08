/*
 * Binds three SwitchButton toggles of the privacy settings screen both as fields and as click
 * sources. Each click passes the toggle to onViewClicked(View). unbind clears target, then the
 * fields, then the listeners.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for PrivacySettingsActivity, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class PrivacySettingsActivity_ViewBinding implements Unbinder {
    private PrivacySettingsActivity target;

    /**
     * Toggle views kept only so unbind can detach their listeners; the fields on the activity are
     * cleared separately.
     */
    private View sbIosGxhtjView;
    private View sbIosGrxxycView;
    private View sbIosDdycView;

    @UiThread
    public PrivacySettingsActivity_ViewBinding(PrivacySettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacySettingsActivity_ViewBinding(final PrivacySettingsActivity target, View source) {
        this.target = target;

        View view;
        // One lookup per toggle feeds both the field and the listener. castView throws if the view
        // is not a SwitchButton.
        view = Utils.findRequiredView(source, R.id.sb_ios_gxhtj, "field 'sbIosGxhtj' and method 'onViewClicked'");
        target.sbIosGxhtj = Utils.castView(view, R.id.sb_ios_gxhtj, "field 'sbIosGxhtj'", SwitchButton.class);
        sbIosGxhtjView = view;
        // Debounced, so a fast double tap calls the handler once rather than flipping the handling
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the toggle that was clicked, the same object just stored in the field.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_ios_grxxyc, "field 'sbIosGrxxyc' and method 'onViewClicked'");
        target.sbIosGrxxyc = Utils.castView(view, R.id.sb_ios_grxxyc, "field 'sbIosGrxxyc'", SwitchButton.class);
        sbIosGrxxycView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_ios_ddyc, "field 'sbIosDdyc' and method 'onViewClicked'");
        target.sbIosDdyc = Utils.castView(view, R.id.sb_ios_ddyc, "field 'sbIosDdyc'", SwitchButton.class);
        sbIosDdycView = view;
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
        PrivacySettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind throws at the check instead of dereferencing the
        // nulled views below.
        this.target = null;

        target.sbIosGxhtj = null;
        target.sbIosGrxxyc = null;
        target.sbIosDdyc = null;

        // Each toggle's listener captures target, so it is removed before the view reference is
        // dropped.
        sbIosGxhtjView.setOnClickListener(null);
        sbIosGxhtjView = null;
        sbIosGrxxycView.setOnClickListener(null);
        sbIosGrxxycView = null;
        sbIosDdycView.setOnClickListener(null);
        sbIosDdycView = null;
    }
}
