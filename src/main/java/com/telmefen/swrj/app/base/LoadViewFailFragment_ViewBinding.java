/*
 * ButterKnife binding for LoadViewFailFragment: ButterKnife.bind finds this class by name, and its
 * constructor assigns each @BindView field from the inflated view. unbind clears those fields so
 * the fragment no longer holds the views.
 */
package com.telmefen.swrj.app.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class LoadViewFailFragment_ViewBinding implements Unbinder {
    private LoadViewFailFragment target;

    @UiThread
    public LoadViewFailFragment_ViewBinding(LoadViewFailFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is missing from
        // the layout, so all five views are required.
        target.viewloadfail_content = Utils.findRequiredViewAsType(source, R.id.viewloadfail_content, "field 'viewloadfail_content'", LinearLayout.class);
        target.titlebar_layout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebar_layout'", LinearLayout.class);
        target.fail_logo_img = Utils.findRequiredViewAsType(source, R.id.fail_logo_img, "field 'fail_logo_img'", ImageView.class);
        target.message_txt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'message_txt'", TextView.class);
        target.reload_bu = Utils.findRequiredViewAsType(source, R.id.reload_bu, "field 'reload_bu'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        LoadViewFailFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewloadfail_content = null;
        target.titlebar_layout = null;
        target.fail_logo_img = null;
        target.message_txt = null;
        target.reload_bu = null;
    }
}
