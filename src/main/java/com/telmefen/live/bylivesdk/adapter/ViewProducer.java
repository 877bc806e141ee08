package com.telmefen.live.bylivesdk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Module : Module : 直播-adapter
 * Description : 定义获取头view，尾view，空view接口。
 */
public interface ViewProducer {

    /**
     * Header and empty view types sit in high bits (bits 29 and 30) so they are distinct from each
     * other and from small adapter-defined item types.
     */
    int VIEW_TYPE_HEADER = 1 << 29;

    int VIEW_TYPE_EMPTY = 1 << 30;

    /**
     * 动态创建头viewholder
     *
     * @param parent 父view
     * @return viewholder
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * 绑定viewholder数据
     *
     * @param holder viewholder
     */
    void onBindViewHolder(RecyclerView.ViewHolder holder);

    /**
     * Plain holder for an empty view; it adds nothing to RecyclerView.ViewHolder beyond wrapping
     * the given item view.
     */
    class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {

        public DefaultEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
