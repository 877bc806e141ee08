// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the Tencent IM UI kit, not served): the IM
// service is not reached here; it holds no conversations, contacts or groups of its own.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Shows the message on the main thread, with the running application as context. */
    public static void toastLongMessage(final String message) {
        handler.post(new Runnable() {
            public void run() {
                Context context = application();
                if (context != null) Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
