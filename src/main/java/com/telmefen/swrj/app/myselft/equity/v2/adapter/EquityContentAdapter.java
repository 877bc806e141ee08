/*
 * Turns a shared list of maps into grid cells, reusing recycled views through a ViewHolder kept in
 * each view's tag. Each cell shows the item's "title" as text and loads its "image" URL with
 * Glide, with default images from ImageUtils.
 */
package com.telmefen.swrj.app.myselft.equity.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ImageUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 权益中心里当前（或下一）等级的权益格子：每项一个图标和名称（"image"、"title"）。
 */
public class EquityContentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Every element must be a Map, because getView casts each one.
     */
    private ArrayList list;

    /**
     * The list is kept by reference; the fragment refills it and calls notifyDataSetChanged.
     */
    public EquityContentAdapter(Context mContext, ArrayList list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change when the list is refilled.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A cell is inflated only when no recycled view is passed in. The holder then saves the
        // repeated findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_equity_content, viewGroup, false);
            holder = new ViewHolder();
            holder.iv_equity_img = (ImageView) view.findViewById(R.id.iv_equity_img);
            holder.tv_equity_name = (TextView) view.findViewById(R.id.tv_equity_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map item = (Map) list.get(i);
        // String.valueOf(null) returns "null", so an item without "title" shows that word.
        holder.tv_equity_name.setText(String.valueOf(item.get("title")));
        // Loading into a recycled ImageView makes Glide replace any request still running for the
        // cell's earlier item.
        Glide.with(mContext).load(String.valueOf(item.get("image")))
                .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                .into(holder.iv_equity_img);
        return view;
    }

    class ViewHolder {
        ImageView iv_equity_img;
        TextView tv_equity_name;
    }
}
