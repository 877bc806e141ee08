/*
 * Holds one shared instance whose getHostInfo asks LiveHostService for host info, then opens the
 * host center screen on success or the live-application screen on failure.
 */
package com.telmefen.live.bylivesdk.utils;

import android.content.Context;
import android.content.Intent;

import com.telmefen.live.bylivesdk.activity.ApplyLiveActivity;
import com.telmefen.live.bylivesdk.activity.HostLiveCenterActivity;
import com.telmefen.live.bylivesdk.service.LiveHostService;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.HashMap;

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
     * Only the first call's context is kept and later ones are ignored, so every host lookup and
     * activity launch uses that first context.
     */
    public static LiveInitUtli getInstance(Context context) {
        if (service == null) {
            service = new LiveInitUtli(context);
        }
        return service;
    }

    public void initBYLive(){
    }

    /**
     * 观看端初始化（直播列表前调用）；播放器无需另外初始化
     */
    public void initBYLiveCs() {
    }

    /**
     * 开通直播：已是主播进主播中心，否则进直播申请
     */
    public void getHostInfo() {
        // The screen that opens depends only on whether success or fail is called, and the HashMap
        // payload is not read in either branch.
        LiveHostService.getInstance(context).getHostInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                context.startActivity(new Intent(context, HostLiveCenterActivity.class));
            }

            @Override
            public void fail(HashMap map) {
                context.startActivity(new Intent(context, ApplyLiveActivity.class));
            }
        });
    }
}
