/*
 * Shows the agent-application H5 page in an activity built on BaseWebViewActivity1. It gives the
 * base a null WebViewBaseObject and supplies its bridge through getObjcet1 and getObjcet2 instead.
 * Once the base calls success(), it tells the page the device type and the app version name.
 * Full-screen requests are ignored.
 */
package com.telmefen.swrj.app.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewActivity1;
import com.telmefen.swrj.app.webview.base1.OnReturnValue;
import com.telmefen.swrj.base.AppUtils;

/**
 * 申请代理的WebViewH5界面
 */
public class ShenQDaiLiActivity extends BaseWebViewActivity1 {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout;
    }


    @Override
    public WebViewBaseObject getObjcet() {
        // Returns null; this page's bridge object comes from getObjcet1.
        return null;
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public JsApi getObjcet2() {
        return new JsApi(this);
    }

    @Override
    public void success() {
        // The two calls are wrapped separately, so a failure sending the device type does not stop
        // the version from being sent; their return values are ignored.
        try {
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {

                }
            });
        } catch (Exception e) {
        }

        try {
            webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(this)}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Left empty, so a full-screen request changes nothing in this activity.
     */
    @Override
    public void setIsFullScreen(boolean isFullScreen) {
    }


    /**
     * 申请代理专用的H5页面通用接口类
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {

        /**
         * Adds no methods of its own; the page sees only what WebViewBaseObject1 exposes.
         */
        public MyWebViewBaseObject(Context context) {
            super(context);

        }


    }


}
