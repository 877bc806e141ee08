package com.telmefen.swrj.app.base.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loader of a Banner whose pages are plain ImageViews; subclasses only load the image.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    /**
     * CENTER_CROP scales the image to cover the whole page and crops whatever overflows, so no
     * empty bands show.
     */
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
