/*
 * Adds two flags, both true by default, that RecyclerView reads through canScrollHorizontally and
 * canScrollVertically before it scrolls the list along either axis.
 */
package com.telmefen.swrj.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling in either direction can be switched off.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    private boolean mCanHorizontallyScroll = true;
    private boolean mCanVerticallyScroll = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setmCanHorizontallyScroll(boolean mCanHorizontallyScroll) {
        this.mCanHorizontallyScroll = mCanHorizontallyScroll;
    }

    public void setmCanVerticallyScroll(boolean mCanVerticallyScroll) {
        this.mCanVerticallyScroll = mCanVerticallyScroll;
    }

    @Override
    public boolean canScrollHorizontally() {
        // The flag is ANDed with the orientation's own answer, so setting it true can never make a
        // vertical list scroll sideways; false switches the axis off from the next query on.
        return mCanHorizontallyScroll && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return mCanVerticallyScroll && super.canScrollVertically();
    }
}
