package com.telmefen.swrj.app.base.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the user lets this app post notifications.
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        // Reads the app-wide notification switch the user controls in system settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
