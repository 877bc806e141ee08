package com.telmefen.swrj.app.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all its rows, so it can sit inside a scrolling parent without its own
 * scrolling.
 */
public class NoSrollGridView extends GridView {

    public NoSrollGridView(Context context) {
        super(context);
    }

    public NoSrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds (the top two bits carry the mode)
        // makes the grid measure every row at full height, so it never scrolls itself.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
