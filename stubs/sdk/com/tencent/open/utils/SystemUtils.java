// Stand-in for the QQ open SDK (com.tencent.open, not served): the logging parts that the
// first commit's com.tencent.open.log.OpenSdkLogger uses.
package com.tencent.open.utils;

import android.os.Build;

import java.io.File;

public class SystemUtils {

    public static String getDeviceInfo() {
        return "MODEL:" + Build.MODEL + " BRAND:" + Build.BRAND + " OS:" + Build.VERSION.RELEASE + " SDK:" + Build.VERSION.SDK_INT;
    }

    /** The app's temporary folder (the runtime points java.io.tmpdir at the app's cache). */
    public static File getLogRootDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
