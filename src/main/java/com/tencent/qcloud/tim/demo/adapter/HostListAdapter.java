/*
 * Shows a RecyclerView list of conversations, each row with a decoded title, a round avatar and an
 * unread badge. Rows come from the list given to the constructor. The grid flag inherited from
 * BaseFansListAdapter picks the view type, and only the list type inflates a row. Tapping an
 * avatar opens the chat for that conversation. When handed a ConversationProvider, the adapter
 * attaches itself to it as the all-conversations adapter.
 */
package com.tencent.qcloud.tim.demo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.swrj.base.Base64Util;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.StringUtils;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.ImInitUtli;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;

import java.util.ArrayList;
import java.util.List;

public class HostListAdapter extends BaseFansListAdapter {
    public static final long TIME_INTERVAL = 1000L;
    private Context mContext;
    private LayoutInflater mInflater;
    private long mLastClickTime = 0;
    private List<ConversationInfo> list = new ArrayList();
    private String uid = "";

    public HostListAdapter(Context context, ArrayList<ConversationInfo> list) {
        this.mContext = context;
        // The caller's list is kept by reference, so getItemCount and binding follow whatever it
        // holds.
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Grid mode yields type 2 and list mode type 1; onCreateViewHolder matches on these
        // values.
        if (isGride)
            return 2;
        else
            return 1;
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                return new ViewListHolder(mInflater.inflate(R.layout.item_fanstalk_list, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only list-type holders are bound; any other holder passes through with no data set.
        if (viewHolder == null) return;
        if (viewHolder instanceof ViewListHolder) {
            initListData(position, (ViewListHolder) viewHolder);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /*********************************  粉丝list  **************************************/
    class ViewListHolder extends RecyclerView.ViewHolder {
        public TextView tv_host_fanmun;
        public ConversationIconView host_header;
        public TextView unreadText;

        public ViewListHolder(@NonNull View convertView) {
            super(convertView);
            host_header = (ConversationIconView) convertView.findViewById(R.id.host_cover_header);
            tv_host_fanmun = (TextView) convertView.findViewById(R.id.tv_host_fanmun);
            unreadText = (TextView) convertView.findViewById(R.id.conversation_unread);

        }
    }

    /**
     * list数据初始化
     *
     * @param position 位置
     * @param holder   holder
     */
    private void initListData(final int position, ViewListHolder holder) {

        // Titles that Base64Util recognises are decoded before display, and others are shown as
        // given; an empty title leaves the text view unchanged.
        if (!StringUtils.isEmpty(list.get(position).getTitle())) {
            String headtitle;
            if (Base64Util.isBase64(list.get(position).getTitle())) {
                headtitle = new String(Base64Util.decode(list.get(position).getTitle()));
            } else {
                headtitle = list.get(position).getTitle();
            }

            holder.tv_host_fanmun.setText(headtitle);
        }
        // The avatar corner radius is 50 dp converted to pixels for the current screen density.
        holder.host_header.setRadius(ScreenTools.instance(mContext).dip2px(50));
        holder.host_header.setConversation(list.get(position));
        // Badge rules: 0 or less hides it, 1 to 99 shows the number, and anything higher shows
        // "99+"; e.g. 7 gives "7", 150 gives "99+".
        if (list.get(position).getUnRead() > 0) {
            holder.unreadText.setVisibility(View.VISIBLE);
            if (list.get(position).getUnRead() > 99) {
                holder.unreadText.setText("99+");
            } else {
                holder.unreadText.setText("" + list.get(position).getUnRead());
            }
        } else {
            holder.unreadText.setVisibility(View.GONE);
        }
        holder.host_header.setTag(list.get(position));

        // The click uses the position captured at bind time; any exception while starting the chat
        // is caught and ignored.
        holder.host_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ImInitUtli.getInstance(mContext).startChatActivity(list.get(position));
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void updateData(List<ConversationInfo> data) {
        Log.i("ASD", "============" + data.size());
    }

    @Override
    public void notifyDataSourceChanged(String conversationTag) {

    }

    @Override
    public void listOnChanged() {

    }

    @Override
    public ConversationInfo getItem(int i) {
        return null;
    }

    @Override
    public void setAllDataProvider(IConversationProvider provider) {
        //判断是否为ConversationProvider对象
        if (provider instanceof ConversationProvider) {
            //将HostListAdapter绑定该ConversationProvider
            provider.attachAllAdapter(this);
        }
    }

    @Override
    public void setGroupDataProvider(IConversationProvider provider) {

    }

    @Override
    public void setTalkDataProvider(IConversationProvider provider) {

    }
}
