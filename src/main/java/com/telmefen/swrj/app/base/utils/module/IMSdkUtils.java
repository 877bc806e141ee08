/*
 * Wraps an optional chat module by reflection so the app still runs when the module is not
 * packaged. Every call except startTalkListFragmentActivity loads the ImInitUtli class, gets an
 * object from its static getInstance(Context) and invokes one method on that object. Failures are
 * caught and replaced by a neutral result: nothing for void calls, null for getReferrer and
 * getRecentFargment, and false for the boolean queries. The two screen-opening calls differ:
 * startTalkListFragmentActivity falls back to NoFindModuleActivity, while startChatActivity only
 * logs.
 */
package com.telmefen.swrj.app.base.utils.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.telmefen.swrj.app.NoFindModuleActivity;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Im
 */
public class IMSdkUtils {
    public static final String TAG = "IMSdk";

    public static void initBYIm(Context context) {
        try {
            Class clazz = Class.forName("com.tencent.qcloud.tim.demo.utils.ImInitUtli");
            Method method_getInstance = clazz.getDeclaredMethod("getInstance", Context.class);
            // A null target works only because getInstance is invoked as a static method. If it
            // were an instance method, the call would throw and be caught.
            Object object_ImInitUtil = method_getInstance.invoke(null, context);
            Method method = clazz.getMethod("initBYIm");
            method.invoke(object_ImInitUtil);
        } catch (Exception e) {
            Log.e(TAG, "ImInitUtil:未安装聊天模块 initBYIm");
        }
    }

    public static void unInitByIm(Context context) {
        try {
            Class clazz = Class.forName("com.tencent.qcloud.tim.demo.utils.ImInitUtli");
            Method method_getInstance = clazz.getDeclaredMethod("getInstance", Context.class);
            Object object_ImInitUtil = method_getInstance.invoke(null, context);
            Method method = clazz.getMethod("unInitByIm");
            method.invoke(object_ImInitUtil);
        } catch (Exception e) {
            Log.e(TAG, "ImInitUtil:未安装聊天模块 unInitByIm");
        }
    }

    public static HashMap getReferrer(Context context) {
        try {
            Class clazz = Class.forName("com.tencent.qcloud.tim.demo.utils.ImInitUtli");
            Method method_getInstance = clazz.getDeclaredMethod("getInstance", Context.class);
            Object object_ImInitUtil = method_getInstance.invoke(null, context);
            Method method = clazz.getMethod("getReferrer");
            // The raw HashMap is returned unchecked. null means the module is absent or the call
            // failed.
            return (HashMap) method.invoke(object_ImInitUtil);
        } catch (Exception e) {
            Log.e(TAG, "ImInitUtil:未安装聊天模块 getReferrer");
        }
        return null;
    }

    public static boolean isOpenTalk(Context context) {
        try {
            Class clazz = Class.forName("com.tencent.qcloud.tim.demo.utils.ImInitUtli");
            Method method_getInstance = clazz.getDeclaredMethod("getInstance", Context.class);
            Object object_ImInitUtil = method_getInstance.invoke(null, context);
            Method method = clazz.getMethod("isOpenTalk");
            // The result is unboxed here. A null Boolean from the module throws inside the try and
            // ends as false, the same as a missing module.
            return (Boolean) method.invoke(object_ImInitUtil);
        } catch (Exception e) {
            Log.e(TAG, "ImInitUtil:未安装聊天模块 isOpenTalk");
        }
        return false;
    }

    public static boolean getImloginState(Context context) {
        try {
            Class clazz = Class.forName("com.tencent.qcloud.tim.demo.utils.ImInitUtli");
            Method method_getInstance = clazz.getDeclaredMethod("getInstance", Context.class);
            Object object_ImInitUtil = method_getInstance.invoke(null, context);
            Method method = clazz.getMethod("getImloginState");
            // Same unboxing rule as isOpenTalk: a null result or any failure gives false.
            return (Boolean) method.invoke(object_ImInitUtil);
        } catch (Exception e) {
            Log.e(TAG, "ImInitUtil:未安装聊天模块 getImloginState");
        }
        return false;
    }

    public static void startTalkListFragmentActivity(Context context) {
        try {
            // The activity class is resolved by name, so an absent module fails here with
            // ClassNotFoundException and falls into the catch.
            Intent intent = new Intent(context, Class.forName("com.tencent.qcloud.tim.demo.activity.TalkListFragmentActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            // The fallback opens NoFindModuleActivity with "聊天" as its title extra. The Intent
            // names the component using the application context, but the caller's context starts
            // it.
            Intent intent = new Intent(context.getApplicationContext(), NoFindModuleActivity.class);
            intent.putExtra("title", "聊天");
            context.startActivity(intent);
            Log.e(TAG, "ImInitUtil:未安装聊天模块 startTalkListFragmentActivity");
        }
    }

    public static void createExitLoginDialog(Context context, Activity activity) {
        try {
            Class clazz = Class.forName("com.tencent.qcloud.tim.demo.utils.ImInitUtli");
            Method method_getInstance = clazz.getDeclaredMethod("getInstance", Context.class);
            Object object_ImInitUtil = method_getInstance.invoke(null, context);

            // The two contexts have separate roles: context is used for getInstance, and activity
            // is the argument passed to the module's createExitLoginDialog.
            Method method = clazz.getMethod("createExitLoginDialog", Activity.class);
            method.invoke(object_ImInitUtil, activity);
        } catch (Exception e) {
            Log.e(TAG, "ImInitUtil:未安装聊天模块 createExitLoginDialog");
        }
    }

    public static Fragment getRecentFargment(Context context) {
        try {
            Class clazz = Class.forName("com.tencent.qcloud.tim.demo.utils.ImInitUtli");
            Method method_getInstance = clazz.getDeclaredMethod("getInstance", Context.class);
            Object object_ImInitUtil = method_getInstance.invoke(null, context);

            // The module method is spelled getRecentFragment. Unlike the other calls, a failure
            // returns null without logging.
            Method method = clazz.getMethod("getRecentFragment");
            return (Fragment) method.invoke(object_ImInitUtil);
        } catch (Exception e) {
        }
        return null;
    }


    public static void startChatActivity(Context context, String getChatID, String nickName, String headUrl) {
        try {
            Class clazz = Class.forName("com.tencent.qcloud.tim.demo.utils.ImInitUtli");
            Method method_getInstance = clazz.getDeclaredMethod("getInstance", Context.class);
            Object object_ImInitUtil = method_getInstance.invoke(null, context);

            // Arguments are passed in order: chat id, nickname, head image URL. A missing module
            // is only logged and no fallback screen is shown.
            Method method = clazz.getMethod("startChatActivity", String.class,String.class,String.class);
            method.invoke(object_ImInitUtil,getChatID,nickName,headUrl);
        } catch (Exception e) {
            Log.e(TAG, "ImInitUtil:未安装聊天模块 startChatActivity");
        }
    }
}
