/*
 * Starts features of an optional live-streaming module through reflection on LiveInitUtli, whose
 * object comes from the static getInstance(Context). Both methods return true only when every
 * reflective step finished. On any failure they log, open NoFindModuleActivity titled "直播" and
 * return false.
 */
package com.telmefen.swrj.app.base.utils.module;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telmefen.swrj.app.NoFindModuleActivity;

import java.lang.reflect.Method;

/**
 * 直播模块
 */
public class ZhiboUtils {
    static final String TAG = "zhibo";

    /**
     * 打开直播页面
     */
    public static boolean startZhiBoActivity(Context context) {
        try {
            Class clazz = Class.forName("com.telmefen.live.bylivesdk.utils.LiveInitUtli");
            Method method_getInstance = clazz.getDeclaredMethod("getInstance", Context.class);
            Object object_LiveInitUtli = method_getInstance.invoke(null, context);

            // initBYLiveCs runs before the list activity is started, so the module is set up
            // before its screen opens.
            Method method = clazz.getMethod("initBYLiveCs");
            method.invoke(object_LiveInitUtli);

            // An exception while resolving or starting CustomLiveListActivity also goes to the
            // fallback, so true means the list screen was requested.
            Intent intent = new Intent(context, Class.forName("com.telmefen.live.bylivesdk.activity.CustomLiveListActivity"));
            context.startActivity(intent);
            return true;

        } catch (Exception e) {
            Log.e(TAG, "startZhiBoActivity:未安装直播模块 ");
            Intent intent = new Intent(context.getApplicationContext(), NoFindModuleActivity.class);
            intent.putExtra("title", "直播");
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * 开通直播
     */
    public static boolean startLiveActivity(Context context) {
        try {
            Class clazz = Class.forName("com.telmefen.live.bylivesdk.utils.LiveInitUtli");
            Method method_getInstance = clazz.getDeclaredMethod("getInstance", Context.class);
            Object object_LiveInitUtli = method_getInstance.invoke(null, context);

            // Runs initBYLive and then getHostInfo, in that order, and discards getHostInfo's
            // result. This method opens no screen itself, so true only means both calls returned
            // without throwing.
            Method method = clazz.getMethod("initBYLive");
            method.invoke(object_LiveInitUtli);

            Method method1 = clazz.getMethod("getHostInfo");
            method1.invoke(object_LiveInitUtli);

            return true;
        } catch (Exception e) {
            Log.e(TAG, "startLiveActivity:未安装直播模块 ");
            Intent intent = new Intent(context.getApplicationContext(), NoFindModuleActivity.class);
            intent.putExtra("title", "直播");
            context.startActivity(intent);
        }
        return false;
    }
}
