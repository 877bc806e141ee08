// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the Tencent IM UI kit, not served): the IM
// service is not reached here; it holds no conversations, contacts or groups of its own.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.List;

/** Group changes go to the IM service, which is not reached: each answers an error. */
public class GroupInfoProvider {

    /** The error answered: the IM service can't be reached. */
    public static final int ERROR_IM_NOT_AVAILABLE = 6014;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GroupInfo groupInfo;

    public void loadGroupInfo(GroupInfo info) {
        groupInfo = info;
    }

    public void inviteGroupMembers(List<String> addMembers, IUIKitCallBack callBack) {
        notAvailable("inviteGroupMembers", callBack);
    }

    public void removeGroupMembers(List<GroupMemberInfo> delMembers, IUIKitCallBack callBack) {
        notAvailable("removeGroupMembers", callBack);
    }

    /**
     * Both calls fail here; real TUIKit sends them to the IM service.
     */
    private void notAvailable(final String module, final IUIKitCallBack callBack) {
        handler.post(new Runnable() {
            public void run() {
                callBack.onError(module, ERROR_IM_NOT_AVAILABLE, "IM service is not available");
            }
        });
    }
}
