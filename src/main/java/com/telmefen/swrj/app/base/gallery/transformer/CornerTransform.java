package com.telmefen.swrj.app.base.gallery.transformer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation for the invitation QR code: crops the image to the target size and rounds
 * all four corners; the radius is given in dp.
 */
public class CornerTransform extends RoundedCornersTransform {

    public CornerTransform(Context context, float radius) {
        // The radius is converted from dp to px: 8 dp at density 3 gives 24 px.
        super(context, radius * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop comes first because the parent rounds the bitmap at its own size. Without it
        // the corners would fall outside the shown area.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return super.transform(pool, cropped, outWidth, outHeight);
    }
}
