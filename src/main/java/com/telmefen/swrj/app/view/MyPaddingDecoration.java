package com.telmefen.swrj.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmefen.swrj.base.ScreenTools;

/**
 * Pads every item by the given number of dp on each side.
 */
public class MyPaddingDecoration extends RecyclerView.ItemDecoration {
    private int padding;

    public MyPaddingDecoration(Context context, int paddingDp) {
        padding = ScreenTools.instance(context).dip2px(paddingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(padding, padding, padding, padding);
    }
}
