// Stand-in for the X5 browser engine (Tencent TBS): the full-screen video callback type.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
