package com.telmefen.swrj.app.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.xu.my_library.Tools;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows HTML with images (a title led by a shop icon) in a TextView: the text at once, then, once
 * the images are fetched off the main thread, the text with its images, scaled to the line
 * height, posted through the handler. A later call for the same view wins over an earlier one
 * still fetching (list rows are reused).
 */
public class TextLoadHtmlUtils {
    /**
     * Weak keys, so views dropped by their layout are not kept alive; the value is the HTML last
     * requested for that view.
     */
    private static final Map<TextView, String> PENDING = new WeakHashMap<>();

    public static void setImageText(final Handler handler, final TextView textView, final String html) {
        if (textView == null) {
            return;
        }
        final String source = html == null ? "" : html;
        // The images are stripped for the immediate text, so nothing is fetched on the calling
        // thread and no image placeholders show.
        textView.setText(Html.fromHtml(source.replaceAll("<img[^>]*>", "")));
        if (!source.contains("<img")) {
            synchronized (PENDING) {
                // A call without images also cancels a still-running fetch for this view.
                PENDING.remove(textView);
            }
            return;
        }
        synchronized (PENDING) {
            PENDING.put(textView, source);
        }
        // Read on the calling thread before fetching; at least 1 keeps the image scale from being
        // zero.
        final int lineHeight = Math.max(1, textView.getLineHeight());
        new Thread() {
            @Override
            public void run() {
                // The ImageGetter runs here, fetching each image over the network in turn.
                final Spanned spanned = Html.fromHtml(source, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String src) {
                        return loadImage(textView, src, lineHeight);
                    }
                }, null);
                // setText must run on the main thread, so the handler has to be bound to it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            // Only the latest request for this view is applied; if the same HTML
                            // was requested twice, the first to finish applies it.
                            if (!source.equals(PENDING.get(textView))) {
                                return;
                            }
                            PENDING.remove(textView);
                        }
                        textView.setText(spanned);
                    }
                });
            }
        }.start();
    }

    private static Drawable loadImage(TextView textView, String src, int lineHeight) {
        try {
            byte[] bytes = Tools.getFileByteFormHttp(src);
            Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
            // Keeps the aspect ratio at the line height, e.g. an 80x40 image at line height 30
            // becomes 60 wide.
            int width = bitmap.getWidth() * lineHeight / Math.max(1, bitmap.getHeight());
            drawable.setBounds(0, 0, width, lineHeight);
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }
}
