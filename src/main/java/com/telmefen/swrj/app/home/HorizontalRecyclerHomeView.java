/*
 * A RecyclerView that, on every touch it receives, asks its nearest PageRecyclerView ancestor not
 * to intercept the gesture, so this inner list keeps the touch instead of the outer pager.
 */
package com.telmefen.swrj.app.home;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.bycc.recyclerpager.PageRecyclerView;

public class HorizontalRecyclerHomeView  extends RecyclerView {
    public HorizontalRecyclerHomeView(Context context) {
        super(context);
    }

    public HorizontalRecyclerHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerHomeView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {

        //阻止外层PageRecyclerView拦截事件
        //用于解决recylerview 之间的冲突，没做兼容处理
        try {
            // Walks up the parents until one is a PageRecyclerView. If there is none, the walk
            // reaches a null parent and the exception is swallowed, so the touch is dispatched as
            // usual.
            ViewParent p = this;
            while (!((p = p.getParent()) instanceof PageRecyclerView )) {
            }
            p.requestDisallowInterceptTouchEvent(true);
        } catch (Exception e2) {

        }
        // The event is always passed on to RecyclerView's own handling after the request.
        return super.dispatchTouchEvent(e);
    }

}
