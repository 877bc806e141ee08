/*
 * Tilts banner pages in the plane of the screen about their bottom centre, in proportion to each
 * page's offset.
 */
package com.telmefen.swrj.app.base.banner.transformer;

import android.view.View;

/**
 * 旋转
 */
public class RotateDownTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        // -15 times -1.25 gives 18.75 degrees per page, e.g. offset 1 turns the page 18.75 degrees
        // clockwise and offset -1 turns it 18.75 degrees the other way.
        final float rotation = ROT_MOD * position * -1.25f;
        view.setPivotX(width * 0.5f);
        view.setPivotY(height);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
