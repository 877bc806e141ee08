/*
 * Callback that WebJsBridge fires on the UI thread when a page requests scanning.
 */
package com.telmefen.swrj.app.webview.base1;

/**
 * 页面请求扫码时回调（快店页面）
 */
public interface OnStartScanQrListener {
    void onStartScanQr();
}
