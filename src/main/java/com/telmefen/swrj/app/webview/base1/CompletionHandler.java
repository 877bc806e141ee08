package com.telmefen.swrj.app.webview.base1;

/**
 * 异步回调接口：DWebView 交给 JS 异步方法的回调，结果经它返回给页面。
 * 与直播模块的 {@link com.telmefen.live.bylivesdk.widget.CompletionHandler} 是同一个接口。
 */
public interface CompletionHandler<T> extends com.telmefen.live.bylivesdk.widget.CompletionHandler<T> {
}
