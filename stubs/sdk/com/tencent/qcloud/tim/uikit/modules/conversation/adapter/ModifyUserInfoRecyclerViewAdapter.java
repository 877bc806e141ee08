// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the Tencent IM UI kit, not served): the IM
// service is not reached here; it holds no conversations, contacts or groups of its own.
package com.tencent.qcloud.tim.uikit.modules.conversation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

/** A strip of the chosen members' icons, 48dp each. */
public class ModifyUserInfoRecyclerViewAdapter extends RecyclerView.Adapter<ModifyUserInfoRecyclerViewAdapter.IconHolder> {

    private final Context context;
    private List<GroupMemberInfo> data = new ArrayList<>();

    public ModifyUserInfoRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /** The adapter shows this list itself, so later changes to it show on notifyDataSetChanged. */
    public void setData(List<GroupMemberInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new IconHolder(icon);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        Glide.with(context).load(data.get(position).getIconUrl()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        IconHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
