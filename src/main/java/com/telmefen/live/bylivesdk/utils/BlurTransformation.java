/*
 * Glide bitmap transformation that blurs an image. transform draws the source, scaled down by
 * sampling, into a pooled ARGB_8888 bitmap. It then runs three rounds of a horizontal and a
 * vertical box blur over that bitmap's pixel array; repeated box blurs approximate a Gaussian.
 * boxBlur handles one direction with a running window sum, using clamp at the edges and index to
 * map a line and position into the array. equals, hashCode and updateDiskCacheKey all depend on
 * radius and sampling, so Glide caches each setting separately.
 */
package com.telmefen.live.bylivesdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 高斯模糊变换（主播头像做背景）：先按 sampling 缩小，再以 radius 做三次盒式模糊
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.telmefen.live.bylivesdk.utils.BlurTransformation";
    private static final int MAX_RADIUS = 25;

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        // Radius is held to the range 1..25, so 40 becomes 25 and 0 becomes 1. Sampling below 1
        // becomes 1, so the divisions in transform never divide by zero.
        this.radius = Math.max(1, Math.min(radius, MAX_RADIUS));
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output size is the source size divided by sampling, but at least 1 pixel; for
        // example, 300x200 with sampling 4 gives 75x50.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas scale shrinks the full-size source onto the small bitmap, and
        // FILTER_BITMAP_FLAG smooths that downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // Each round blurs pixels into temp along rows, then temp back into pixels along columns,
        // so after the loop the result is in pixels again.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, width, height, radius, true);
            boxBlur(temp, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 一维盒式模糊：horizontal 为 true 时逐行，否则逐列
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        // lines is the number of rows (or columns) to process, and length is the number of pixels
        // in each one.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            // Seeds the window sum for position 0 over offsets -r..r, with negative offsets
            // clamped to the first pixel; for example, r=2 reads pixels 0,0,0,1,2.
            for (int i = -r; i <= r; i++) {
                int c = in[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps alpha in 0..255, and each channel is summed separately.
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            int size = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // Each output channel is the window's integer average over 2r+1 pixels. The window
                // then slides by one: the pixel at i-r leaves and the pixel at i+r+1 enters, both
                // clamped to the ends of the line.
                out[index(line, i, width, horizontal)] = ((a / size) << 24) | ((red / size) << 16) | ((green / size) << 8) | (blue / size);
                int cOut = in[index(line, clamp(i - r, length), width, horizontal)];
                int cIn = in[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                red += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                green += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                blue += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Indices below 0 map to 0, and indices at or past length map to length-1, so the border
        // pixel repeats.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // The array is row-major: when horizontal, this picks pixel i of row line; otherwise it
        // picks row i of column line.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Mixes ID with radius and sampling, so two instances that equals treats as equal also
        // hash equal.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key text is ID followed by radius and then sampling, each written as
        // decimal digits.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
