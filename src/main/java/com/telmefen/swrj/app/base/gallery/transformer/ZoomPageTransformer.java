package com.telmefen.swrj.app.base.gallery.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery effect: pages shrink towards minScale and fade towards minAlpha as they move one page
 * away from the centre.
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {
    private final float minAlpha;
    private final float minScale;

    public ZoomPageTransformer(float minAlpha, float minScale) {
        this.minAlpha = minAlpha;
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        // With minScale 0.85, a page at position -0.5 is drawn at 0.925. Beyond one page it stays
        // at minScale.
        float p = Math.min(1f, Math.abs(position));
        float scale = 1 - (1 - minScale) * p;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Alpha follows the same rule; a minAlpha of 1 means pages never fade.
        page.setAlpha(1 - (1 - minAlpha) * p);
    }
}
