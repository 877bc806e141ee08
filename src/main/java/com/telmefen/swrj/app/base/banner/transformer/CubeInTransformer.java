/*
 * Rotates banner pages about a vertical edge by -90 degrees per page of offset; pages right of
 * centre hinge on their left edge.
 */
package com.telmefen.swrj.app.base.banner.transformer;

import android.view.View;

public class CubeInTransformer extends ABaseTransformer {
    @Override
    public boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position > 0 ? 0 : view.getWidth());
        view.setPivotY(0);
        view.setRotationY(-90f * position);
    }
}
