/*
 * Wraps one LocationClient, built on the application context, with the default option.
 * registerListener followed by start begins a fix, and stop with unregisterListener ends it. start
 * and stop only act when the client is not yet, or is, started, so repeated calls have no further
 * effect. The lock makes each of these checks and the call after it one step.
 */
package com.telmefen.swrj.app.base.baidu.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one Baidu location client (kept on AppApplication): high accuracy, bd09ll
 * coordinates with the address, one fix per start.
 */
public class LocationService {
    private final LocationClient client;
    private final Object lock = new Object();

    public LocationService(Context context) {
        synchronized (lock) {
            client = new LocationClient(context.getApplicationContext());
            client.setLocOption(getDefaultLocationClientOption());
        }
    }

    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(Utils.CoorType_BD09LL);
        // 0: locate once per start
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        return option;
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            // A null listener registers nothing and returns false.
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void start() {
        synchronized (lock) {
            // Checking isStarted under the lock keeps two threads from both starting the client.
            if (!client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client.isStarted()) {
                client.stop();
            }
        }
    }
}
