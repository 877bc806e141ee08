/*
 * Builds a down and an up touch event at the given point and dispatches them to the activity, so
 * they pass through its usual touch handling. A null activity is ignored.
 */
package com.telmefen.swrj.app.base.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Taps the activity's window at a point (in pixels), as a finger would: a press and a release.
 */
public class AutoTouch {

    public void autoClickPos(final Activity activity, final double x, final double y) {
        if (activity == null) {
            return;
        }
        // Touch events are dispatched on the UI thread, so this may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long downTime = SystemClock.uptimeMillis();
                MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, (float) x, (float) y, 0);
                // The up event shares the down event's downTime and is stamped 50 ms later at the
                // same point.
                MotionEvent up = MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, (float) x, (float) y, 0);
                activity.dispatchTouchEvent(down);
                activity.dispatchTouchEvent(up);
                // Both events go back to the pool after dispatch and must not be used afterwards.
                down.recycle();
                up.recycle();
            }
        });
    }
}
