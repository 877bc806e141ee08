/*
 * Glide bitmap transformation that clips an image to a rectangle with selectable rounded corners.
 * transform passes the stored radius and corner flags to the static roundCorners. equals, hashCode
 * and updateDiskCacheKey all derive from those same values, so Glide reuses a cached result only
 * for the same class, radius and corners. The output keeps the source's size and ignores the
 * requested out size, so a subclass such as CornerTransform crops before calling super.
 */
package com.telmefen.swrj.app.base.gallery.transformer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners chosen with setNeedCorner (all four by default)
 * with the given radius in pixels; the other corners stay square.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.telmefen.swrj.app.base.gallery.transformer.RoundedCornersTransform";

    private final float radius;
    private boolean isLeftTop = true;
    private boolean isRightTop = true;
    private boolean isLeftBottom = true;
    private boolean isRightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * Which corners are rounded: left top, right top, left bottom, right bottom.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        isLeftTop = leftTop;
        isRightTop = rightTop;
        isLeftBottom = leftBottom;
        isRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Margin 0 clips to the full bitmap.
        return roundCorners(pool, toTransform, radius, 0, isLeftTop, isRightTop, isLeftBottom, isRightBottom);
    }

    /**
     * Draws source into a bitmap of its own size clipped to a rectangle, inset by margin px, whose
     * chosen corners are rounded with radius px.
     */
    public static Bitmap roundCorners(BitmapPool pool, Bitmap source, float radius, int margin,
                                      boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        int width = source.getWidth();
        int height = source.getHeight();
        // A pooled bitmap may still hold old pixels, so it is cleared to transparent first; the
        // area outside the rounded path then stays see-through.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP on a shader over a bitmap of the same size maps the source pixel for pixel onto
        // the result.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float lt = leftTop ? radius : 0;
        float rt = rightTop ? radius : 0;
        float lb = leftBottom ? radius : 0;
        float rb = rightBottom ? radius : 0;
        Path path = new Path();
        // addRoundRect takes x,y radius pairs clockwise from top left (top left, top right, bottom
        // right, bottom left), hence rb before lb. For example, radius 12 with only the top
        // corners gives {12,12,12,12,0,0,0,0}.
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the returned bitmap.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform other = (RoundedCornersTransform) o;
            // The getClass() check keeps a subclass instance from equalling a base instance with
            // the same settings.
            return getClass() == other.getClass() && radius == other.radius
                    && isLeftTop == other.isLeftTop && isRightTop == other.isRightTop
                    && isLeftBottom == other.isLeftBottom && isRightBottom == other.isRightBottom;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (getClass().getName() + key()).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + key()).getBytes(Charset.forName("UTF-8")));
    }

    private String key() {
        // For radius 12 and all four corners this is 12.0:truetruetruetrue. Prefixed with the
        // class name, it feeds both the hash and the disk cache key.
        return radius + ":" + isLeftTop + isRightTop + isLeftBottom + isRightBottom;
    }
}
