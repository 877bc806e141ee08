/*
 * Draws a drawable divider after each row, or after each column in a horizontal list, leaving 15dp
 * clear at both ends. getItemOffsets reserves room equal to the drawable's intrinsic height
 * (vertical) or width (horizontal), and onDraw places the drawable inside that reserved strip.
 * Until setDrawable is given a drawable, both do nothing.
 */
package com.telmefen.swrj.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmefen.swrj.base.ScreenTools;

/**
 * Divider between the rows of a list (orientation as LinearLayoutManager's, 1 vertical) drawn
 * with the given drawable, kept 15dp clear of both sides.
 */
public class MyPaddingDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private int padding;
    private Drawable divider;
    private final Rect bounds = new Rect();

    public MyPaddingDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // The 15dp inset is converted to pixels once, at construction, through ScreenTools.
        this.padding = ScreenTools.instance(context).dip2px(15);
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no drawable the offsets are zeroed, so items sit flush and onDraw returns before
        // drawing.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the offset from getItemOffsets, so bounds.bottom is the
            // bottom of the reserved strip; adding the translation keeps the divider with the item
            // while it animates. Example: decorated bottom 200, intrinsic height 2, translationY 0
            // gives a divider from 198 to 200.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == LinearLayoutManager.VERTICAL) {
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft() + padding, bottom - divider.getIntrinsicHeight(), parent.getWidth() - parent.getPaddingRight() - padding, bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop() + padding, right, parent.getHeight() - parent.getPaddingBottom() - padding);
            }
            divider.draw(c);
        }
    }
}
