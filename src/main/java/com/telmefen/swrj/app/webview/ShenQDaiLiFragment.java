/*
 * Fragment version of the agent-application H5 page, built on BaseWebViewFragment1. It returns
 * null from getObjcet and supplies its bridge objects through getObjcet1 and getObjcet2, both
 * built from the fragment's context. On success() it sends the device type and the app version
 * name to the page. A full-screen request hides the inherited top bar.
 */
package com.telmefen.swrj.app.webview;

import android.content.Context;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewFragment1;
import com.telmefen.swrj.app.webview.base1.OnReturnValue;
import com.telmefen.swrj.base.AppUtils;

/**
 * 申请代理的WebViewH5界面
 */
public class ShenQDaiLiFragment extends BaseWebViewFragment1 {


    @Override
    public WebViewBaseObject getObjcet() {
        // Returns null; the bridge object for this page comes from getObjcet1.
        return null;
    }

    @Override
    public JsApi getObjcet2() {
        return new JsApi(getContext());
    }


    @Override
    public int initInflater() {
        return R.layout.basewebviewactivity_layout;
    }


    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(getContext());
    }


    @Override
    public void success() {
        // Each handler call has its own try, so the version is still sent if the device-type call
        // throws.
        try {
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {

                }
            });
        } catch (Exception e) {
        }

        try {
            webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(getContext())}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        // Only hides the top bar; false does not show it again.
        if (isFullScreen) {
            topbar_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 申请代理专用的H5页面通用接口类
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {

        public MyWebViewBaseObject(Context context) {
            super(context);
            // Unlike the activity version, this bridge object passes "0" to setIsShowBack when it
            // is created.
            setIsShowBack("0");

        }


    }


}
