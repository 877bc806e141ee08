// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the Tencent IM UI kit, not served): the IM
// service is not reached here; it holds no conversations, contacts or groups of its own.
package com.tencent.qcloud.tim.uikit.modules.group.interfaces;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

public interface IGroupMemberLayout {
    void setDataSource(GroupInfo groupInfo);

    TitleBarLayout getTitleBar();

    void setParentLayout(Object parent);
}
