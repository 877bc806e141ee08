/*
 * Reaches an optional reading module, the YmNovelUtils class, by reflection, building a new
 * instance for each call. init hands it the context and an app id, and startRead opens the reading
 * page through its startSingle method. If the class or method cannot be reached, init only logs.
 * startRead instead opens NoFindModuleActivity titled "阅读", so the user gets a screen either way.
 */
package com.telmefen.swrj.app.base.utils.module;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telmefen.swrj.app.NoFindModuleActivity;

import java.lang.reflect.Method;

/**
 * 阅读模块
 */
public class ReadBookUtils {
    private static final String TAG = "ReadBookUtils";

    /**
     * 书籍初始化
     */
    public static void init(Context context, String appid) {
        try {
            Class clazz = Class.forName("com.youquanyun.readbook.YmNovelUtils");
            Object object = clazz.getConstructor().newInstance();
            Method method = clazz.getMethod("init", new Class[]{Context.class, String.class});
            method.invoke(object, new Object[]{context, appid});
        } catch (Exception e) {
            Log.e(TAG, "==============未添加阅读板块===============");
        }
    }

    /**
     * 打开书籍页面 YmNovelUtils
     */
    public static void startRead(Context context) {
        try {
            Class clazz = Class.forName("com.youquanyun.readbook.YmNovelUtils");
            Object object = clazz.getConstructor().newInstance();
            Method method = clazz.getMethod("startSingle", Context.class);
            method.invoke(object, new Object[]{context});

        } catch (Exception e) {
            // Any failure lands here, including an exception thrown inside startSingle itself, not
            // only an absent module.
            Intent intent = new Intent(context.getApplicationContext(), NoFindModuleActivity.class);
            intent.putExtra("title", "阅读");
            context.startActivity(intent);
            Log.e(TAG, "==============未添加阅读板块===============");
        }
    }
}
