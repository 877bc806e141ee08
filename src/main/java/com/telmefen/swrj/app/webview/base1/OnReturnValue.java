package com.telmefen.swrj.app.webview.base1;

/**
 * callHandler 调用页面方法后，页面的返回值经它交回。
 * 与直播模块的 {@link com.telmefen.live.bylivesdk.widget.OnReturnValue} 是同一个接口。
 */
public interface OnReturnValue<T> extends com.telmefen.live.bylivesdk.widget.OnReturnValue<T> {
}
