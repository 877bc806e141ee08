/*
 * Connects a ShopTuijianFrafment to the RecyclerView in its inflated layout, then releases it. The
 * constructor sets the field at once and fails if the id is absent or names a view of another
 * type.
 */
package com.telmefen.swrj.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

public class ShopTuijianFrafment_ViewBinding implements Unbinder {
    private ShopTuijianFrafment target;

    @UiThread
    public ShopTuijianFrafment_ViewBinding(ShopTuijianFrafment target, View source) {
        this.target = target;
        target.shop_tuijian_listview = Utils.findRequiredViewAsType(source, R.id.shop_tuijian_listview, "field 'shop_tuijian_listview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopTuijianFrafment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.shop_tuijian_listview = null;
    }
}
