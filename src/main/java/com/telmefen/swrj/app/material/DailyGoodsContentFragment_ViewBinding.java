/*
 * ButterKnife binder for DailyGoodsContentFragment: the constructor finds four views in the
 * inflated layout and stores them in the fragment's fields, and unbind clears those fields again.
 */
package com.telmefen.swrj.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class DailyGoodsContentFragment_ViewBinding implements Unbinder {
    private DailyGoodsContentFragment target;

    @UiThread
    public DailyGoodsContentFragment_ViewBinding(DailyGoodsContentFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view is of another type, so layout
        // and field types must match.
        target.dailgoods_content_list = Utils.findRequiredViewAsType(source, R.id.dailgoods_content_list, "field 'dailgoods_content_list'", RecyclerView.class);
        target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
        target.nomessage_txt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessage_txt'", TextView.class);
        target.nomessage_logo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessage_logo'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DailyGoodsContentFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dailgoods_content_list = null;
        target.nomessage_layout = null;
        target.nomessage_txt = null;
        target.nomessage_logo = null;
    }
}
