// Stand-in for the QQ open SDK (com.tencent.tauth, not served): share and login through the QQ
// app, which is not available here, so each request answers with an error.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
