// Stand-in for JVerification one-click login (cn.jiguang.verifysdk, a sign-in service): one-click
// login is unavailable here, so the app offers mobile and SMS-code login.
// Every request answers with its failure code, on the main thread as the SDK's callbacks come.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final String UNAVAILABLE = "one-click login is not available";

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void clearPreLoginCache() {
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onResult(7001, UNAVAILABLE);
            }
        });
    }

    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onResult(6001, UNAVAILABLE, null);
            }
        });
    }

    public static void getToken(Context context, VerifyListener listener) {
        getToken(context, 5000, listener);
    }

    public static void getToken(Context context, int timeout, final VerifyListener listener) {
        handler.post(new Runnable() {
            public void run() {
                listener.onResult(2001, UNAVAILABLE, null);
            }
        });
    }

    /** No authorization page is ever open. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, final RequestCallback<String> callback) {
        handler.post(new Runnable() {
            public void run() {
                callback.onResult(1, "no authorization page is open");
            }
        });
    }
}
