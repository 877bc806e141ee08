/*
 * Single-method listener that receives a tag string through onJsFunctionCalled.
 */
package com.telmefen.swrj.app.webview.base;

public interface WebViewJavaScriptFunction {
void onJsFunctionCalled(String tag);
}
