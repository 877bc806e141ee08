/*
 * Maps a CornerType to four per-corner flags and delegates the drawing to
 * RoundedCornersTransform.roundCorners, passing the radius and margin along. outWidth and
 * outHeight are not passed on. equals, hashCode and the disk cache key all derive from the same
 * three fields, so instances with equal settings reuse each other's cached results.
 */
package com.telmefen.swrj.app.base;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.telmefen.swrj.app.base.gallery.transformer.RoundedCornersTransform;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds one corner (or all) of the image with radius px, drawing it
 * inset by margin px; several can be chained in a MultiTransformation to round several corners.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Each instance rounds either one named corner or all four; to round two corners, chain two
     * instances.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        boolean all = cornerType == CornerType.ALL;
        // ALL sets every flag, and any other type sets only its own; for example, TOP_RIGHT gives
        // false, true, false, false in the order top-left, top-right, bottom-left, bottom-right.
        return RoundedCornersTransform.roundCorners(pool, toTransform, radius, margin,
                all || cornerType == CornerType.TOP_LEFT, all || cornerType == CornerType.TOP_RIGHT,
                all || cornerType == CornerType.BOTTOM_LEFT, all || cornerType == CornerType.BOTTOM_RIGHT);
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so null gives false and an instance of a subclass with equal fields
        // compares equal.
        if (o instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation other = (RoundedCornersTransformation) o;
            return radius == other.radius && margin == other.margin && cornerType == other.cornerType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    private String key() {
        // This single text is shared by hashCode and the disk digest; cornerType must be non-null,
        // or name() throws.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType.name() + ")";
    }
}
