/*
 * Stores one key/value pair that page script sets through setExtraInfoHead and that Java reads
 * back through the getters. It also turns the page's end coordinates into a LatLng and passes it
 * to BaseObject.goGd when Tools.isAppAvilible reports the GD package, otherwise to
 * BaseObject.goBaidu.
 */
package com.telmefen.swrj.app.webview.base1;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.baidu.mapapi.model.LatLng;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.xu.my_library.Tools;

/**
 * 域名注入通道（车主邦等）页面的JS接口，以 "czb" 注册：
 * 页面给出之后每次跳转要带的请求头，并可调起地图导航。
 */
public class CustomNavigationJsObject {
    private Activity activity;
    /**
     * Both stay null until setExtraInfoHead is called, and a later call overwrites both.
     */
    private String key;//页面要求附加的请求头
    private String value;

    public CustomNavigationJsObject(Activity activity) {
        this.activity = activity;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * 页面设置之后加载地址时附加的请求头
     */
    @JavascriptInterface
    public void setExtraInfoHead(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 导航到终点（火星坐标系），优先高德地图，其次百度地图
     */
    @JavascriptInterface
    public void startNavigate(String startLat, String startLng, String startName, String endLat, String endLng, String endName) {
        // Only the end point is used; the start coordinates and both names except endName are
        // ignored.
        try {
            // A null or non-numeric coordinate throws here, and the catch below turns the call
            // into a no-op.
            LatLng end = new LatLng(Double.parseDouble(endLat), Double.parseDouble(endLng));
            if (Tools.isAppAvilible(activity, BaseObject.GD_PACKAGE_NAME)) {
                BaseObject.goGd(activity, end, endName);
            } else {
                BaseObject.goBaidu(activity, end, endName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
