package com.telmefen.swrj.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the tab screens that load their pages lazily (each page fragment loads its data
 * when it is shown). It keeps ViewPager's smallest offscreen limit, one page each side; its
 * listener type is ViewPager's, so both setOnPageChangeListener and addOnPageChangeListener
 * listeners hear every page change.
 */
public class NoPreloadViewPager extends ViewPager {

    /**
     * This interface adds no methods, so any implementation also works with ViewPager's listener
     * methods.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
