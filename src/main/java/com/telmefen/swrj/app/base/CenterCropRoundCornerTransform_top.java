package com.telmefen.swrj.app.base;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.telmefen.swrj.app.base.gallery.transformer.RoundedCornersTransform;

/**
 * Like CenterCropRoundCornerTransform, but only the two top corners are rounded (grid cards whose
 * image sits on the text block).
 */
public class CenterCropRoundCornerTransform_top extends CenterCropRoundCornerTransform {

    /**
     * equals, hashCode and the cache key come from the parent and use getClass(), so this stays
     * apart from the all-corner version with the same radius.
     */
    public CenterCropRoundCornerTransform_top(int radius) {
        super(radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The flags run top-left, top-right, bottom-left, bottom-right, as
        // RoundedCornersTransformation passes them. A margin of 0 means no inset.
        return RoundedCornersTransform.roundCorners(pool, cropped, radius, 0, true, true, false, false);
    }
}
