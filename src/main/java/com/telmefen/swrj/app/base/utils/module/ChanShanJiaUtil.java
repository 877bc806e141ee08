/*
 * Bridges the app to an ad module that may or may not be packaged. Every module class is reached
 * through reflection, so a missing class becomes a caught exception instead of a crash. init and
 * getSplashFragment construct module classes directly. prestrainAd, showAd and closeAd each build
 * a fresh CreateAdsFactory, add the current user id to the request JSON and pass a click listener
 * that the module uses to report back. openAdMedia chains these: it preloads a reward video and,
 * once the preload reports back, shows it with the same JSON object. Ad ids are read from shared
 * preferences through getVideoId and getAppid.
 */
package com.telmefen.swrj.app.base.utils.module;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.webview.base1.CompletionHandler;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.UserInfoUtils;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 穿山甲
 */
public class ChanShanJiaUtil {
    /**
     * Log tag used when init or getSplashFragment cannot reach the module.
     */
    static final String TAG = "chanshanjia";

    /**
     * Runs the AdUtils constructor with the given context and keeps no reference to the created
     * instance, so the call has an effect only through what that constructor does. Any failure,
     * such as the class being absent, is logged and otherwise ignored.
     */
    public static void init(Context context) {
        try {
            Class clazz = Class.forName("com.youquanyun.chuangshanjia.AdUtils");
            Constructor constructor = clazz.getConstructor(new Class[]{Context.class});
            Object object = constructor.newInstance(context);
        } catch (Exception e) {
            Log.e(TAG, "=========init=====未添加穿山甲模块===============");
        }
    }

    /**
     * Builds a splash Fragment through the module's four-argument constructor. Returns null when
     * the module is absent or construction fails, so callers must handle null.
     */
    public static Fragment getSplashFragment(int loadType, String coverimgurl, String urlAddress, View.OnClickListener onClickListener) {
        Fragment fragment = null;
        try {
            Class clazz = Class.forName("com.youquanyun.chuangshanjia.SplashFragment");
            Constructor constructor = clazz.getConstructor(new Class[]{int.class, String.class, String.class, View.OnClickListener.class});
            fragment = (Fragment) constructor.newInstance(loadType, coverimgurl, urlAddress, onClickListener);
        } catch (Exception e) {
            Log.e(TAG, "=========getSplashFragment=====未添加穿山甲模块===============");
        }
        return fragment;
    }

