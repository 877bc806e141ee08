/*
 * Shows each string of a list as one RecyclerView row in a single TextView.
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

public class UpdateAppInfoAdapter extends RecyclerView.Adapter<UpdateAppInfoAdapter.ViewHolder> {

    private ArrayList<String> list = new ArrayList<>();
    private Context context;
    private LayoutInflater mInflater;

    public UpdateAppInfoAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        // A null list keeps the empty default, so counting and binding work with zero rows.
        if (list != null){
            this.list = list;
        }
        this.mInflater = LayoutInflater.from(context);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView content_info;

        public ViewHolder(View itemView) {
            super(itemView);
            content_info = (TextView) itemView.findViewById(R.id.content_info);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.updateappinfoadapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
       // One row per string, with the adapter position used directly as the list index.
       holder.content_info.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }



}
