/*
 * Web-view screen for showing all comments, built on BaseWebViewActivity1. It supplies the layout,
 * sets the title, makes the back button step through web history, and hands the base class its JS
 * bridge objects.
 */
package com.telmefen.swrj.app.shopinfo;

import android.content.Context;
import android.view.View;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.webview.base.BaseObject;
import com.telmefen.swrj.app.webview.base.JsApi;
import com.telmefen.swrj.app.webview.base.WebViewBaseObject1;
import com.telmefen.swrj.app.webview.base1.BaseWebViewActivity1;

/**
 * 所有的评论
 */

class AllPingLunAutoTitleWebViewActiuvity extends BaseWebViewActivity1 {

    /**
     * Layout resource that the base activity inflates.
     */
    @Override
    public int initInflater() {
        return R.layout.allpinglunautotitlewebviewactiuvity_layout;
    }

    /**
     * Sets the inherited titleName as the title and replaces the back button's click handler with
     * MyOnclcikLister.
     */
    @Override
    public void success() {
        setTitleName(titleName);
        titleBar_back.setOnClickListener(new MyOnclcikLister());
    }

    class MyOnclcikLister implements  View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Steps back through web history first; finishes the activity when webView is null or
            // has no history.
            if (webView == null || !webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
        }
    }

    /**
     * Left empty, so full-screen requests have no effect on this screen.
     */
    @Override
    public void setIsFullScreen(boolean isFull) {

    }

    /**
     * Each call builds a new bridge object bound to this activity.
     */
    @Override
    public BaseObject getObjcet() {
        return new AllPingLunAutoTitleWebViewActiuvity.MyWebViewBaseObject(AllPingLunAutoTitleWebViewActiuvity.this);
    }

    /**
     * Adds nothing to WebViewBaseObject1; it only ties the bridge to this activity's context.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {

        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }

    /**
     * Returns another new instance of the same bridge type as getObjcet, not a shared one.
     */
    @Override
    public BaseObject getObjcet1() {
        return new AllPingLunAutoTitleWebViewActiuvity.MyWebViewBaseObject(AllPingLunAutoTitleWebViewActiuvity.this);
    }


    /**
     * A new JsApi bound to this activity on each call.
     */
    @Override
    public JsApi getObjcet2() {
        return  new JsApi(this);
    }

}
