// Stand-in for the QQ open SDK (com.tencent.open, not served): the logging parts that the
// first commit's com.tencent.open.log.OpenSdkLogger uses.
package com.tencent.open.log;

public class LogSettings {
    public static final int blockCount = 24;
    public static final long keepPeriod = 7 * 24 * 60 * 60 * 1000L;
    public static final int blockSize = 256 * 1024;
    public static final int bufferSize = 8 * 1024;
    public static final String tracerName = "OpenSDK.Client.File.Tracer";
    public static final long flushInterval = 10 * 1000L;
    public static final String fileExtension = ".log";
    public static final String logDirName = "tencent/msflogs/com/tencent/mobileqq/";
    public static final long minStorageSize = 8 * 1024 * 1024L;
    /** Levels written to the file: info, warn, error and the device line (32). */
    public static final int fileLevelMask = 4 | 8 | 16 | 32;
}
