// Stand-in for JPush (cn.jpush.android, a push service): no push server is reached here, so
// the device is never registered and no message arrives.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
