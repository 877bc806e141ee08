// Stand-in for the QQ open SDK (com.tencent.open, not served): the logging parts that the
// first commit's com.tencent.open.log.OpenSdkLogger uses.
package com.tencent.open.log;

import android.util.Log;

public class LogDispatcher {

    public static final LogDispatcher defaultDispatcher = new LogDispatcher();

    /** Hands the line to logcat at the matching priority. */
    public void dispatch(int level, Thread thread, long time, String tag, String msg, Throwable throwable) {
        int priority = level >= 16 ? Log.ERROR : level >= 8 ? Log.WARN : level >= 4 ? Log.INFO : level >= 2 ? Log.DEBUG : Log.VERBOSE;
        Log.println(priority, tag, throwable == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(throwable));
    }
}
