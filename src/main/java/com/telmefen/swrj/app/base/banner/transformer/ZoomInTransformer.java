/*
 * Scales pages about their centre from 1 at offset 0 down linearly, e.g. 0.5 at offset -0.5 or
 * 0.5, and makes pages more than one page away fully transparent.
 */
package com.telmefen.swrj.app.base.banner.transformer;

import android.view.View;

/**
 * 缩放
 */
public class ZoomInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
    }
}
