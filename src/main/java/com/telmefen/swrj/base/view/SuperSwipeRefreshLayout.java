/*
 * The header's pull-out distance lives in mOffset, which runs from 0 (hidden) to the header height
 * (fully shown) and beyond. Touch handling and animations change mOffset, and onLayout turns it
 * into positions through requestLayout. A pull can start only while the layout is enabled, not
 * refreshing, and has a header and content, and only while the content cannot scroll further up.
 * The first child other than the header and footer is taken as the content. A release past the
 * header height sets refreshing and calls onRefresh. Any other release animates back to 0.
 */
package com.telmefen.swrj.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh around one content view, with a header view of the caller's own. Pulling the
 * content down while it is at its top slides the header in; the listener hears the distance,
 * whether letting go now would refresh (the header is fully out), and the refresh itself.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * The header moves 1 px for every 2 px the finger moves.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATE_DURATION = 200;

    private View mTarget;
    private View mHeaderView;
    private View mFooterView;
    private OnPullRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mTargetScrollWithLayout = true;
    private int mOffset;
    private int mHeaderHeight;
    /**
     * The last value reported to onPullEnable, so the listener hears only changes.
     */
    private boolean mPullEnable;
    private boolean mBeingDragged;
    private float mInitialX;
    private float mInitialY;
    /**
     * The finger position that maps to a distance of 0.
     */
    private float mInitialMotionY;
    private ValueAnimator mAnimator;
    protected final int mTouchSlop;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        if (headerView != null) {
            // Added last, so it is drawn over the content.
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Kept for a push-to-load-more that no screen uses: the footer stays hidden. */
    public void setFooterView(View footerView) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footerView;
        if (footerView != null) {
            footerView.setVisibility(GONE);
            addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    /** true: the content moves down with the header; false: the header slides over the content. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
        requestLayout();
    }

    /** Shows or hides the refreshing header; it does not call onRefresh. */
    public void setRefreshing(boolean refreshing) {
        // A repeated call does nothing, so an ongoing animation is not restarted.
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        animateOffsetTo(refreshing ? mHeaderHeight : 0);
    }

    private void ensureTarget() {
        // The cached content is searched again if it was removed from this layout.
        if (mTarget != null && mTarget.getParent() == this) {
            return;
        }
        mTarget = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mTarget = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        ensureTarget();
        if (mTarget != null) {
            // The content takes the whole inner area, while the header is measured unbounded in
            // height so it wraps its content.
            mTarget.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderHeight = mHeaderView.getMeasuredHeight();
            // While refreshing at rest, the header stays fully out even if its height changed.
            if (mRefreshing && !mBeingDragged && (mAnimator == null || !mAnimator.isRunning())) {
                mOffset = mHeaderHeight;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mTarget != null) {
            // When the content scrolls with the layout, it is pushed down by the same offset as
            // the header.
            int targetTop = top + (mTargetScrollWithLayout ? mOffset : 0);
            mTarget.layout(left, targetTop, left + mTarget.getMeasuredWidth(), targetTop + mTarget.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            // Example with a header height of 150: an offset of 0 places the header at -150
            // (hidden above), 60 places it at -90, and 150 places it at 0.
            int headerTop = top + mOffset - mHeaderHeight;
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + mHeaderHeight);
        }
    }

    private boolean canChildScrollUp() {
        // -1 asks whether the content can still scroll toward its top, which means it is not at
        // the top yet.
        return mTarget != null && mTarget.canScrollVertically(-1);
    }

    private boolean canStartPull() {
        ensureTarget();
        return isEnabled() && !mRefreshing && mHeaderView != null && mTarget != null && !canChildScrollUp();
    }

    /** Whether a move of dx, dy from the touch-down point starts a pull. */
    protected boolean isPullGesture(float dx, float dy) {
        return dy > mTouchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recorded before the pull check so that every gesture measures from its own touch-down
        // point.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialX = ev.getX();
            mInitialY = ev.getY();
            mBeingDragged = false;
        }
        if (!canStartPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    private void startDragIfPulled(MotionEvent ev) {
        if (!mBeingDragged && isPullGesture(ev.getX() - mInitialX, ev.getY() - mInitialY)) {
            mBeingDragged = true;
            // Example with a slop of 16: a touch-down at y 200 and a move to 220 start the drag
            // with the origin at 216, so the distance begins near 0 instead of jumping.
            mInitialMotionY = mInitialY + mTouchSlop;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once a drag has started it continues, even if the content could now scroll.
        if (!mBeingDragged && !canStartPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            // Reached only when no child took the touch-down. Claiming it makes the later moves
            // arrive here.
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                if (mBeingDragged) {
                    // Example with the origin at 216: the finger at 516 gives (516-216)*0.5 = 150.
                    // There is no upper limit, and moving above the origin clamps the distance to
                    // 0.
                    int distance = Math.max(0, (int) ((ev.getY() - mInitialMotionY) * DRAG_RATE));
                    setOffset(distance);
                    if (mListener != null) {
                        mListener.onPullDistance(distance);
                    }
                    boolean enable = distance >= mHeaderHeight;
                    if (enable != mPullEnable) {
                        mPullEnable = enable;
                        if (mListener != null) {
                            mListener.onPullEnable(enable);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    // Only a real ACTION_UP refreshes. A cancelled gesture always springs back.
                    if (mPullEnable && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mRefreshing = true;
                        animateOffsetTo(mHeaderHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        animateOffsetTo(0);
                    }
                    // Reset so that the next pull reports true again when it crosses the header
                    // height.
                    mPullEnable = false;
                }
                return false;
        }
        return true;
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // The offset takes effect only in onLayout, so each change asks for a new layout.
        requestLayout();
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted pull or animation continues without a
        // jump.
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
