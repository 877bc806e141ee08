// Stand-in for JD Kepler (com.kepler.jd, the JD trade SDK, not served): the JD app is the host,
// so opening a page hands its address on to it in an ACTION_VIEW intent and reports that.
package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    private static final String JD_PACKAGE = "com.jingdong.app.mall";
    private static final KeplerApiManager instance = new KeplerApiManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Nothing needs starting to hand pages to the JD app. */
    public static void asyncInitSdk(Application application, String appKey, String keySecret, final AsyncInitListener listener) {
        if (listener == null) return;
        instance.handler.post(new Runnable() {
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static KeplerApiManager getWebViewService() {
        return instance;
    }

    /**
     * Reports start, then hands the address to the JD app (OpenOK), or reports NoJDAPP when the
     * app is missing. A task cancelled before then hears nothing more.
     */
    public KelperTask openAppWebViewPage(final Context context, final String url, KeplerAttachParameter parameter,
                                         final OpenAppAction action) {
        final KelperTask task = new KelperTask();
        handler.post(new Runnable() {
            public void run() {
                if (task.isCancel()) return;
                action.onStatus(OpenAppAction.OpenAppAction_start, url);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage(JD_PACKAGE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    action.onStatus(OpenAppAction.OpenAppAction_result_NoJDAPP, url);
                    return;
                }
                try {
                    context.startActivity(intent);
                    action.onStatus(OpenAppAction.OpenAppAction_result_OpenOK, url);
                } catch (Exception e) {
                    action.onStatus(OpenAppAction.OpenAppAction_result_APP_NOT_EXIT, url);
                }
            }
        });
        return task;
    }
}
