/*
 * Process-wide JSON cache in SharedPreferences, plus a wipe of WebView cookies, cache databases
 * and caches. setData serializes any object with Gson and writes it only while the cacheData
 * switch is on. getData reads regardless of the switch and turns a failure or a missing key into
 * an empty string. setData, clearData, getData and clearWebViewCacheData swallow their exceptions,
 * so callers never see a failure.
 */
package com.telmefen.swrj.app.base.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.tencent.smtt.sdk.WebView;

public class CacheUtils {
    private static CacheUtils cacheUtils;
    public boolean isCacheData() {
        return cacheData;
    }

    public void setCacheData(boolean cacheData) {
        this.cacheData = cacheData;
    }

    /**
     * Defaults to true; false makes setData a no-op but leaves getData and clearData working.
     */
    private boolean cacheData=true;

    private CacheUtils(){

    }

    public static CacheUtils getInstance() {
        if (cacheUtils == null) {
            cacheUtils = new CacheUtils();
        }
        return cacheUtils;
    }

    public void setData(Context context,String key,Object object){
        if (cacheData) {
            try {
                // A new Gson is made per call, and the stored value is JSON text, so readers must
                // parse it back with the matching type.
                SharedPreferencesUtils.put(context, key, new Gson().toJson(object));
            } catch (Exception e) {
            }
        }
    }

    public void clearData(Context context,String key){
        try {
            SharedPreferencesUtils.remove(context, key);
        } catch (Exception e) {
        }
    }

    public String getData(Context context,String key){
        String cache_json="";
        // 读取缓存不受 cacheData 开关影响
        boolean cacheData = true;
        if (cacheData) {
            try {
                // The default "" makes a missing key return empty; a stored non-String value makes
                // the cast throw, which is caught and also yields "".
                cache_json = (String) SharedPreferencesUtils.get(context, key, "");
                if (!TextUtils.isEmpty(cache_json)) {
                    return cache_json;
                }
            } catch (Exception e) {
            }
        }
        return "";
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearWebViewCacheData() {
        try {
            // The platform cookies are cleared first, then the X5 cookies and then the databases,
            // all in one try, so a failure at an early step skips the later ones.
            CookieSyncManager.createInstance(AppApplication.getMyAppContext());
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.removeAllCookie();
            com.tencent.smtt.sdk.CookieSyncManager.createInstance(AppApplication.getMyAppContext());
            com.tencent.smtt.sdk.CookieManager x5cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
            x5cookieManager.removeAllCookie();

            AppApplication.getMyAppContext().deleteDatabase("webview.db");
            AppApplication.getMyAppContext().deleteDatabase("webviewCache.db");
        } catch (Exception e) {

        }
        // Cache clearing has its own try, so it still runs when the cookie or database step fails;
        // clearCache(true) also removes the disk cache files.
        try {
            new WebView(AppApplication.getMyAppContext()).clearCache(true);
            new com.tencent.smtt.sdk.WebView(AppApplication.getMyAppContext()).clearCache(true);
        } catch (Exception e) {

        }
    }
}
