/*
 * Adapts Glide to the preview library's loader interface. displayImage starts a Glide load into
 * the view and reports how it ends to the preview's target, and GIF requests take the same path.
 * onStop and clearMemory pass lifecycle and memory calls through to Glide.
 */
package com.telmefen.swrj.app.shopinfo.img;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * Loads the images of the full-screen preview with Glide and tells the preview when each is ready
 * or has failed.
 */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment context, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        // The request is tied to the fragment, so Glide follows that fragment's lifecycle.
        Glide.with(context).load(path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The Glide exception is not passed on; the preview gets null instead.
                simpleTarget.onLoadFailed(null);
                // Returning false lets Glide still set the error placeholder on the view; the
                // listener only reports.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                simpleTarget.onResourceReady();
                // With false returned, Glide still puts the drawable into the view itself.
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {
        // No GIF-specific request is made; a GIF goes through the same drawable load as any image.
        displayImage(context, path, imageView, simpleTarget);
    }

    @Override
    public void onStop(Fragment context) {
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        Glide.get(c).clearMemory();
    }
}
