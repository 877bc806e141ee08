package com.telmefen.swrj.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * In-process broadcasts for the push message receiver of MainTabAcitivity. It hands on to the
 * support library's LocalBroadcastManager, so broadcasts never leave the app.
 */
public class LocalBroadcastManager {

    private static LocalBroadcastManager instance;
    private final android.support.v4.content.LocalBroadcastManager manager;

    private LocalBroadcastManager(Context context) {
        // The application context is kept, so the singleton holds no activity alive.
        manager = android.support.v4.content.LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * The first call's context builds the instance. Later calls ignore the context they pass.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
