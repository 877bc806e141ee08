/*
 * Live module alias of the app's center-crop, round-corner Glide transform; it passes the corner
 * radius straight to that transform.
 */
package com.telmefen.live.bylivesdk.widget;

/**
 * 居中裁剪并圆角的Glide变换：与应用的 {@link com.telmefen.swrj.app.base.CenterCropRoundCornerTransform} 是同一个
 */
public class CenterCropRoundCornerTransform extends com.telmefen.swrj.app.base.CenterCropRoundCornerTransform {

    public CenterCropRoundCornerTransform(int radius) {
        super(radius);
    }
}
