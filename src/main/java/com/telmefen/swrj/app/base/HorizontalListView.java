/*
 * Lays out one child per adapter item in a single row. resetItems builds the children, onMeasure
 * sizes each one at its natural size, and onLayout places them left to right and records the total
 * content width. A GestureDetector turns drags into horizontal scrolls clamped to that width and
 * turns taps into item clicks. mContentWidth is only set by a layout pass, so before the first
 * layout the maximum scroll is zero.
 */
package com.telmefen.swrj.app.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * List that lays its adapter's items out in one row and scrolls them sideways with a drag.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Current data source; the observer is moved to whichever adapter is set.
     */
    private ListAdapter mAdapter;
    /**
     * Sum of the children's measured widths from the last onLayout; it sets the scroll limit.
     */
    private int mContentWidth;
    private final GestureDetector mGesture;

    /**
     * Any data change or invalidation rebuilds every child and returns the scroll to the start.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems();
        }

        @Override
        public void onInvalidated() {
            resetItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the view keeps
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int max = Math.max(0, mContentWidth - getWidth());
                // Clamps the new offset to between 0 and content width minus view width; for
                // example, with content 1000, width 400 and scrollX 550, a drag of 80 gives 630,
                // which is clamped to 600.
                int x = Math.max(0, Math.min(max, getScrollX() + (int) distanceX));
                scrollTo(x, 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap into content coordinates, the frame children are laid out in,
                // by adding the current scroll offset.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index is used as the adapter position; this works because
                        // resetItems adds exactly one child per item, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        resetItems();
    }

    private void resetItems() {
        // Every child is rebuilt from scratch, and no convertView is passed, so the adapter
        // creates a new view for each item.
        removeAllViewsInLayout();
        // Resets the scroll, because the old offset may lie past the end of the new content.
        scrollTo(0, 0);
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Adding children in layout avoids one layout request per child; the single
                // requestLayout below covers all of them.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured UNSPECIFIED in both directions, so each takes its own desired
            // size regardless of its LayoutParams or the row height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width is whatever the parent offers; height is the tallest child, resolved against the
        // parent's height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit at the top with no vertical centring; for example, widths 120 and 80
            // give left edges 0 and 120 and a content width of 200.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mContentWidth = x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to the default handling only when the detector does not consume the event.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public View getSelectedView() {
        // The view keeps no selection, so there is never a selected view.
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Scrolls so the item's left edge aligns with the view's left edge, clamped to the last
        // scrollable offset; positions out of range are ignored.
        if (position >= 0 && position < getChildCount()) {
            int max = Math.max(0, mContentWidth - getWidth());
            scrollTo(Math.min(max, getChildAt(position).getLeft()), 0);
        }
    }
}
