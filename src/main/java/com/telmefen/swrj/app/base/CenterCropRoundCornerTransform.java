/*
 * Centre-crops the source bitmap to the requested output size and then rounds its corners with one
 * fixed radius. equals, hashCode and the disk cache key are all built from the runtime class name
 * plus the radius. Two instances with the same radius therefore share cached results, while a
 * subclass such as the top-only variant gets keys of its own.
 */
package com.telmefen.swrj.app.base;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image to the target size, then rounds all four corners
 * with the given radius in pixels.
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {
    protected final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping must come first, so that the rounding is applied to the edges that remain
        // visible after the crop.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the exact class rather than using instanceof, so a subclass with the same
        // radius is never equal to this class, and the reverse holds too.
        return o != null && o.getClass() == getClass() && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals and the disk key; for example, radius 12 hashes the class
        // name followed directly by "12".
        return (getClass().getName() + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide uses this digest to find transformed bitmaps on disk, so any field that changes
        // the output has to be part of it.
        messageDigest.update((getClass().getName() + radius).getBytes(Charset.forName("UTF-8")));
    }
}
