/*
 * Shared base for live-list adapters that holds a public click listener and a grid-or-list flag,
 * which starts as grid.
 */
package com.telmefen.live.bylivesdk.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

public abstract class BaseLiveListAdapter extends RecyclerView.Adapter {

    public AdapterView.OnItemClickListener onItemClickListener;
    public boolean isGride = true;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public boolean isGride() {
        return isGride;
    }

    public void setGride(boolean gride) {
        // Rebinding every item after the change lets each row reflect the new mode.
        isGride = gride;
        notifyDataSetChanged();
    }

}
