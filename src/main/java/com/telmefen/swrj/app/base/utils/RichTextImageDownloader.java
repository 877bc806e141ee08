/*
 * An ImageGetter for the RichText library whose getDrawable always returns null and whose notify
 * and recycle hooks do nothing, so it never loads or tracks images itself.
 */
package com.telmefen.swrj.app.base.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.ImageGetter;
import com.zzhoujay.richtext.callback.ImageLoadNotify;

public class RichTextImageDownloader implements ImageGetter{
    @Override
    public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
        return null;
    }

    @Override
    public void registerImageLoadNotify(ImageLoadNotify loadNotify) {

    }

    @Override
    public void recycle() {

    }
}
