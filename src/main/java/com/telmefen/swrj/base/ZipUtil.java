/*
 * Unpacks a zip stream into the cache folder named by Url, keeping each entry's relative path.
 * Entries are read one by one through a single ZipInputStream and copied with one shared 8 KB
 * buffer. The zip stream is closed when the method ends, including on failure.
 */
package com.telmefen.swrj.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the H5 resource package into the app's cache folder (Url's DEFAULT_CACHE_DIR).
 */
public class ZipUtil {

    public static void unzip(InputStream in) throws IOException {
        File root = new File(Url.getInstance().DEFAULT_CACHE_DIR);
        // The separator is added so that a sibling folder whose name starts with the cache
        // folder's name does not pass the prefix check below.
        String rootPath = root.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(in);
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(root, entry.getName());
                // An entry may not write outside the folder ("../" names).
                if (!file.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // File entries can come before the entry for their own folder, so the parent
                // folders are made here.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not the end of the whole
                    // archive.
                    while ((len = zip.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
