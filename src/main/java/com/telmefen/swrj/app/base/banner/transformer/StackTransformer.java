/*
 * Leaves pages at or left of centre in place and slides right-hand pages back over the current
 * one.
 */
package com.telmefen.swrj.app.base.banner.transformer;

import android.view.View;

/**
 * 重合
 */
public class StackTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }

}
