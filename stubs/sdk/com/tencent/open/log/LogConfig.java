// Stand-in for the QQ open SDK (com.tencent.open, not served): the logging parts that the
// first commit's com.tencent.open.log.OpenSdkLogger uses.
package com.tencent.open.log;

import java.io.File;

public class LogConfig {
    final File rootFolder;
    final int blockCount;
    final int blockSize;
    final int bufferSize;
    final String name;
    final long flushInterval;
    final int priority;
    final String fileExt;
    final long keepPeriod;

    public LogConfig(File rootFolder, int blockCount, int blockSize, int bufferSize, String name,
                     long flushInterval, int priority, String fileExt, long keepPeriod) {
        this.rootFolder = rootFolder;
        this.blockCount = blockCount;
        this.blockSize = blockSize;
        this.bufferSize = bufferSize;
        this.name = name;
        this.flushInterval = flushInterval;
        this.priority = priority;
        this.fileExt = fileExt;
        this.keepPeriod = keepPeriod;
    }
}
