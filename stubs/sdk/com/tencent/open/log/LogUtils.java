// Stand-in for the QQ open SDK (com.tencent.open, not served): the logging parts that the
// first commit's com.tencent.open.log.OpenSdkLogger uses.
package com.tencent.open.log;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class LogUtils {

    public static class LogLevels {
        public static boolean isLevelEnabled(int mask, int level) {
            return (mask & level) == level;
        }
    }

    public static class StorageInfo {
        private final File root;
        private final long totalSize;
        private final long availableSize;

        public StorageInfo(File root, long totalSize, long availableSize) {
            this.root = root;
            this.totalSize = totalSize;
            this.availableSize = availableSize;
        }

        public File getRootPath() {
            return root;
        }

        public long getTotalSize() {
            return totalSize;
        }

        public long getAvailableSize() {
            return availableSize;
        }
    }

    public static class StorageProbe {
        /** The external storage's sizes, or null when it is not mounted. */
        public static StorageInfo getStorageInfo() {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return null;
            File root = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(root.getPath());
            return new StorageInfo(root, fs.getTotalBytes(), fs.getAvailableBytes());
        }
    }
}
