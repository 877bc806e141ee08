/*
 * Binds a list of order-type maps to clickable text rows. Each row shows the "name" value, is
 * tinted by its "ischecked" flag, and reports its position, numeric "id" and text view to a
 * listener registered from outside.
 */
package com.telmefen.swrj.app.myselft.myorder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.ColorUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderTypeAdapter extends RecyclerView.Adapter<OrderTypeAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Each map is read for the keys "name", "id" and "ischecked"; the list passed to the
     * constructor is held, not copied.
     */
    private ArrayList<HashMap> list = new ArrayList<HashMap>();
    private OnorderTypeItemCliclLister onorderTypeItemCliclLister;

    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView order_name_txt;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            order_name_txt = (TextView) itemView.findViewById(R.id.order_name_txt);
        }

    }

    public OrderTypeAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Sets only the listener; context, inflater and the list are left at their initial values.
     */
    public OrderTypeAdapter(OnorderTypeItemCliclLister onorderTypeItemCliclLister) {
        this.onorderTypeItemCliclLister = onorderTypeItemCliclLister;
    }

    public void setOnorderTypeItemCliclLister(OnorderTypeItemCliclLister onorderTypeItemCliclLister) {
        this.onorderTypeItemCliclLister = onorderTypeItemCliclLister;
    }

    @NonNull

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.ordertypeadapter_layout_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // String.valueOf turns a missing key into the text "null" instead of failing.
        holder.order_name_txt.setText(String.valueOf(list.get(position).get("name")));
        holder.itemView.setTag(String.valueOf(list.get(position).get("id")));
        // The "id" is parsed to an int, and a missing or non-numeric id leaves 0.
        int type = 0;
        try {
            type = Integer.valueOf(String.valueOf(list.get(position).get("id")));
        } catch (Exception e) {
        }
        // A missing flag gives "null", which fails to parse and stays 0, so the row draws as
        // unchecked.
        int ischecked = 0;
        try {
            ischecked = Integer.valueOf(String.valueOf(list.get(position).get("ischecked")));
        } catch (Exception e) {

        }

        // 0 draws the dark grey text, and any other value draws the highlight color.
        if (ischecked == 0) {
            holder.order_name_txt.setTextColor(ColorUtil.formtColor("#333333"));
        } else {
            holder.order_name_txt.setTextColor(ColorUtil.formtColor("#FFFF5847"));
        }
        // A new listener is made on every bind and captures the position and type at that moment.
        holder.itemView.setOnClickListener(new MycliclLister(position, type, holder.order_name_txt));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Forwards a row click to the outer adapter's listener, if one is set at click time.
     */
    class MycliclLister implements View.OnClickListener {
        public int postion = 0;
        public int type = 0;
        public TextView v;

        public MycliclLister(int postion, int type, TextView v) {
            this.postion = postion;
            this.type = type;
            this.v = v;
        }

        @Override
        public void onClick(View view) {
            if (onorderTypeItemCliclLister != null) {
                onorderTypeItemCliclLister.onItemsClick(postion, type, v);
            }
        }
    }

    public interface OnorderTypeItemCliclLister {
        void onItemsClick(int position, int type, TextView itemView);
    }

}
