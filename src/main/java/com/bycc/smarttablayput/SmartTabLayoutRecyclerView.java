package com.bycc.smarttablayput;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.adapter.PageRecyclerViewAdapter;

/**
 * A scrolling tab strip for a RecyclerView pager: one tab per page, titled by the pager's
 * PageRecyclerViewAdapter, with a line under the selected one. Tapping a tab turns the pager;
 * turning the pager selects the tab.
 */
public class SmartTabLayoutRecyclerView extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private RecyclerView recyclerView;
    private ColorStateList tabTextColor;
    private int currentItem;

    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            populateTabs();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            populateTabs();
        }
    };

    public SmartTabLayoutRecyclerView(Context context) {
        this(context, null);
    }

    public SmartTabLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density + 0.5f);
        tabPadding = (int) (12 * density + 0.5f);
        indicatorPaint.setColor(0xFFFF5000);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getLayoutManager() instanceof LinearLayoutManager) {
                    int position = ((LinearLayoutManager) rv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        selectTab(position);
                    }
                }
            }
        });
        populateTabs();
    }

    /** Keeps the tabs in step with the pager's adapter; register it on that adapter. */
    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return adapterDataObserver;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        selectTab(position);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void setDefaultTabTextColor(ColorStateList colors) {
        tabTextColor = colors;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(colors);
        }
    }

    /** The indicator line takes the first colour given. */
    public void setSelectedIndicatorColors(int... colors) {
        if (colors.length > 0) {
            indicatorPaint.setColor(colors[0]);
            invalidate();
        }
    }

    private void populateTabs() {
        tabStrip.removeAllViews();
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setMinHeight(tabPadding * 3);
            if (adapter instanceof PageRecyclerViewAdapter) {
                tab.setText(((PageRecyclerViewAdapter) adapter).getPageTitle(i));
            }
            if (tabTextColor != null) {
                tab.setTextColor(tabTextColor);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selectTab(Math.min(currentItem, Math.max(0, tabStrip.getChildCount() - 1)));
    }

    private void selectTab(int position) {
        currentItem = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        final View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Brings the selected tab to the middle where the strip can scroll.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabStrip.getChildAt(currentItem);
        if (tab != null) {
            int bottom = getHeight() - getPaddingBottom();
            canvas.drawRect(tab.getLeft() + tabPadding, bottom - indicatorHeight, tab.getRight() - tabPadding, bottom, indicatorPaint);
        }
    }
}
