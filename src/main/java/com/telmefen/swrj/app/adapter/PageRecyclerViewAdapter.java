/*
 * RecyclerView adapter that hosts fragments as pages. Every holder is a full-size FrameLayout
 * whose id is taken from a per-position table, so the FragmentManager can place a fragment into it
 * by id. When a page is attached to the window, its fragment is either added or has its existing
 * view moved over. containerId keeps each position's generated id stable across rebinds.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Shows one fragment a page in a horizontal RecyclerView that snaps like a pager. Each page is a
 * full-size container; its fragment is added the first time the page is attached and its view is
 * moved back in when the page is reused.
 */
public class PageRecyclerViewAdapter extends RecyclerView.Adapter<PageRecyclerViewAdapter.PageHolder> {
    private FragmentManager fm;
    private Context context;
    private List<? extends Fragment> fragmentList;
    private List<String> list_Title;
    /**
     * Generated view ids, one per position; containerId grows this array on demand.
     */
    private int[] containerIds;

    public PageRecyclerViewAdapter(FragmentManager fm, Context context, List<? extends Fragment> fragmentList, List<String> list_Title) {
        this.fm = fm;
        this.context = context;
        this.fragmentList = fragmentList;
        this.list_Title = list_Title;
    }

    public CharSequence getPageTitle(int position) {
        return list_Title != null && position < list_Title.size() ? list_Title.get(position) : "";
    }

    private int containerId(int position) {
        // The array is rebuilt only when the fragment list has grown. Existing ids are copied so
        // pages keep them, and new slots get View.generateViewId(); for example, 3 ids and 5
        // fragments keep the 3 ids and generate 2.
        if (containerIds == null || containerIds.length < fragmentList.size()) {
            int[] ids = new int[fragmentList.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = containerIds != null && i < containerIds.length ? containerIds[i] : View.generateViewId();
            }
            containerIds = ids;
        }
        return containerIds[position];
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(context);
        // MATCH_PARENT in both directions makes each page fill the RecyclerView.
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // A recycled holder takes this position's id, and page records which fragment the holder
        // shows.
        holder.container.setId(containerId(position));
        holder.page = position;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PageHolder holder) {
        super.onViewAttachedToWindow(holder);
        // page is -1 for a holder that was never bound, and it can exceed the size of a list that
        // has shrunk; such pages stay empty.
        if (holder.page < 0 || holder.page >= fragmentList.size()) {
            return;
        }
        Fragment fragment = fragmentList.get(holder.page);
        if (!fragment.isAdded()) {
            // Adding happens on attach because the FragmentManager finds the container by id in
            // the attached hierarchy. Committing now makes the view appear at once, and allowing
            // state loss keeps the add from being refused after state is saved.
            fm.beginTransaction().add(holder.container.getId(), fragment).commitNowAllowingStateLoss();
        } else if (fragment.getView() != null && fragment.getView().getParent() != holder.container) {
            // The fragment's view may still sit in a holder that was recycled for another page. It
            // is removed from there and becomes this container's only child.
            View view = fragment.getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            holder.container.removeAllViews();
            holder.container.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        /**
         * Position bound to this holder, -1 until onBindViewHolder sets it.
         */
        int page = -1;

        PageHolder(FrameLayout itemView) {
            super(itemView);
            container = itemView;
        }
    }
}
