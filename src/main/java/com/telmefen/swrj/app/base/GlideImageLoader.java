/*
 * Banner image loader that loads a path through Glide with CenterCropRoundCornerTransform(6)
 * applied, caching the transformed result on disk with DiskCacheStrategy.RESOURCE and keeping the
 * memory cache on.
 */
package com.telmefen.swrj.app.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.base.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //skipMemoryCache= false 开启内存缓存
        RoundedCorners roundedCorners = new RoundedCorners(6);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        requestOptions =requestOptions.transform(new CenterCropRoundCornerTransform(6));
        // The path must be a String or the cast throws ClassCastException; the application context
        // keeps the request from being tied to one activity's lifecycle.
        Glide.with(context.getApplicationContext()).load((String) path)
                .apply(requestOptions)
                .into(imageView);
    }


}
