/*
 * Routes Open SDK log calls through a lazily created singleton. Every message goes to the default
 * dispatcher, and also to a file writer when the file mask enables its level. A static block picks
 * the log directory and builds one shared LogConfig before any instance exists, so every writer
 * uses the same settings. The first log call after an instance is created also records a
 * device-info line once. release() flushes and shuts down the writer and drops the instance, so a
 * later call builds a fresh logger.
 */
package com.tencent.open.log;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.log.LogUtils.LogLevels;
import com.tencent.open.log.LogUtils.StorageInfo;
import com.tencent.open.log.LogUtils.StorageProbe;
import com.tencent.open.utils.SystemUtils;

import java.io.File;

/**
 * 腾讯Open SDK 日志输出，对日志的包装，增加分级、写文件功能。
 */
public class OpenSdkLogger {
	protected static final LogConfig logConfig;

	public static OpenSdkLogger instance = null;
	/**
	 * Set when an instance is created and cleared once the device-info line is written; an empty
	 * device info leaves it set, so the next call tries again.
	 */
	private static boolean initialized = false;

	/**
	 * Reads logConfig from the static block, which Java runs before any instance is constructed;
	 * close() sets this to null, after which log() stops at the file step.
	 */
	protected LogWriter fileLogger = new LogWriter(OpenSdkLogger.logConfig);

	static {
		int c = LogSettings.blockCount;
		long n = LogSettings.keepPeriod;
		File logFile = getLogFile();
		logConfig = new LogConfig(logFile, c, LogSettings.blockSize, LogSettings.bufferSize, LogSettings.tracerName,
				LogSettings.flushInterval, 10, LogSettings.fileExtension, n);
	}

	public static OpenSdkLogger getInstance() {
		if (instance == null) {
			synchronized (OpenSdkLogger.class) {
				if (instance == null) {
					instance = new OpenSdkLogger();
					initialized = true;
				}
			}
		}
		return instance;
	}

	private OpenSdkLogger() {
	}

	/**
	 * 主要日志记录逻辑，核心方法。
	 * 首次调用时先记录一次设备信息。
	 */
	protected void log(int logLevel, String tag, String msg, Throwable throwable) {
		if (initialized) {
			String deviceInfo = SystemUtils.getDeviceInfo();
			if (!TextUtils.isEmpty(deviceInfo)) {
				deviceInfo = deviceInfo + " SDK_VERSION:3.3.3.lite";
				if (fileLogger == null) {
					return;
				}
				LogDispatcher.defaultDispatcher.dispatch(32,
						Thread.currentThread(), System.currentTimeMillis(),
						"openSDK_LOG", deviceInfo, null);

				fileLogger.write(32,
						Thread.currentThread(), System.currentTimeMillis(),
						"openSDK_LOG", deviceInfo, null);
				initialized = false;
			}
		}
		LogDispatcher.defaultDispatcher.dispatch(logLevel,
				Thread.currentThread(), System.currentTimeMillis(), tag, msg,
				throwable);

		// The helpers pass levels 1, 2, 4, 8 and 16, tested here against
		// LogSettings.fileLevelMask; the dispatcher above receives every level regardless.
		if (LogLevels.isLevelEnabled(LogSettings.fileLevelMask, logLevel)) {
			if (fileLogger == null) {
				return;
			}
			fileLogger.write(logLevel,
					Thread.currentThread(), System.currentTimeMillis(), tag,
					msg, throwable);
		}
	}

	public static final void verbose(String tag, String msg) {
		OpenSdkLogger.getInstance().log(1, tag, msg, null);
	}

	public static final void debug(String tag, String msg) {
		OpenSdkLogger.getInstance().log(2, tag, msg, null);
	}

	public static final void debugWithError(String tag, String msg,Throwable throwable) {
		OpenSdkLogger.getInstance().log(2, tag, msg, throwable);
	}

	public static final void info(String tag, String msg) {
		OpenSdkLogger.getInstance().log(4, tag, msg, null);
	}

	public static final void warn(String tag, String msg) {
		OpenSdkLogger.getInstance().log(8, tag, msg, null);
	}

	public static final void error(String tag, String msg) {
		OpenSdkLogger.getInstance().log(16, tag, msg, null);
	}

	public static final void errorWithThrowable(String tag, String msg,Throwable throwable) {
		OpenSdkLogger.getInstance().log(16, tag, msg, throwable);
	}

	/**
	 * 释放Logger上下文环境。
	 */
	public static void release() {
		synchronized (OpenSdkLogger.class) {
			OpenSdkLogger.getInstance().close();
			if (instance != null) {
				instance = null;
			}
		}
	}

	protected static File getLogFile() {
		String logFileName = LogSettings.logDirName;

		boolean sdAvailable = false;

		try {
			StorageInfo info = StorageProbe.getStorageInfo();
			// External storage is used only when it reports more free space than
			// LogSettings.minStorageSize; a null result or any thrown error falls back to the SDK
			// log root directory.
			if ((info != null) && (info.getAvailableSize() > LogSettings.minStorageSize)) {
				sdAvailable = true;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		if (sdAvailable) {
			return new File(Environment.getExternalStorageDirectory(),
					logFileName);
		} else {
			return new File(SystemUtils.getLogRootDir(), logFileName);
		}
	}

	protected void close() {
		if (fileLogger != null) {
			fileLogger.flush();
			fileLogger.shutdown();
			fileLogger = null;
		}
	}
}
