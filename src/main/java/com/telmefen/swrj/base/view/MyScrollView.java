package com.telmefen.swrj.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the super search screen.
 */
public class MyScrollView extends ScrollView {

    /**
     * This class adds nothing to ScrollView's behaviour.
     */
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
