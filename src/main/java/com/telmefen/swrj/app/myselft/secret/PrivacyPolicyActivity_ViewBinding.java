package com.telmefen.swrj.app.myselft.secret;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for PrivacyPolicyActivity, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
        // Uses the decor view as the root, so both ids must exist somewhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
        this.target = target;

        // Both views are required. A missing id or a wrong type throws here instead of leaving a
        // null field.
        target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
        target.wvWebview = Utils.findRequiredViewAsType(source, R.id.wv_webview, "field 'wvWebview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only fields to clear. The null check makes a second unbind throw.
        PrivacyPolicyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarTitle = null;
        target.wvWebview = null;
    }
}
