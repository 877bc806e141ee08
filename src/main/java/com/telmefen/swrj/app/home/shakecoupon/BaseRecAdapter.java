package com.telmefen.swrj.app.home.shakecoupon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller keeps: a subclass makes its holder (onCreateHolder,
 * inflating with getViewByRes) and fills it for one item (onHolder). context is the list's, known
 * once the first holder is made.
 */
public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Held by reference, not copied. A null list counts as empty.
     */
    private List<T> list;
    protected Context context;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> list) {
        this.list = list;
    }

    public List<T> getData() {
        return list;
    }

    public abstract K onCreateHolder();

    public abstract void onHolder(K holder, T bean, int position);

    /**
     * Inflates a row layout for the list, laid out by the list but not added to it.
     */
    public View getViewByRes(int res) {
        // Needs context and parent, which are set only by onCreateViewHolder. Called before the
        // first holder is made, context is still null.
        return LayoutInflater.from(context).inflate(res, parent, false);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        this.parent = parent;
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // A null list is never bound, since the count is then 0.
        onHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
