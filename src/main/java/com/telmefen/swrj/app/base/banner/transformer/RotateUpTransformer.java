/*
 * Tilts banner pages about their top centre by -15 degrees per page of offset (offset 1 gives -15,
 * a counterclockwise turn) and clears any horizontal translation first.
 */
package com.telmefen.swrj.app.base.banner.transformer;

import android.view.View;

/**
 * 旋转
 */
public class RotateUpTransformer extends ABaseTransformer {

    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float rotation = ROT_MOD * position;
        view.setPivotX(width * 0.5f);
        view.setPivotY(0f);
        view.setTranslationX(0f);
        view.setRotation(rotation);
    }


    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
