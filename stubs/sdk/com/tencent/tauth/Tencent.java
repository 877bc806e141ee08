// Stand-in for the QQ open SDK (com.tencent.tauth, not served): share and login through the QQ
// app, which is not available here, so each request answers with an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /** The error every request answers: the QQ app can't be reached. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    /** No QQ screen was started, so no result of its ever comes back. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Always false, so unlike the QQ SDK, this never calls the listener with a result.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private void notAvailable(final IUiListener listener) {
        if (listener == null) return;
        handler.post(new Runnable() {
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            }
        });
    }
}
