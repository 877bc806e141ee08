// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the Tencent IM UI kit, not served): the IM
// service is not reached here; it holds no conversations, contacts or groups of its own.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;

import java.util.ArrayList;
import java.util.List;

/** A list of conversations; an attached adapter is told when it changes. */
public class ConversationProvider implements IConversationProvider {

    private final ArrayList<ConversationInfo> dataSource = new ArrayList<>();
    private IConversationAdapter adapter;

    @Override
    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<ConversationInfo> data) {
        dataSource.clear();
        dataSource.addAll(data);
        if (adapter != null) adapter.updateData(dataSource);
    }

    @Override
    public void attachAllAdapter(IConversationAdapter adapter) {
        this.adapter = adapter;
    }
}
