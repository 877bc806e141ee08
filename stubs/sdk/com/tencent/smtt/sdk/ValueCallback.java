// Stand-in for the X5 browser engine (Tencent TBS): a value handed back from the page.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    void onReceiveValue(T value);
}
