/*
 * Connects a ShopbuyDanmuFragment to the banner layout, the two text views and the round avatar in
 * its inflated layout, and releases them again. Each lookup fails at once if its id is missing or
 * names a view of another type.
 */
package com.telmefen.swrj.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.RoundImageView;

public class ShopbuyDanmuFragment_ViewBinding implements Unbinder {
    private ShopbuyDanmuFragment target;

    @UiThread
    public ShopbuyDanmuFragment_ViewBinding(ShopbuyDanmuFragment target, View source) {
        this.target = target;
        target.show_buy_info_layout = Utils.findRequiredViewAsType(source, R.id.show_buy_info_layout, "field 'show_buy_info_layout'", RelativeLayout.class);
        target.show_content_v = Utils.findRequiredViewAsType(source, R.id.show_content_v, "field 'show_content_v'", TextView.class);
        target.show_content = Utils.findRequiredViewAsType(source, R.id.show_content, "field 'show_content'", TextView.class);
        target.userlogo = Utils.findRequiredViewAsType(source, R.id.userlogo, "field 'userlogo'", RoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopbuyDanmuFragment target = this.target;
        // A null target means unbind has already run, so a repeated call throws. The target is
        // cleared first, then each field, so the fragment's null checks, such as the one in
        // bobaoVisible, return early afterwards.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.show_buy_info_layout = null;
        target.show_content_v = null;
        target.show_content = null;
        target.userlogo = null;
    }
}
