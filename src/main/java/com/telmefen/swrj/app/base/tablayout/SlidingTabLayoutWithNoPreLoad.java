/*
 * Adapts the parent's tab strip to a NoPreloadViewPager. Its own listener forwards scroll and
 * select events to the parent's onPagerScrolled and onPagerSelected. setTitles builds the titles
 * from that pager's adapter, and showPage is overridden so that taps and setCurrentTab move this
 * pager.
 */
package com.telmefen.swrj.app.base.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.telmefen.swrj.base.view.NoPreloadViewPager;

/**
 * The tab strip of SlidingTabLayout for a NoPreloadViewPager (pages that load only when shown).
 */
public class SlidingTabLayoutWithNoPreLoad extends SlidingTabLayout {
    /**
     * This setViewPager does not set the parent's private pager field, so only this field reaches
     * the NoPreloadViewPager.
     */
    private NoPreloadViewPager mViewPager;

    public SlidingTabLayoutWithNoPreLoad(Context context) {
        super(context);
    }

    public SlidingTabLayoutWithNoPreLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayoutWithNoPreLoad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(NoPreloadViewPager viewPager) {
        mViewPager = viewPager;
        // A new listener is added on each call.
        viewPager.addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onPagerScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                onPagerSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setTitles(viewPager.getAdapter(), viewPager.getCurrentItem());
    }

    @Override
    protected void showPage(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }
}
