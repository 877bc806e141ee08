// Stand-in for the Baidu map SDK (com.baidu.mapapi): nothing to start; the app only hands
// coordinates to the map apps.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
