// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the Tencent IM UI kit, not served): the IM
// service is not reached here; it holds no conversations, contacts or groups of its own.
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import android.support.v7.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public abstract class IConversationAdapter extends RecyclerView.Adapter {

    public abstract void updateData(List<ConversationInfo> data);

    public abstract void notifyDataSourceChanged(String conversationTag);

    public abstract void listOnChanged();

    public abstract ConversationInfo getItem(int position);

    public abstract void setAllDataProvider(IConversationProvider provider);

    public abstract void setGroupDataProvider(IConversationProvider provider);

    public abstract void setTalkDataProvider(IConversationProvider provider);
}
