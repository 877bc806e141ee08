// Replacement for RichText (com.zzhoujay.richtext, not served): the app only sets up its image
// cache folder at start.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {

    /** Makes the folder that rich-text images are cached in, under the app's cache. */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.exists()) dir.mkdirs();
    }
}
