/*
 * Shows search keywords in a RecyclerView, one row per map, taking each row's text from the map's
 * "kw" entry. Every bind attaches a fresh click listener that carries that row's keyword and
 * forwards it, with the clicked view, to the callback registered through setOnitemclickLister.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.swrj.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SerachKeyWorkAdapter extends RecyclerView.Adapter<SerachKeyWorkAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Backing rows. The constructor replaces this list with the caller's list, so any changes the
     * caller makes show up here once the adapter is notified.
     */
    ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private OnitemclickLister onitemclickLister;

    public void setOnitemclickLister(OnitemclickLister onitemclickLister) {
        this.onitemclickLister = onitemclickLister;
    }

    public SerachKeyWorkAdapter(ArrayList<HashMap<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.serachkeyworkadapter_group_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // A row map without a "kw" entry yields null here, which the emptiness check below treats
        // the same as an empty string.
        String keyword = list.get(i).get("kw");
        // When the keyword is empty, setText is skipped and the TextView keeps whatever text it
        // already had.
        if (!TextUtils.isEmpty(keyword)) {
            viewHolder.keywork.setText(keyword);
        }
        // The listener captures the callback that is current at bind time, so a callback set later
        // only reaches rows bound after that.
        viewHolder.itemView.setOnClickListener(new MyclickLister(keyword, onitemclickLister));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView keywork;

        public ViewHolder(View view) {
            super(view);
            keywork = view.findViewById(R.id.keyword_txt);
        }
    }

    public class MyclickLister implements View.OnClickListener {
        private String keywork = "";
        private OnitemclickLister onitemclickLister;

        public MyclickLister(String keywork, OnitemclickLister onitemclickLister) {
            this.keywork = keywork;
            this.onitemclickLister = onitemclickLister;
        }

        @Override
        public void onClick(View view) {
            // With no callback registered, the click is ignored.
            if (onitemclickLister != null) {
                onitemclickLister.onitemclick(keywork, view);
            }
        }
    }

    public interface OnitemclickLister {
        void onitemclick(String keywork, View view);
    }
}
