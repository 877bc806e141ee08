// Stand-in for Meiqia customer-service chat (com.meiqia, a chat service): its server is not
// reached here; starting the SDK reports it ready, calls to the server fail and its chat
// screens say that chat is not available.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {

    public static void init(Context context, String appKey, final OnInitCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onSuccess("");
            }
        });
    }
}
