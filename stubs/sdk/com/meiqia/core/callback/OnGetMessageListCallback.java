// Stand-in for Meiqia customer-service chat (com.meiqia, a chat service): its server is not
// reached here; starting the SDK reports it ready, calls to the server fail and its chat
// screens say that chat is not available.
package com.meiqia.core.callback;

import com.meiqia.core.bean.MQMessage;

import java.util.List;

public interface OnGetMessageListCallback {
    void onSuccess(List<MQMessage> messageList);

    void onFailure(int code, String message);
}
