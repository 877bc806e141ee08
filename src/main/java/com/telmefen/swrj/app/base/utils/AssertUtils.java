package com.telmefen.swrj.app.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Text of a file shipped in the app's assets (the bridge script injected into web pages).
 */
public class AssertUtils {

    /**
     * The file's text as UTF-8, or "" when it cannot be read.
     */
    public static String getAssetsString(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    // Close errors are ignored; the text was already read or the call already
                    // failed.
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
