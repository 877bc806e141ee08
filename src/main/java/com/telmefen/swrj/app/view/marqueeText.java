package com.telmefen.swrj.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line TextView that scrolls its text when it is too long, without needing focus.
 */
public class marqueeText extends TextView {

    public marqueeText(Context context) {
        this(context, null);
    }

    public marqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Always reporting focus keeps the marquee running without the view holding focus or being
        // selected.
        return true;
    }
}
