/*
 * Inserts space pixels before each item except adapter position 0: above it in vertical lists, to
 * its left otherwise.
 */
package com.telmefen.swrj.app.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given size (px) before every item but the first, along the list's direction.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view whose adapter position is unknown reports -1, not 0, so it still gets the gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // For a LinearLayoutManager its orientation decides; another layout manager counts as
        // vertical if it scrolls vertically, and with no layout manager the gap goes on the left.
        boolean vertical = lm instanceof LinearLayoutManager
                ? ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL
                : lm != null && lm.canScrollVertically();
        if (vertical) {
            outRect.top = space;
        } else {
            outRect.left = space;
        }
    }
}
