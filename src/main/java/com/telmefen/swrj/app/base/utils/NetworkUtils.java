package com.telmefen.swrj.app.base.utils;

import android.content.Context;

import com.youquanyun.network.HttpUitl;

/**
 * Whether the device has a connected network (the check of the network layer, HttpUitl).
 */
public class NetworkUtils {

    public static boolean isNetWorkAvailable(Context context) {
        // A null context gives false without calling the check.
        return context != null && HttpUitl.checkNetwork(context);
    }
}
