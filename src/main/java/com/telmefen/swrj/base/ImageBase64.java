/*
 * Reads a whole file into memory in 8 KB chunks and returns it as single-line Base64 text.
 * getImageStr is the path-string entry into fileToBase64.
 */
package com.telmefen.swrj.base;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picture file as Base64 text (no line breaks), for "data:image/jpeg;base64," addresses.
 */
public class ImageBase64 {

    public static String fileToBase64(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } finally {
                // Closing in finally releases the file even when a read fails.
                in.close();
            }
        } catch (IOException e) {
            // A missing or unreadable file yields an empty string rather than an exception, so
            // callers cannot tell it apart from an empty file.
            return "";
        }
    }

    public static String getImageStr(String path) {
        return fileToBase64(new File(path));
    }
}
