/*
 * ButterKnife binder for DailyGoodsFragment: it stores the tab strip and the pager from the
 * inflated layout into the fragment's fields, and unbind sets both back to null.
 */
package com.telmefen.swrj.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.tablayout.SlidingTabLayoutWithNoPreLoad;
import com.telmefen.swrj.base.view.NoPreloadViewPager;

public class DailyGoodsFragment_ViewBinding implements Unbinder {
    private DailyGoodsFragment target;

    @UiThread
    public DailyGoodsFragment_ViewBinding(DailyGoodsFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the binding fail at once.
        target.dailygoods_tablayout = Utils.findRequiredViewAsType(source, R.id.dailygoods_tablayout, "field 'dailygoods_tablayout'", SlidingTabLayoutWithNoPreLoad.class);
        target.dailygoods_viewpager = Utils.findRequiredViewAsType(source, R.id.dailygoods_viewpager, "field 'dailygoods_viewpager'", NoPreloadViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DailyGoodsFragment target = this.target;
        // Calling unbind a second time throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dailygoods_tablayout = null;
        target.dailygoods_viewpager = null;
    }
}
