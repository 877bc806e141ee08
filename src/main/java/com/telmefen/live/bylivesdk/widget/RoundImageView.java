/*
 * Live module alias of the app's round image view. Its three constructors cover creation in code,
 * inflation from XML, and inflation with a default style attribute, and each forwards its
 * arguments unchanged to the parent.
 */
package com.telmefen.live.bylivesdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形/圆角头像：与应用的 {@link com.telmefen.swrj.app.base.RoundImageView} 是同一个
 */
public class RoundImageView extends com.telmefen.swrj.app.base.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
