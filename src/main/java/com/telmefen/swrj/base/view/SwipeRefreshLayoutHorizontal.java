package com.telmefen.swrj.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh for screens that hold sideways-scrolling content (banners, tab pagers): a
 * move that is more sideways than downwards is left to the content and never starts a pull.
 */
public class SwipeRefreshLayoutHorizontal extends SuperSwipeRefreshLayout {

    public SwipeRefreshLayoutHorizontal(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isPullGesture(float dx, float dy) {
        // A pull starts only past the touch slop and when the move is mostly downward: dx 30, dy
        // 20 stays with the content.
        return dy > mTouchSlop && dy > Math.abs(dx);
    }
}
