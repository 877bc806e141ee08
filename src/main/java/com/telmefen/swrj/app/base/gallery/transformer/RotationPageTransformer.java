package com.telmefen.swrj.app.base.gallery.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery effect: the side pages turn away about the vertical axis and shrink a little while the
 * centre page stays flat and full size.
 */
public class RotationPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_ROTATION = 30f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page away are treated as one page away, so they stay at 30° and
        // 0.85.
        float p = Math.max(-1f, Math.min(1f, position));
        // At position -0.5 the scale is 0.925 and the rotation 15°.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(p));
        // A left page turns about its right edge and a right page about its left edge, so each
        // hinges on the side next to the centre page.
        page.setPivotX(p < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(-MAX_ROTATION * p);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
