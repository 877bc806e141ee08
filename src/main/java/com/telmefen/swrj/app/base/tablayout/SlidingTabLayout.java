/*
 * Keeps a row of title views in step with a pager. setViewPager registers a listener and rebuilds
 * the titles through setTitles. The pager's scroll and select callbacks set mCurrentTab and
 * mCurrentPositionOffset, and onDraw and scrollToCurrentTab read those two fields to place the
 * indicator and the scroll position. Taps and setCurrentTab go out through showPage, which a
 * subclass can send to another pager. The layout setters reapply parameters to the title views
 * already built, so they work before or after the titles exist.
 */
package com.telmefen.swrj.app.base.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable tab strip for a ViewPager: one title per page (the adapter's page titles), the
 * selected title in the select colour, and an indicator line under it that follows the pager's
 * scrolling. A tap on a title shows its page; the strip scrolls to keep the selected title in
 * view. With setTabSpaceEqual(true) the titles share the width (or take setTabWidth's dp each).
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mTabCount;
    private int mCurrentTab;
    /**
     * Fraction of the way the pager has scrolled from mCurrentTab toward the next page; it is 0
     * once a page is selected.
     */
    private float mCurrentPositionOffset;
    /** A tab chosen with setCurrentTab before the pager was set, applied by setViewPager. */
    private int mPendingTab = -1;

    private int mIndicatorColor = 0xFFFF5847;
    private int mTextSelectColor = 0xFFFF5847;
    private int mTextUnselectColor = 0xFF666666;
    private boolean mTabSpaceEqual = false;
    /**
     * Zero or less means no fixed width; a positive value, in dp, wins over mTabSpaceEqual in
     * updateTabLayout.
     */
    private float mTabWidth = -1;
    private final int mTabPadding;
    private final int mIndicatorHeight;

    /**
     * Held in a field so setViewPager can remove it before adding it again.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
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
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport makes the container at least as wide as the strip, so weighted
        // equal-space titles can stretch across it.
        setFillViewport(true);
        // Without this the indicator in onDraw would not be painted.
        setWillNotDraw(false);
        setClipChildren(false);
        setHorizontalScrollBarEnabled(false);
        // Fixed at construction, for example 30 px and 6 px at density 3.
        mTabPadding = dp2px(10);
        mIndicatorHeight = dp2px(2);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removing first leaves a single registration when the same pager is set more than once.
        viewPager.removeOnPageChangeListener(mPageListener);
        viewPager.addOnPageChangeListener(mPageListener);
        setTitles(viewPager.getAdapter(), viewPager.getCurrentItem());
    }

    /**
     * Rebuilds the titles from the adapter's page titles and selects current (or the tab chosen
     * with setCurrentTab before there was a pager).
     */
    protected void setTitles(PagerAdapter adapter, int current) {
        mTabsContainer.removeAllViews();
        mTabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        updateTabLayout();
        // The pending tab is used only if it is in range. For example, a pending 2 with 5 pages
        // gives 2; with 2 pages it is dropped and the pager's current page is used.
        int select = mPendingTab >= 0 && mPendingTab < mTabCount ? mPendingTab : current;
        mPendingTab = -1;
        // Clamped into the tab range; with no tabs, min gives -1 and max lifts it to 0.
        mCurrentTab = Math.max(0, Math.min(select, mTabCount - 1));
        mCurrentPositionOffset = 0;
        // The pager is moved only when the selection differs from its own page, so a plain
        // setViewPager leaves the pager where it is.
        if (mTabCount > 0 && select != current) {
            showPage(mCurrentTab);
        }
        updateTabSelection();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title that is already selected does nothing.
                if (mCurrentTab != position) {
                    showPage(position);
                }
            }
        });
        mTabsContainer.addView(tv);
    }

    private void updateTabLayout() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            LinearLayout.LayoutParams params;
            // A fixed width wins, then equal weights, then the title's own width.
            if (mTabWidth > 0) {
                params = new LinearLayout.LayoutParams(dp2px(mTabWidth), LayoutParams.MATCH_PARENT);
            } else if (mTabSpaceEqual) {
                // Zero width with weight 1 splits the container evenly, e.g. three titles in a 900
                // px strip get 300 px each.
                params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            } else {
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // the vertical padding keeps the indicator under the text when the strip wraps its content
            tab.setPadding(mTabPadding, mTabPadding / 2, mTabPadding, mTabPadding / 2 + mIndicatorHeight);
            tab.setLayoutParams(params);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        // Redraws the indicator under the newly selected title.
        invalidate();
    }

    /**
     * Shows the page of a tapped or chosen tab; the subclass for another pager overrides it.
     */
    protected void showPage(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    protected void onPagerScrolled(int position, float positionOffset) {
        // During a drag this is the page to the left of the scroll. Text colours change only in
        // onPagerSelected.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    protected void onPagerSelected(int position) {
        mCurrentTab = position;
        mCurrentPositionOffset = 0;
        updateTabSelection();
        scrollToCurrentTab();
    }

    private void scrollToCurrentTab() {
        // Callbacks can arrive before the titles are built, or refer to a page past the last
        // title.
        if (mTabCount <= 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // The offset follows the drag. With offset 0.5 on a 200 px tab at left 400 in a 600 px
        // strip, offset is 100 and x = 400 + 100 - 200 = 300.
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        // keep the current title in the middle of the strip
        int x = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // A title near the start would give a negative x, so it is clamped to 0.
        smoothScrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabCount <= 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        float left = current.getLeft();
        float right = current.getRight();
        // The edges slide toward the next title in proportion to the offset. With the current
        // title at 0..200, the next at 200..500 and offset 0.5, the indicator spans 100..350
        // before padding.
        if (mCurrentPositionOffset > 0 && mCurrentTab < mTabCount - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        mIndicatorPaint.setColor(mIndicatorColor);
        int bottom = getHeight();
        // The bar is inset by the tab padding on both sides and fills the bottom mIndicatorHeight
        // pixels of the strip.
        canvas.drawRect(left + mTabPadding, bottom - mIndicatorHeight, right - mTabPadding, bottom, mIndicatorPaint);
    }

    public void setCurrentTab(int currentTab) {
        // Before the titles exist, the choice is kept for setTitles. Afterwards, out-of-range
        // values are ignored.
        if (mTabCount == 0) {
            mPendingTab = currentTab;
        } else if (currentTab >= 0 && currentTab < mTabCount) {
            mCurrentTab = currentTab;
            showPage(currentTab);
            updateTabSelection();
        }
    }

    public TextView getTitleView(int tab) {
        // ViewGroup.getChildAt gives null for an index outside the titles.
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        updateTabLayout();
    }

    /**
     * Width of each title in dp.
     */
    public void setTabWidth(float tabWidth) {
        mTabWidth = tabWidth;
        updateTabLayout();
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, so 28 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
