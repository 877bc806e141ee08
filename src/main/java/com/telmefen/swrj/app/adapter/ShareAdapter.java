package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telmefen.swrj.app.R;

import java.util.ArrayList;

/**
 * Horizontal row of the goods images on the share screen, each with a check box that says whether
 * it is shared. The list given is kept, so getList() shows the check states.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ImageModel> list;

    public ShareAdapter(Context context, ArrayList<ImageModel> dataList) {
        this.context = context;
        this.list = dataList;
    }

    /**
     * This is the same list the caller passed, holding the check changes made in the rows.
     */
    public ArrayList<ImageModel> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.shareadapter_layout_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getImgUrl()).into(holder.iamge);
        // The listener is cleared first so that setting the state of a reused row does not
        // change another row's model.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(list.get(position).isCheck());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bound position is captured, and each bind replaces the listener, so it
                // always matches the row's current item.
                list.get(position).setCheck(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iamge;
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            iamge = itemView.findViewById(R.id.iamge);
            checkBox = itemView.findViewById(R.id.check);
        }
    }

    public static class ImageModel {
        private String imgUrl;
        /**
         * New models start unchecked.
         */
        private boolean isCheck = false;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
