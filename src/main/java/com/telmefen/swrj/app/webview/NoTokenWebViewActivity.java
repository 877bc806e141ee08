/*
 * Shows an H5 page that needs no login token, on the base web-view activity, with the layout and
 * bridge objects supplied here. When the base calls success(), the BIZID value is passed to the
 * page's receiveParams function, and the page's back call closes the activity.
 */
package com.telmefen.swrj.app.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.webkit.JavascriptInterface;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.webview.base.BaseWebViewActivity;
import com.telmefen.swrj.app.webview.base.CallBackWebViewListerner;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject;
import com.telmefen.swrj.base.Url;

import java.util.ArrayList;

/**
 * 基本的WebViewH5界面，不需要token
 */
public class NoTokenWebViewActivity extends BaseWebViewActivity {

    private Handler handler;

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
        return new MyWebViewBaseObject(this);
    }

    @Override
    public JsApi getObjcet2() {
        return new JsApi(this);
    }

    @Override
    public void success() {

        //把bizid传给H5
        ArrayList list = new ArrayList();
        list.add(String.valueOf(Url.getInstance().BIZID));
        callJs("receiveParams", list, new CallBackWebViewListerner() {
            @Override
            public void callBack(String str) {

            }
        });
    }


    /**
     * 没有登录的H5页面通用接口类
     */
    class MyWebViewBaseObject extends WebViewBaseObject {

        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        /**
         * h5的返回事件调用该方法
         */
        @Override
        @JavascriptInterface
        public void back() {
            // Closes the whole activity instead of stepping back through the web history.
            NoTokenWebViewActivity.this.finish();
        }


    }


}
