// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): sharing goes through the Weibo
// app, which is not available here, so a share is dropped.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
