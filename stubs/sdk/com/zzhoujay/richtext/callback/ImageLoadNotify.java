// Replacement for RichText (com.zzhoujay.richtext, not served): told when an image has loaded.
package com.zzhoujay.richtext.callback;

public interface ImageLoadNotify {
    void done(Object from);
}
