package com.telmefen.swrj.app.home.shakecoupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder base of the lists built on BaseRecAdapter.
 */
public class BaseRecViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adds nothing; subclasses find their views in itemView.
     */
    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
