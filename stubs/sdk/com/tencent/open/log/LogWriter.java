// Stand-in for the QQ open SDK (com.tencent.open, not served): the logging parts that the
// first commit's com.tencent.open.log.OpenSdkLogger uses.
// Lines are buffered and appended to <rootFolder>/<name><fileExt> when the buffer fills or on flush().
package com.tencent.open.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogWriter {

    private final LogConfig config;
    private final StringBuilder buffer = new StringBuilder();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private boolean closed;

    public LogWriter(LogConfig config) {
        this.config = config;
    }

    public synchronized void write(int level, Thread thread, long time, String tag, String msg, Throwable throwable) {
        if (closed) return;
        buffer.append(format.format(new Date(time))).append(" [").append(thread.getName()).append("] ")
                .append(level).append(' ').append(tag).append(": ").append(msg).append('\n');
        if (throwable != null) buffer.append(Log.getStackTraceString(throwable)).append('\n');
        if (buffer.length() >= config.bufferSize) flush();
    }

    public synchronized void flush() {
        if (buffer.length() == 0 || config.rootFolder == null) return;
        try {
            if (!config.rootFolder.exists()) config.rootFolder.mkdirs();
            FileWriter out = new FileWriter(new File(config.rootFolder, config.name + config.fileExt), true);
            try {
                out.write(buffer.toString());
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // the log is lost, as when storage is full
        }
        buffer.setLength(0);
    }

    public synchronized void shutdown() {
        closed = true;
    }
}
