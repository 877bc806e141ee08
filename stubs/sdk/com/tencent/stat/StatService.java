// Stand-in for Tencent stat (com.tencent.stat, an analytics service): nothing is reported.
package com.tencent.stat;

import android.app.Application;

public class StatService {
    public static void registerActivityLifecycleCallbacks(Application application) {
    }
}
