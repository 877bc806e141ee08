/*
 * Scroll listener that asks a subclass for the next page when the list nears its end. A rise in
 * the item count past previousTotal is taken as the sign that the pending page arrived.
 */
package com.telmefen.swrj.app.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public int previousTotal = 0;
    /**
     * True while a page is pending; cleared once the item count grows beyond previousTotal.
     */
    private boolean loading = true;
    public int visibleThreshold = 8;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private int current_page = 1;
    private boolean isHasMore = true;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }



    public boolean isHasMore() {
        return isHasMore;
    }

    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    /** The last load failed: the next scroll near the end asks for the same page again. */
    public void loadFailed() {
        current_page--;
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // With 20 items, 6 on screen and a threshold of 8, a load starts once the first visible
        // position reaches 6, since 20 - 6 <= 6 + 8.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold) && totalItemCount != 0 && isHasMore) {
            // End has been reached
            current_page++;
            onLoadMore(current_page);
            // Set after onLoadMore, so no further page is requested until the count grows or
            // loadFailed runs.
            loading = true;
        }
    }

    /**
     * Restarts paging at page 1 and leaves isHasMore unchanged.
     */
    public void reset(int previousTotal, boolean loading ) {
        this.previousTotal = previousTotal;
        this.loading = loading;
        this.current_page = 1;
    }

    public abstract void onLoadMore(int current_page);
}
