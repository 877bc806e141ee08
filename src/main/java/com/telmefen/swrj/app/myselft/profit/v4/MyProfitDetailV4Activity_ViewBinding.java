/*
 * Binds three views of the profit detail screen into the activity and routes clicks on one more
 * view to onViewClicked(). The one-argument constructor searches the window's decor view, so the
 * layout must already be set or the required lookups throw. unbind nulls the fields and detaches
 * the listener.
 */
package com.telmefen.swrj.app.myselft.profit.v4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmefen.swrj.base.view.JudgeNestedScrollView;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for MyProfitDetailV4Activity, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class MyProfitDetailV4Activity_ViewBinding implements Unbinder {
    private MyProfitDetailV4Activity target;

    /**
     * Kept only so unbind can remove the listener; this view is not written into the activity.
     */
    private View tvTitleOkView;

    @UiThread
    public MyProfitDetailV4Activity_ViewBinding(MyProfitDetailV4Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyProfitDetailV4Activity_ViewBinding(final MyProfitDetailV4Activity target, View source) {
        this.target = target;

        View view;
        target.profit_detail_list = Utils.findRequiredViewAsType(source, R.id.profit_detail_list, "field 'profit_detail_list'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedScrollView'", JudgeNestedScrollView.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        // Looked up without a class check because only its click is bound. The description string
        // names the method in the error raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_title_ok, "method 'onViewClicked'");
        tvTitleOkView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfitDetailV4Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profit_detail_list = null;
        target.nestedScrollView = null;
        target.tvTopTitle = null;

        // The listener's inner class captures target, so removing it drops the view's reference to
        // the activity.
        tvTitleOkView.setOnClickListener(null);
        tvTitleOkView = null;
    }
}
