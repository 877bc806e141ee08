package com.telmefen.swrj.app.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all its items, so it can sit inside a scrolling parent without its own
 * scrolling.
 */
public class NoSrollListView extends ListView {

    public NoSrollListView(Context context) {
        super(context);
    }

    public NoSrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds (the top two bits carry the mode)
        // makes the list measure every item at full height, so it never scrolls itself.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
