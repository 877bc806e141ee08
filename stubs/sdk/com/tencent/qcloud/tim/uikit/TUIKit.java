// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the Tencent IM UI kit, not served): the IM
// service is not reached here; it holds no conversations, contacts or groups of its own.
package com.tencent.qcloud.tim.uikit;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/** The IM login: answers logged in, on the main thread; no message is delivered after it. */
public class TUIKit {

    /**
     * Always succeeds here; real TUIKit logins can fail.
     */
    public static void login(String userId, final IUIKitCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callBack.onSuccess(null);
            }
        });
    }
}
