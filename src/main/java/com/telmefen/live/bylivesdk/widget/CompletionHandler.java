/*
 * Callback for asynchronous work that reports progress and completion, with or without a result.
 */
package com.telmefen.live.bylivesdk.widget;

/**
 * 异步回调接口
 */
public interface CompletionHandler<T> {
    void setProgressData(T progressData) ;
    void complete();
    void complete(T data);
}
