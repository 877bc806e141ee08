package com.telmefen.swrj.app.base.banner.transformer;

import android.view.View;

/**
 * The plain slide: pages move with the pager and nothing else changes.
 */
public class DefaultTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
    }

    /**
     * Returning true keeps the pager's slide, so onPreTransform adds no cancelling translation.
     */
    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
