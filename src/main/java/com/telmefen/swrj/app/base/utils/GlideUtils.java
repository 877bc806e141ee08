package com.telmefen.swrj.app.base.utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.R;

public class GlideUtils {
    /**
     * Images are cached on disk as source data only and skip the memory cache; no_banner is shown
     * both while loading and on error.
     */
    public static RequestOptions option_1 = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.no_banner)
            .error(R.drawable.no_banner)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.DATA);
}
