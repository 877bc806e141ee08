/*
 * Walks config objects held in AppApplication fields recursively, visiting map values and
 * collection elements at any depth. Each string that looks like an image address is handed to
 * Glide for a background preload with the RESOURCE disk strategy. The loaded set is shared by
 * every call on one instance, so an address found in several configs is fetched only the first
 * time.
 */
package com.telmefen.swrj.app.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.AppApplication;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Warms Glide's cache with the images of a page's config as soon as the config arrives, so the
 * page shows them at once: every image address (http(s), ending in an image type) anywhere in
 * the config's maps and lists is fetched once.
 */
public class PreloadImages {
    private final Context context;
    /**
     * Synchronized so calls from different threads can share it; add returns false for an address
     * already seen, and that is what skips repeats.
     */
    private final Set<String> loaded = Collections.synchronizedSet(new HashSet<String>());

    public PreloadImages(Context context) {
        // Uses the application context, so the preloads are tied to the application's lifecycle
        // rather than the caller's.
        this.context = context.getApplicationContext();
    }

    public void proloadHomeImg() {
        preload(AppApplication.HOMEN_CONTENT);
        preload(AppApplication.HOMEN_CHILD_CONTENT);
        preload(AppApplication.FOOTERDATA);
    }

    public void proloadMyselfImg() {
        preload(AppApplication.MYSELFTCONFIG);
    }

    public void preloadSuperSearch() {
        preload(AppApplication.SUPERSEARCH_DATA);
    }

    public void preloadMaterial() {
        preload(AppApplication.MATERIAL_TOP_DATA);
    }

    public void proloadSuperImg() {
        preload(AppApplication.SUPER_CONFIG_TOP);
    }

    private void preload(Object config) {
        // Map keys are ignored and only values are searched; nulls and types other than Map,
        // Collection and String are skipped silently.
        if (config instanceof Map) {
            for (Object value : ((Map) config).values()) {
                preload(value);
            }
        } else if (config instanceof Collection) {
            for (Object value : (Collection) config) {
                preload(value);
            }
        } else if (config instanceof String && isImageUrl((String) config) && loaded.add((String) config)) {
            Glide.with(context).load((String) config)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .preload();
        }
    }

    static boolean isImageUrl(String value) {
        String lower = value.toLowerCase();
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        // The "http" prefix also admits "https"; local paths and other extensions such as ".bmp"
        // are rejected.
        return lower.startsWith("http") && (lower.endsWith(".png") || lower.endsWith(".jpg")
                || lower.endsWith(".jpeg") || lower.endsWith(".gif") || lower.endsWith(".webp"));
    }
}
