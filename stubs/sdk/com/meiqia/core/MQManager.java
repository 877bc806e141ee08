// Stand-in for Meiqia customer-service chat (com.meiqia, a chat service): its server is not
// reached here; starting the SDK reports it ready, calls to the server fail and its chat
// screens say that chat is not available.
package com.meiqia.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnGetMessageListCallback;

public class MQManager {

    /** Answered when the chat service can't be reached. */
    public static final int ERROR_NOT_AVAILABLE = 20001;
    static final String NOT_AVAILABLE = "Meiqia chat service is not available";

    private static MQManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public void getUnreadMessages(final OnGetMessageListCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                // This always fails, while the real SDK returns the unread messages.
                callback.onFailure(ERROR_NOT_AVAILABLE, NOT_AVAILABLE);
            }
        });
    }
}
