/*
 * Adds an item-click listener slot and a grid/list display flag to conversation adapters; changing
 * the flag redraws every row.
 */
package com.tencent.qcloud.tim.demo.adapter;

import android.widget.AdapterView;

import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;

public abstract class BaseFansListAdapter extends IConversationAdapter {

    public AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isGride() {
        return isGride;
    }

    public void setGride(boolean gride) {
        isGride = gride;
        notifyDataSetChanged();
    }

    /**
     * Starts as grid; subclasses read it to choose view types.
     */
    public boolean isGride = true;

}
