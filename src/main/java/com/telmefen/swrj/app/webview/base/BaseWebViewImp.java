/*
 * Declares what a web view host supplies: an int, a BaseObject, a JsApi, the URL to load, a script
 * call with a callback, and a success hook.
 */
package com.telmefen.swrj.app.webview.base;

import java.util.ArrayList;

public interface BaseWebViewImp {
    public int initInflater();
    public  BaseObject getObjcet();
    public JsApi getObjcet2();
    public String loadUrl();
    public void callJs(String js, ArrayList data,CallBackWebViewListerner callBackWebViewListerner);
    public  void success();
}
