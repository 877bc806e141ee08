/*
 * Binds three views of the notification settings screen into the activity. No clicks are wired, so
 * unbind only nulls the fields.
 */
package com.telmefen.swrj.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for MyNoticeSettingActivity, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class MyNoticeSettingActivity_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind; a null value makes a repeated unbind throw.
     */
    private MyNoticeSettingActivity target;

    @UiThread
    public MyNoticeSettingActivity_ViewBinding(MyNoticeSettingActivity target) {
        // Searches the whole window, so it works only after the activity has set its layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyNoticeSettingActivity_ViewBinding(final MyNoticeSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class.
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
        target.tv_is_accept = Utils.findRequiredViewAsType(source, R.id.tv_is_accept, "field 'tv_is_accept'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyNoticeSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second call stops at the check above.
        this.target = null;

        target.llLayout = null;
        target.tv_des = null;
        target.tv_is_accept = null;
    }
}
