package com.telmefen.swrj.app.base.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the banner page transformers. Before onTransform it resets the page (rotation, scale,
 * pivot, alpha) and, unless isPagingEnabled() is true, cancels the pager's own slide so the page
 * sits over the current one and the transformer alone places it. Pages more than one page away
 * are hidden.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * Places the page for its position: 0 is the current page, -1 one page to the left, 1 one
     * page to the right.
     */
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        onPreTransform(page, position);
        onTransform(page, position);
    }

    /**
     * True when the pager's slide is kept under the transformer's effect.
     */
    protected boolean isPagingEnabled() {
        return false;
    }

    protected void onPreTransform(View page, float position) {
        final float width = page.getWidth();
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        // The pivot is reset to the top-left corner. A subclass that wants another pivot sets it
        // in onTransform, which runs after this reset.
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        // For a width of 1080 at position 0.5 this gives -540, which cancels the pager's own 540
        // px offset.
        page.setTranslationX(isPagingEnabled() ? 0f : -width * position);
        // Exactly -1 or 1 already counts as off screen, so that page is hidden.
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }
}
