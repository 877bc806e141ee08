/*
 * A LinearLayoutManager whose child layout pass catches IndexOutOfBoundsException and logs it
 * instead of letting it propagate to the caller.
 */
package com.telmefen.live.bylivesdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * 解决IndexOutOfBoundsException (RecyclerView)
 */

public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {
    /**
     * This tag is longer than the 23-character limit that Log tags had on older Android versions,
     * which is why LongLogTag is suppressed below.
     */
    private final String TAG="RecyclerViewNoBugLinearLayoutManager";

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The exception is logged with its stack trace and not rethrown, so that layout pass just
        // stops where it failed, while any other exception type still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException e) {
            Log.e(TAG,"----------ERROR---RecyclerViewNoBugLinearLayoutManager-------");
            e.printStackTrace();
        }
    }
}
