// Stand-in for the X5 browser engine (Tencent TBS): the X5 core's extra calls. This stand-in
// renders with android.webkit, so WebView.getX5WebViewExtension() answers null.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
