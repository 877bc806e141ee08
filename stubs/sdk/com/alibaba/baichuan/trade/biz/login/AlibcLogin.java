// Stand-in for Alibaba Baichuan (com.alibaba.baichuan, the Taobao trade SDK, not served): the
// shop's own app is the host, so opening a page hands its address on in an ACTION_VIEW intent;
// Taobao login answers not signed in.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

public class AlibcLogin {

    /** Answered to a login: no Taobao account can sign in here. */
    public static final int ERROR_NOT_SIGNED_IN = 10003;

    private static final AlibcLogin instance = new AlibcLogin();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AlibcLogin getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            public void run() {
                callback.onFailure(ERROR_NOT_SIGNED_IN, "not signed in to Taobao");
            }
        });
    }

    /** Nobody is signed in, so logging out always succeeds. */
    public void logout(final AlibcLoginCallback callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            public void run() {
                callback.onSuccess(0, null, null);
            }
        });
    }
}
