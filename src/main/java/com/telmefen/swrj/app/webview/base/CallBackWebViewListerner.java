/*
 * Single-method callback that receives one string result from a callJs request.
 */
package com.telmefen.swrj.app.webview.base;

public interface CallBackWebViewListerner {
    public  void callBack(String date);
}
