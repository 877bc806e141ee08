/*
 * Single-method callback that receives one asynchronously produced value of type T.
 */
package com.telmefen.live.bylivesdk.widget;

/**
 * 异步回调接口封装
 */
public interface OnReturnValue<T> {
    void onValue(T data);
}
