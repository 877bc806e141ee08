package com.bycc.loadmorewrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

/**
 * Builds a LoadMoreAdapter around a list adapter:
 * LoadMoreWrapper.with(adapter).setFooterView(...).setNoMoreView(...).setLoadFailedView(...)
 * .setShowNoMoreEnabled(...).setListener(...).into(recyclerView).
 */
public class LoadMoreWrapper {

    private final LoadMoreAdapter mLoadMoreAdapter;

    private LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mLoadMoreAdapter = new LoadMoreAdapter(adapter);
    }

    public static LoadMoreWrapper with(RecyclerView.Adapter adapter) {
        return new LoadMoreWrapper(adapter);
    }

    public LoadMoreWrapper setFooterView(int resId) {
        mLoadMoreAdapter.mFooterRes = resId;
        return this;
    }

    public LoadMoreWrapper setNoMoreView(int resId) {
        mLoadMoreAdapter.mNoMoreRes = resId;
        return this;
    }

    public LoadMoreWrapper setLoadFailedView(int resId) {
        mLoadMoreAdapter.mLoadFailedRes = resId;
        return this;
    }

    public LoadMoreWrapper setShowNoMoreEnabled(boolean enabled) {
        mLoadMoreAdapter.setShowNoMoreEnabled(enabled);
        return this;
    }

    public LoadMoreWrapper setLoadMoreEnabled(boolean enabled) {
        mLoadMoreAdapter.setLoadMoreEnabled(enabled);
        return this;
    }

    public LoadMoreWrapper setListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        mLoadMoreAdapter.setListener(listener);
        return this;
    }

    /** Sets the wrapped adapter on the list and gives it back. */
    public LoadMoreAdapter into(RecyclerView recyclerView) {
        // The loading footer exists from the start, so the listener can reach its views.
        mLoadMoreAdapter.mFooterView = LayoutInflater.from(recyclerView.getContext())
                .inflate(mLoadMoreAdapter.mFooterRes, recyclerView, false);
        recyclerView.setAdapter(mLoadMoreAdapter);
        return mLoadMoreAdapter;
    }
}
