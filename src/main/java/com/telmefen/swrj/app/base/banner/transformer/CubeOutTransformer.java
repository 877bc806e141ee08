/*
 * Rotates banner pages about a vertical edge by 90 degrees per page of offset; left-hand pages
 * hinge on their right edge, e.g. offset -0.5 gives -45 degrees.
 */
package com.telmefen.swrj.app.base.banner.transformer;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {
    @Override
    public boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);
    }
}
