// Stand-in for JPush (cn.jpush.android, a push service): no push server is reached here, so
// the device is never registered and no message arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    /** Answered to a tag or alias request: the push service is not available. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }

    public static void setChannel(Context context, String channel) {
    }

    /** Empty: the device has no registration. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            public void run() {
                callback.gotResult(ERROR_NOT_AVAILABLE, alias, tags);
            }
        });
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    public static void cleanTags(Context context, int sequence) {
    }
}
