/*
 * Forwards calls to an optional module class, BianXianMaoUtils, through reflection, creating a new
 * instance with its no-argument constructor on every call. init passes the context and two
 * credentials straight through. loadFoaltButtomAds needs a logged-in user: with no stored token it
 * opens the login selection screen and stops. Otherwise it first binds the business id and user id
 * through bindUserData and then asks the module to load the floating bottom ad. A missing class or
 * method is only logged.
 */
package com.telmefen.swrj.app.base.utils.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.telmefen.swrj.app.login.MyLoginSelectActivity;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.UserInfoUtils;

import java.lang.reflect.Method;

public class GamesBxmUtils {
    private static final String TAG = "GamesBxmUtils";

    public static void init(Context context, String member_id, String appkey) {
        try {
            Class clazz = Class.forName("com.youquanyun.bianxianmao.BianXianMaoUtils");
            Object object = clazz.getConstructor().newInstance();
            Method method = clazz.getMethod("init", new Class[]{Context.class, String.class, String.class});
            method.invoke(object, new Object[]{context, member_id, appkey});
        } catch (Exception e) {
            Log.e(TAG, "==============未添穿山甲板块===============");
        }
    }

    /**
     * 加载浮动底部广告
     */
    public static void loadFoaltButtomAds(Activity context, String float_id) {
        // A missing token, read with an empty-string default, counts as not logged in. The login
        // selection screen is opened and no ad is loaded.
        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(context, MyLoginSelectActivity.class);
            context.startActivity(intent);
            return;
        }
        String userid = UserInfoUtils.getInstance(context).getUid();
        // Binding runs before the ad load, so the module already has the business id and user id
        // when it loads. A failure here is only logged, and the load is still attempted.
        bindUserData(context, String.valueOf(Url.getInstance().BIZID), userid);
        try {
            Class clazz = Class.forName("com.youquanyun.bianxianmao.BianXianMaoUtils");
            Object object = clazz.getConstructor().newInstance();
            Method method = clazz.getMethod("loadFoaltButtomAds", new Class[]{Activity.class, String.class});
            method.invoke(object, new Object[]{context, float_id});
        } catch (Exception e) {
            Log.e(TAG, "==============未添穿山甲板块===============");
        }
    }

    private static void bindUserData(Context context, String bizId, String userid) {
        try {
            Class clazz = Class.forName("com.youquanyun.bianxianmao.BianXianMaoUtils");
            Object object = clazz.getConstructor().newInstance();
            Method method = clazz.getMethod("bindUserData", new Class[]{Context.class, String.class, String.class});
            method.invoke(object, new Object[]{context, bizId, userid});
        } catch (Exception e) {
            Log.e(TAG, "==============未添穿山甲板块===============");
        }
    }

}
