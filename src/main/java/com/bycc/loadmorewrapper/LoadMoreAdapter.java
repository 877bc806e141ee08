package com.bycc.loadmorewrapper;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Wraps a list adapter and adds one footer row after its items: "loading more" while more can be
 * loaded, "load failed" (tap to retry) after a failure, "no more" at the end when that is wanted.
 * When the loading footer comes into view the listener is asked for the next page, once until the
 * list changes or load-more is switched on again.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_NO_MORE = Integer.MIN_VALUE + 2;
    private static final int TYPE_LOAD_FAILED = Integer.MIN_VALUE + 3;
    private static final int NONE = 0;

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    /** The handle the listener gets, to switch paging off at the end or to report a failure. */
    public class Enabled {
        public void setLoadMoreEnabled(boolean enabled) {
            LoadMoreAdapter.this.setLoadMoreEnabled(enabled);
        }

        public void setLoadFailed(boolean failed) {
            LoadMoreAdapter.this.setLoadFailed(failed);
        }
    }

    private final RecyclerView.Adapter mAdapter;
    private final Enabled mEnabled = new Enabled();
    /** The "loading more" footer; the listener finds its views here. */
    public View mFooterView;
    int mFooterRes;
    int mNoMoreRes;
    int mLoadFailedRes;
    private OnLoadMoreListener mListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mShowNoMoreEnabled;
    private boolean mLoadFailed;
    private boolean mRequested;
    private RecyclerView mRecyclerView;
    /** The wrapped list's size as last announced. */
    private int mCount;

    private final Runnable checkLoadMore = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    private final Runnable loadMore = new Runnable() {
        @Override
        public void run() {
            if (mListener != null && footerType() == TYPE_FOOTER) {
                mListener.onLoadMore(mEnabled);
            }
        }
    };

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mCount = adapter.getItemCount();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mCount = mAdapter.getItemCount();
                listChanged();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onItemRangeChanged(positionStart, itemCount, null);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                // the lists announce an appended page as a range change: a size that moved is a new list
                if (mAdapter.getItemCount() != mCount) {
                    onChanged();
                } else {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mCount = mAdapter.getItemCount();
                listChanged();
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mCount = mAdapter.getItemCount();
                listChanged();
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    void setListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public Enabled getmEnabled() {
        return mEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        int old = footerType();
        mLoadMoreEnabled = enabled;
        if (enabled) {
            mRequested = false;
        }
        footerChanged(old);
    }

    /** Whether the "no more" footer shows once loading more is switched off. */
    public void setShowNoMoreEnabled(boolean enabled) {
        int old = footerType();
        mShowNoMoreEnabled = enabled;
        footerChanged(old);
    }

    public void setLoadFailed(boolean failed) {
        int old = footerType();
        mLoadFailed = failed;
        if (!failed) {
            mRequested = false;
        }
        footerChanged(old);
    }

    private int footerType() {
        if (mLoadFailed) {
            return TYPE_LOAD_FAILED;
        }
        if (mLoadMoreEnabled) {
            return TYPE_FOOTER;
        }
        return mShowNoMoreEnabled ? TYPE_NO_MORE : NONE;
    }

    private void listChanged() {
        mRequested = false;
        if (mRecyclerView != null) {
            mRecyclerView.post(checkLoadMore);
        }
    }

    /** Tells the list about a footer that came, went or changed its kind. */
    private void footerChanged(final int oldType) {
        final int newType = footerType();
        if (oldType == newType) {
            // Switched on again with the footer already showing: it may be on screen now.
            if (mRecyclerView != null) {
                mRecyclerView.post(checkLoadMore);
            }
            return;
        }
        if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyFooter(oldType, newType);
                }
            });
        } else {
            notifyFooter(oldType, newType);
        }
    }

    private void notifyFooter(int oldType, int newType) {
        int position = mAdapter.getItemCount();
        if (oldType == NONE) {
            notifyItemInserted(position);
        } else if (newType == NONE) {
            notifyItemRemoved(position);
        } else {
            notifyItemChanged(position);
        }
        if (mRecyclerView != null) {
            mRecyclerView.post(checkLoadMore);
        }
    }

    /** Asks for the next page when the loading footer is on screen and nothing is pending. */
    private void checkLoadMore() {
        if (mRecyclerView == null || mListener == null || mRequested || footerType() != TYPE_FOOTER) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm != null && lm.findViewByPosition(getItemCount() - 1) != null) {
            requestMore();
        }
    }

    private void requestMore() {
        mRequested = true;
        mListener.onLoadMore(mEnabled);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + (footerType() == NONE ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mAdapter.getItemCount()) {
            return footerType();
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position >= mAdapter.getItemCount() ? RecyclerView.NO_ID : mAdapter.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            // A row shown twice at once (change animations) gets its own copy of the footer.
            if (mFooterView == null || mFooterView.getParent() != null) {
                mFooterView = inflater.inflate(mFooterRes, parent, false);
            }
            return new FooterHolder(mFooterView);
        }
        if (viewType == TYPE_NO_MORE) {
            return new FooterHolder(inflater.inflate(mNoMoreRes, parent, false));
        }
        if (viewType == TYPE_LOAD_FAILED) {
            View view = inflater.inflate(mLoadFailedRes, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the failure row tries again.
                    setLoadMoreEnabled(true);
                    setLoadFailed(false);
                }
            });
            return new FooterHolder(view);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            if (getItemViewType(position) == TYPE_FOOTER && mListener != null && !mRequested) {
                // Asked once the layout pass is over, after the list's own scroll listeners have
                // seen it, and not while the list is computing its layout.
                mRequested = true;
                if (mRecyclerView != null) {
                    mRecyclerView.post(loadMore);
                } else {
                    mListener.onLoadMore(mEnabled);
                }
            }
            return;
        }
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FooterHolder) {
            onBindViewHolder(holder, position);
            return;
        }
        mAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            // The footer takes a whole row of a grid.
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position >= mAdapter.getItemCount()) {
                        return grid.getSpanCount();
                    }
                    return lookup.getSpanSize(position);
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        mAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
