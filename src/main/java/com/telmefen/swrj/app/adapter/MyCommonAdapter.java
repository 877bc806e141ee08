package com.telmefen.swrj.app.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes every row bind to the listener; with no listener set, rows are bound with nothing.
 */
public class MyCommonAdapter<T> extends CommonAdapter<T> {

    /**
     * Both constructors point this at the list the base adapter shows, so edits here reach the
     * displayed rows.
     */
    protected List<T> datas = new ArrayList<>();
    public MyCommonListenner listenner;

    public MyCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, T item, int position) {
        if (listenner != null) {
            listenner.convert(holder, item, position);
        }
    }


    /**
     * Replaces the held data with the given list.
     *
     * @param data
     */
    public void setData(List<T> data) {
        // Clears before copying, so passing getData() itself leaves the list empty.
        datas.clear();
        datas.addAll(data);
    }

    public void clearData() {
        datas.clear();
    }

    /**
     * Appends the given list to the held data.
     *
     * @param data
     */
    public void addData(List<T> data) {
        datas.addAll(data);
    }

    public List<T> getData() {
        return datas;
    }

    public MyCommonAdapter(Context context, int layoutId, List<T> datas, MyCommonListenner listenner) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.listenner = listenner;
    }

    public interface MyCommonListenner<T>{

        void convert(ViewHolder holder, T item, int position);
    }
}
