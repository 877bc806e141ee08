/*
 * Binds a list of string maps to RecyclerView rows, each showing the created_at, amount and status
 * values as given, with no formatting.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.swrj.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TiXianDetaileAdapter extends RecyclerView.Adapter<TiXianDetaileAdapter.ViewHolder> {

    /**
     * Each map should hold created_at, amount and status; a missing key gives null, which a
     * TextView shows as empty text.
     */
    private ArrayList<HashMap<String,String>> list = new ArrayList<>();
    private Context context;
    private boolean isEdit = false;
    private boolean isSelectAll = false;
    private LayoutInflater mInflater;

    public TiXianDetaileAdapter(Context context, ArrayList<HashMap<String,String>> list) {
        // Keeps the caller's list reference, so later changes to it show up after a notify call.
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView times;
        private TextView amount;
        private TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            times = (TextView)itemView.findViewById(R.id.times);
            amount = (TextView)itemView.findViewById(R.id.amount);
            status = (TextView)itemView.findViewById(R.id.status);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.tixiandetaileadapter_layout_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.times.setText(list.get(i).get("created_at"));
        viewHolder.amount.setText(list.get(i).get("amount"));
        viewHolder.status.setText(list.get(i).get("status"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called against it.
        return list != null && list.size() != 0 ? list.size() : 0;
    }
}
