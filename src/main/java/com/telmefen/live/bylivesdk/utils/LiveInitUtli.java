package com.telmefen.live.bylivesdk.utils;

import android.content.Context;

/**
 * 初始化工具类
 */

public class LiveInitUtli {
    Context context;

    private LiveInitUtli(Context context) {
        this.context = context;
    }

    private static LiveInitUtli service;

    /**
     * The first context passed is kept for the process lifetime; later contexts are ignored.
     */
    public static LiveInitUtli getInstance(Context context) {
        if (service == null) {
            service = new LiveInitUtli(context);
        }
        return service;
    }

    /**
     * Currently does nothing.
     */
    public void initBYLive(){
    }
}
