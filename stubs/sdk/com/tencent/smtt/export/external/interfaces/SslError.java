// Stand-in for the X5 browser engine (Tencent TBS): an SSL error, read from android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
