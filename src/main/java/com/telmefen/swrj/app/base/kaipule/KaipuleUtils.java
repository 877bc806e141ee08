package com.telmefen.swrj.app.base.kaipule;

import android.content.Context;
import android.content.Intent;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity1;

/**
 * Opens JD pages through Kepler (京东开普勒) in the JD app; when the JD app is missing or
 * refuses the page, the page opens in the app's own web view.
 */
public class KaipuleUtils {
    /**
     * There is one shared instance. getInstance is not synchronized, so it is meant for the main
     * thread.
     */
    private static KaipuleUtils kaipuleUtils;
    private Context mContext;

    private KaipuleUtils(Context context) {
        mContext = context;
    }

    /**
     * The context of the latest caller is used for the next page.
     */
    public static KaipuleUtils getInstance(Context context) {
        if (kaipuleUtils == null) {
            kaipuleUtils = new KaipuleUtils(context);
        }
        // The context is replaced on every call, so each page starts from the latest caller's
        // context, which stays held until the next call.
        kaipuleUtils.mContext = context;
        return kaipuleUtils;
    }

    public void openUrlToApp(final String url) {
        // The context is copied so the callback uses this call's context even if getInstance runs
        // again before a status arrives.
        final Context context = mContext;
        try {
            KeplerApiManager.getWebViewService().openAppWebViewPage(context, url, new KeplerAttachParameter(), new OpenAppAction() {
                @Override
                public void onStatus(int status, String s) {
                    // Only these four statuses fall back to the web view; any other status leaves
                    // the page to the JD app.
                    if (status == OpenAppAction.OpenAppAction_result_NoJDAPP
                            || status == OpenAppAction.OpenAppAction_result_BlackUrl
                            || status == OpenAppAction.OpenAppAction_result_ErrorScheme
                            || status == OpenAppAction.OpenAppAction_result_APP_NOT_EXIT) {
                        openInWebView(context, url);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from the Kepler call also falls back to the web view.
            openInWebView(context, url);
        }
    }

    private static void openInWebView(Context context, String url) {
        Intent intent = new Intent(context, AutoTitleWebViewActivity1.class);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
