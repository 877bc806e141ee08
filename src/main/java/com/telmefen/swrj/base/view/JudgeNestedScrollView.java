package com.telmefen.swrj.base.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A NestedScrollView that leaves sideways moves to its children (horizontal lists, pagers): it
 * takes over a touch only when the move is more vertical than horizontal.
 */
public class JudgeNestedScrollView extends NestedScrollView {

    private float downX;
    private float downY;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning false here leaves the event with the child. A later, more vertical
                // move can still be intercepted. An equal move stays with the scroll view.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
        }
        // super also receives DOWN, so its own drag tracking starts from the same point.
        return super.onInterceptTouchEvent(ev);
    }
}
