/*
 * A RecyclerView adapter for message rows, backed by a list of HashMaps. The type passed to the
 * constructor fixes the display mode for the whole adapter. Type 0 shows the icon, renders "title"
 * as HTML and opens MessageDetails with the row's map when tapped. Any other type hides the icon
 * and renders "content" as HTML, with no click listener. Both modes show "created_at" as the time.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.myselft.mymessage.MessageDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageFragmentAdapter extends RecyclerView.Adapter<MessageFragmentAdapter.ViewHolder> {

    private ArrayList list = new ArrayList();
    private LayoutInflater mInflater;
    /**
     * Fixed at construction; 0 selects the titled, clickable mode.
     */
    private int type = 0;
    private Context context;
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView message_content;
        public ImageView iv_left;
        public TextView message_time;

        public ViewHolder(View convertView) {
            super(convertView);
            message_content = (TextView) convertView
                    .findViewById(R.id.message_content);
            iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
            message_time = (TextView) convertView
                    .findViewById(R.id.message_time);
        }
    }
    public MessageFragmentAdapter(Context context, ArrayList list, int type){
        this.type = type;
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.messagefragmentadapter_layout_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // 图标
        // 标题
        // 内容
        ViewHolder mViewHolder = viewHolder;
        // Because type never changes after construction, every holder takes the same branch. So a
        // listener set in the type-0 branch is never carried into the other mode by recycling.
        if (type == 0) {
            // 如果显示系统图标的话
            mViewHolder.iv_left.setVisibility(View.VISIBLE);

            // 现在传入的是html 所以需要解析下 才能显示红色的数字
            mViewHolder.message_content.setText(Html
                    .fromHtml(String.valueOf(((HashMap)list.get(position)).get("title"))));
            // 点击事件
            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MessageDetails.class);
                    // The map is sent whole as the Serializable extra "obj".
                    intent.putExtra("obj", (HashMap)list.get(position));
                    context.startActivity(intent);
                }
            });
        } else {
            mViewHolder.iv_left.setVisibility(View.GONE);
            // 否则显示文本
            mViewHolder.message_content.setText(Html
                    .fromHtml(String.valueOf(((HashMap)list.get(position)).get("content"))));
        }
        // A missing "created_at" key displays as the text "null".
        mViewHolder.message_time.setText(String.valueOf(((HashMap)list.get(position)).get("created_at")));
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }
    @Override
    public int getItemCount() {
        // A null or empty list yields no rows, so onBindViewHolder is not reached for it.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }
}