    /**
     * 判断-穿山甲-模块是否已经加入
     */
    public static boolean isHasModule() {
        // Only checks that CreateAdsFactory can be loaded and does not construct it, so true does
        // not by itself mean the later reflective calls will succeed.
        try {
            Class clazz = Class.forName("com.youquanyun.chuangshanjia.CreateAdsFactory");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 广告-预加载
     */
    public static void prestrainAd(final Context context, JSONObject data, final CompletionHandler<String> jsHandler) {
        // The user id is written into the caller's own JSON object, so that object still carries
        // "userid" after the call. openAdMedia passes this same object on to showAd.
        try {
            String userid = UserInfoUtils.getInstance(context).getUid();
            data.put("userid", userid);
            // A new CreateAdsFactory is built on every call. Nothing here keeps an instance
            // between preload, show and close.
            Class clazz = Class.forName("com.youquanyun.chuangshanjia.CreateAdsFactory");
            Object object = clazz.getConstructor().newInstance();
            Method method = clazz.getMethod("prestrainAd", new Class[]{Context.class, JSONObject.class, View.OnClickListener.class});
            // The module reports results by calling onClick on this listener. A null view produces
            // no reply. Otherwise the reply is posted to the UI thread, which requires context to
            // be an Activity.
            method.invoke(object, context, data, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (null != v) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The reply is always code 200 with an empty msg and the
                                    // view's tag as data, for example {"code":200,"msg":"",...}.
                                    // Exceptions here and in the outer try are swallowed, so a
                                    // failure sends no reply to jsHandler.
                                    JSONObject backMsg = new JSONObject();
                                    backMsg.put("code", 200);
                                    backMsg.put("msg", "");
                                    backMsg.put("data", v.getTag());
                                    jsHandler.complete(backMsg.toString());
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 广告-显示
     */
    public static void showAd(final Context context, JSONObject data, final CompletionHandler<String> jsHandler) {
        // Same flow as prestrainAd but invokes the module's showAd. The reply format and the
        // Activity requirement are the same.
        try {
            String userid = UserInfoUtils.getInstance(context).getUid();
            data.put("userid", userid);
            Class clazz = Class.forName("com.youquanyun.chuangshanjia.CreateAdsFactory");
            Object object = clazz.getConstructor().newInstance();
            Method method = clazz.getMethod("showAd", new Class[]{Context.class, JSONObject.class, View.OnClickListener.class});
            method.invoke(object, context, data, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (null != v) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject backMsg = new JSONObject();
                                    backMsg.put("code", 200);
                                    backMsg.put("msg", "");
                                    backMsg.put("data", v.getTag());
                                    jsHandler.complete(backMsg.toString());
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 广告-关闭
     */
    public static void closeAd(final Context context, JSONObject data, final CompletionHandler<String> jsHandler) {
        // Same flow as prestrainAd, invoking the module's closeAd.
        try {
            String userid = UserInfoUtils.getInstance(context).getUid();
            data.put("userid", userid);
            Class clazz = Class.forName("com.youquanyun.chuangshanjia.CreateAdsFactory");
            Object object = clazz.getConstructor().newInstance();
            Method method = clazz.getMethod("closeAd", new Class[]{Context.class, JSONObject.class, View.OnClickListener.class});
            method.invoke(object, context, data, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (null != v) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject backMsg = new JSONObject();
                                    backMsg.put("code", 200);
                                    backMsg.put("msg", "");
                                    backMsg.put("data", v.getTag());
                                    jsHandler.complete(backMsg.toString());
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 播放广告视频
     */
    public static void openAdMedia(final Context context, String mediaAppId, String mediaAppKEY, final CompletionHandler loadIamge) {
        // An empty id or the four-letter string "null" is treated as not configured. The user sees
        // a centered toast and no ad request is made.
        if (TextUtils.isEmpty(mediaAppId) || "null".equals(mediaAppId)) {
            ToastUtils.showCenter(context, "该功能暂未开放，请联系客服人员开通");
            return;
        }
        // Request for a rewarded video: reward count 0, empty aduuid and rewardName, and the app
        // key sent as mediaExtra. A JSON error leaves the object partly filled, and the preload
        // still runs.
        final JSONObject data = new JSONObject();
        try {
            data.put("adType", "rewardVideoAd");
            data.put("rewardCount", 0);
            data.put("aduuid", "");
            data.put("mediaExtra", mediaAppKEY);
            data.put("adId", TextUtils.isEmpty(mediaAppId) ? getVideoId(context) : mediaAppId);
            data.put("rewardName", "");
        } catch (Exception e) {
        }
        // Preload comes first, and only its complete(String) reply triggers showAd. If the preload
        // never calls back, the ad is never shown. The preload's no-argument complete and its
        // progress callbacks are ignored.
        ChanShanJiaUtil.prestrainAd(context, data, new CompletionHandler<String>() {
            @Override
            public void complete(String retValue) {
                // Reuses the same data object, which already holds userid from the preload. Each
                // show callback is forwarded to loadIamge only when loadIamge is not null.
                ChanShanJiaUtil.showAd(context, data, new CompletionHandler<String>() {
                    @Override
                    public void complete(String retValue) {
                        if (null != loadIamge) {
                            loadIamge.complete(retValue);
                        }
                    }

                    @Override
                    public void complete() {
                        if (null != loadIamge) {
                            loadIamge.complete();
                        }
                    }

                    @Override
                    public void setProgressData(String value) {
                        if (null != loadIamge) {
                            loadIamge.setProgressData(value);
                        }
                    }
                });
            }

            @Override
            public void complete() {

            }

            @Override
            public void setProgressData(String value) {

            }
        });
    }

    /**
     * Reads the stored reward-video ad id, passing an empty string as the default. String.valueOf
     * turns whatever is stored into text.
     */
    public static String getVideoId(Context appContext) {
        return String.valueOf(SharedPreferencesUtils.get(appContext, "chuanshanjia_excitation_video", ""));
    }

    /**
     * Reads the stored app id the same way getVideoId reads the video id.
     */
    public static String getAppid(Context appContext) {

        return String.valueOf(SharedPreferencesUtils.get(appContext, "chuanshanjia_appid", ""));
    }
}
