/*
 * ViewHolder for the list's top row. It keeps the LinearLayout list_top_base_view from
 * base_top_layout, and top-view callbacks place their views into it.
 */
package com.telmefen.swrj.app.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.telmefen.swrj.app.R;

public class TopViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout list_top_base_view;

    public TopViewHolder(View itemView) {
        super(itemView);
        list_top_base_view = (LinearLayout) itemView.findViewById(R.id.list_top_base_view);
    }


    /**
     * If the container was not found in the layout, or the view is null, nothing is added.
     */
    public void addView(View view) {
        if (list_top_base_view != null && view != null)
            list_top_base_view.addView(view);
    }

}
