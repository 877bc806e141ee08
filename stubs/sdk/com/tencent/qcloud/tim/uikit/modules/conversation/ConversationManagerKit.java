// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the Tencent IM UI kit, not served): the IM
// service is not reached here; it holds no conversations, contacts or groups of its own.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.TalkChangedLister;

/**
 * Loads the conversation list. The IM service delivers no messages, so each load answers a new,
 * empty list for the user logged in now; it keeps none between loads.
 */
public class ConversationManagerKit {

    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TalkChangedLister talkChangedLister;

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /**
     * Always an empty list here; real TUIKit loads IM conversations.
     */
    public void loadConversationAllinfo(final IUIKitCallBack callBack) {
        handler.post(new Runnable() {
            public void run() {
                callBack.onSuccess(new ConversationProvider());
            }
        });
    }

    public void setTalkChangedLister(TalkChangedLister lister) {
        talkChangedLister = lister;
    }
}
