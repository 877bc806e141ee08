package com.telmefen.swrj.app.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the live module's layout manager that swallows the RecyclerView
 * IndexOutOfBoundsException; the work is done in the live class.
 */
public class RecyclerViewNoBugLinearLayoutManager extends com.telmefen.live.bylivesdk.widget.RecyclerViewNoBugLinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * This four-argument form is the one RecyclerView uses when the manager is named in XML.
     */
    public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
