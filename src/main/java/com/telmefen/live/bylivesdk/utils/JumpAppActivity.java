/*
 * Launches an activity chosen by its fully qualified class name through one shared instance,
 * passing a string under the extra key "url".
 */
package com.telmefen.live.bylivesdk.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * @describe 跳转页面
 */
public class JumpAppActivity {

    public static final String TAG = "JumpAppActivity";
    private static JumpAppActivity jumpAppActivity;
    private static Context mContext;

    /**
     * 单例模式
     *
     * @param context
     * @return
     */
    public static JumpAppActivity getInstance(Context context) {
        // The context is replaced on every call, even when the instance already exists, so
        // StartJump launches from the most recent caller's context.
        mContext = context;
        if (jumpAppActivity == null) {
            jumpAppActivity = new JumpAppActivity();
        }
        return jumpAppActivity;
    }

    /**
     * 跳转activity
     * @param pageName
     * @param json
     */
    public void StartJump(String pageName, String json) {
        try {
            Intent intent = new Intent().setClass(mContext, Class.forName(pageName));
            intent.putExtra("url", json);
            mContext.startActivity(intent);
        } catch (ClassNotFoundException e) {
            // An unknown class name is only logged, and nothing is launched.
            Log.d(TAG, "ClassNotFoundException:" + pageName);
        }
    }
}
