/*
 * Moves the registered overlay views sideways with the finger and leaves the other children in
 * place. onInterceptTouchEvent decides whether a horizontal move in the wanted direction is a
 * drag. onTouchEvent then follows the finger from the base position, either in place or fully off.
 * On release it either finishes the clear or restore, or snaps back. animateTo starts from the
 * last translation, so taps and animations can interrupt each other without a jump.
 */
package com.telmefen.swrj.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * "Clear screen" over a video: a sideways swipe in the slide direction pushes the added clear
 * views (the overlay of texts and buttons) off the screen, a swipe back brings them again.
 */
public class ClearScreenLayout extends FrameLayout {

    public enum SlideDirection {
        LEFT, RIGHT
    }

    public interface OnSlideClearListener {
        void onCleared();

        void onRestored();
    }

    private static final int ANIMATE_DURATION = 200;

    /**
     * No duplicates, so a view is moved only once per step.
     */
    private final List<View> clearViews = new ArrayList<>();
    private SlideDirection direction = SlideDirection.RIGHT;
    private OnSlideClearListener listener;
    /**
     * true once the views sit fully off screen. It decides which direction of swipe is accepted
     * and where a drag starts.
     */
    private boolean cleared;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * The last applied offset, which is the start value of the next animation.
     */
    private float translation;
    private ValueAnimator animator;
    private final int touchSlop;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addClearViews(View... views) {
        for (View view : views) {
            if (!clearViews.contains(view)) {
                clearViews.add(view);
            }
        }
    }

    public int getClearViewSize() {
        return clearViews.size();
    }

    public void setSlideDirection(SlideDirection direction) {
        this.direction = direction;
    }

    public void setOnSlideListener(OnSlideClearListener listener) {
        this.listener = listener;
    }

    /** Brings the clear views back into place, animated; the listener is not called. */
    public void restoreWithAnim() {
        // Set first, so the next swipe is treated as a clear again.
        cleared = false;
        animateTo(0);
    }

    /** +1 when clearing moves views to the right, -1 to the left. */
    private int sign() {
        return direction == SlideDirection.RIGHT ? 1 : -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Clearing moves with the direction, restoring against it.
                boolean wanted = cleared ? dx * sign() < 0 : dx * sign() > 0;
                // Example with touchSlop 8: dx 20 and dy 5 starts a drag, while dx 20 and dy 30 is
                // left to the children as a vertical move.
                if (!clearViews.isEmpty() && wanted && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Moving the start point here makes the drag begin at base with no jump by the
                    // slop distance.
                    downX = ev.getX();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move that no child took reaches this method without passing through intercept, so the
        // drag test is run here too. ACTION_DOWN is claimed so that the later moves arrive.
        if (!dragging && (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !onInterceptTouchEvent(ev))) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && !clearViews.isEmpty();
        }
        int width = getWidth();
        // Example with RIGHT and a width of 1080: cleared views sit at 1080, otherwise at 0.
        float base = cleared ? sign() * width : 0;
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float t = base + dx;
                // Kept between "in place" and "fully off".
                setTranslation(sign() > 0 ? Math.max(0, Math.min(width, t)) : Math.min(0, Math.max(-width, t)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Example with a width of 1080: the move must exceed 360 px, otherwise the views
                // return to base.
                boolean far = Math.abs(dx) > width / 3f;
                if (far && !cleared) {
                    cleared = true;
                    animateTo(sign() * width);
                    if (listener != null) {
                        listener.onCleared();
                    }
                } else if (far) {
                    cleared = false;
                    animateTo(0);
                    if (listener != null) {
                        listener.onRestored();
                    }
                } else {
                    animateTo(base);
                }
                return true;
        }
        return true;
    }

    private void setTranslation(float t) {
        translation = t;
        for (View view : clearViews) {
            view.setTranslationX(t);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so a drag during an animation carries on from where the
        // views are.
        animator = ValueAnimator.ofFloat(translation, target);
        animator.setDuration(ANIMATE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslation((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
