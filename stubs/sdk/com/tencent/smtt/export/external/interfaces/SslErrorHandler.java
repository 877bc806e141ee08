// Stand-in for the X5 browser engine (Tencent TBS): goes on or stops after an SSL error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
