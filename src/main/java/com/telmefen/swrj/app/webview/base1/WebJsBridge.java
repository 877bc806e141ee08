/*
 * The JavaScript-callable side of a page. setExtraInfoHead stores a header name and value that
 * Java code later reads through getKey and getValue. startScanQr forwards the page's scan request
 * to the registered listener. Both header fields stay null until the page calls setExtraInfoHead.
 */
package com.telmefen.swrj.app.webview.base1;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 快店页面的JS接口，以 "dadaInfo" 注册：
 * 页面请求扫码（结果由页面的 showCodeResult 接收），并给出之后跳转要带的请求头。
 */
public class WebJsBridge {
    private Activity activity;
    private String key;//页面要求附加的请求头
    private String value;
    private OnStartScanQrListener onStartScanQrListener;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }

    public void setOnStartScanQrListener(OnStartScanQrListener onStartScanQrListener) {
        this.onStartScanQrListener = onStartScanQrListener;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @JavascriptInterface
    public void setExtraInfoHead(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 页面请求扫码，在主线程打开扫码
     */
    @JavascriptInterface
    public void startScanQr() {
        // JavaScript interface methods run on a WebView background thread, so the listener call is
        // posted to the activity's UI thread. With no listener set, the request is dropped.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onStartScanQrListener != null) {
                    onStartScanQrListener.onStartScanQr();
                }
            }
        });
    }
}
