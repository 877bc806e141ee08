/*
 * Draws a thin divider below each visible row of a RecyclerView. getItemOffsets pushes every
 * item's neighbour down by dividerHeight pixels, and onDraw paints a rectangle of that height into
 * the gap, spanning the list's width inside its left and right padding.
 */
package com.telmefen.swrj.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px light grey line under each item of a vertical list.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int dividerHeight = 1;

    public MyItemDecoration(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the gap lies below each item, the last one included.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // child.getBottom() is the item's own bottom edge, so top to top + dividerHeight fills
            // exactly the reserved 1px gap.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
