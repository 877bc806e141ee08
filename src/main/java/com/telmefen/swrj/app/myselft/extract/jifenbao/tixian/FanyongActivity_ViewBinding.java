/*
 * Binds the list, the empty-state layout and the empty-state text of FanyongActivity to their
 * views, and nulls them again on unbind. The one-argument constructor searches the activity's
 * whole window, while the two-argument one searches whatever view tree it is given.
 */
package com.telmefen.swrj.app.myselft.extract.jifenbao.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmefen.swrj.app.R;

/**
 * ButterKnife binder for FanyongActivity, written by hand in the processor's form: finds each bound view
 * and wires the click handlers; unbind() clears both and may run only once.
 */
public class FanyongActivity_ViewBinding implements Unbinder {
    private FanyongActivity target;

    @UiThread
    public FanyongActivity_ViewBinding(FanyongActivity target) {
        // Starts from the decor view, so any view in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FanyongActivity_ViewBinding(final FanyongActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or if the view has another class;
        // the quoted text names the field in that error.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
        target.no_msg_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'no_msg_layout'", LinearLayout.class);
        target.nomessage_txt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessage_txt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FanyongActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind() fail at the check above
        // instead of running twice.
        this.target = null;

        target.listview = null;
        target.no_msg_layout = null;
        target.nomessage_txt = null;
    }
}
