/*
 * Feeds an endlessly scrolling comment list: position 0 is a transparent spacer, and each later
 * position shows a barrage picked by cycling through the list set by notifyData.
 */
package com.telmefen.live.bylivesdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.bean.BarrageInfo;

import java.util.ArrayList;

public class BarrageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_TRANSPARENT = 0;
    private static final int VIEW_TYPE_BARRAGE = 1;

    private Context context;
    /**
     * Cached size of barrages; it stays 0 until notifyData runs, which makes onBindViewHolder skip
     * the barrage rows.
     */
    private int barrageCount;
    private ArrayList<BarrageInfo> barrages;

    public BarrageAdapter(Context context) {
        this.context = context;
    }

    public void notifyData(ArrayList<BarrageInfo> barrages) {
        this.barrages = barrages;
        barrageCount = barrages.size();
        // 注意：更新全部item，造成的开销比较大。后期数据更新，直接插入即可（最新发送的评论显示在第一位，其他信息往下顺延才对）。
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the very first row is the spacer, and onBindViewHolder binds no data to it.
        return position == 0 ? VIEW_TYPE_TRANSPARENT : VIEW_TYPE_BARRAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TRANSPARENT) {
            return new TransparentViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_barrage_transparent, parent, false));
        } else {
            return new BarrageViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_barrage_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BarrageViewHolder) {
            if (barrageCount == 0) {
                return;
            }
            BarrageViewHolder barrageViewHolder = (BarrageViewHolder) holder;
            // Position 1 maps to index 0 and the list then repeats; for example, with 3 barrages,
            // position 5 gives (5 - 1) % 3 = 1, the second barrage.
            barrageViewHolder.setData(barrages.get((position - 1) % barrageCount));
        }
    }

    @Override
    public int getItemCount() {
        // 这里最大无限制，要获得间隔时间，barrageCount数据。达到无限滚动的效果
        return Integer.MAX_VALUE;
    }

    private static class TransparentViewHolder extends RecyclerView.ViewHolder {
        public TransparentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
