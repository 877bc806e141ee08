/*
 * ViewPager made to page vertically. A page transformer cancels the normal horizontal slide and
 * moves each page along Y instead. Touch events have their X and Y swapped, scaled to the view's
 * size, before ViewPager sees them, so a vertical drag reads as a horizontal swipe.
 */
package com.telmefen.live.bylivesdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下滑动翻页的ViewPager：页面按纵向排列，触摸事件的横纵坐标互换后交给ViewPager处理
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 把横向翻页的位移换成纵向
     */
    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
                // A translation X of -width*position undoes ViewPager's own horizontal offset, and
                // a Y of position*height places the page above or below; for example, position 1
                // sits one full height below.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            }
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is zero, so the event is returned unchanged instead of dividing
        // by zero.
        if (width == 0 || height == 0) {
            return ev;
        }
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time maps the point back to its original coordinates, because the
        // scaled swap undoes itself; children therefore receive the real touch point.
        swapXY(ev);//还原坐标，交给子控件
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
