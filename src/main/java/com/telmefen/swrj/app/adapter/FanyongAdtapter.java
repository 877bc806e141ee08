/*
 * Shows balance entries, each a string map, as rows with a remark, an amount prefixed "余额:+" and
 * an optional creation time. Each row is inflated once into a ViewHolder and refilled per position
 * in onBindViewHolder.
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
import com.telmefen.swrj.base.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FanyongAdtapter extends RecyclerView.Adapter<FanyongAdtapter.ViewHolder> {

    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private Context context;
    private LayoutInflater mInflater;

    public FanyongAdtapter(ArrayList<HashMap<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.fanyongadtapter_layout_item,parent,false);

        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.remark.setText(list.get(position).get("remark"));
        holder.price.setText("余额:+"+list.get(position).get("price"));

        // created_at must parse as a whole number. A missing value, or text such as "abc", throws;
        // the exception is ignored, and the value stays 0.
        Long createdtime=0L;
        try{
            createdtime=Long.valueOf(list.get(position).get("created_at"));
        }catch (Exception e){

        }
        // A time of 0, whether parsed or defaulted, hides the time view; any other number is
        // formatted by DateUtils as "yyyy-MM-dd HH:mm:ss" after "创建时间：".
        if(createdtime==0){
            holder.created_at.setVisibility(View.GONE);
        }else {
            holder.created_at.setText("创建时间："+ DateUtils.longToString(createdtime,"yyyy-MM-dd HH:mm:ss"));
        }


    }

    @Override
    public int getItemCount() {
        // The list is read directly here, so the constructor must receive a non-null list.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView remark,price,created_at;
        public ViewHolder(View itemView) {
            super(itemView);
            remark=(TextView)itemView.findViewById(R.id.remark);
            price=(TextView)itemView.findViewById(R.id.price);
            created_at=(TextView)itemView.findViewById(R.id.created_at);
        }
    }
}
