/*
 * Holds one barrage row's title and content views, which are looked up once when the holder is
 * built and filled by setData for each bound BarrageInfo.
 */
package com.telmefen.live.bylivesdk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.bean.BarrageInfo;

public class BarrageViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView, contentView;

    public BarrageViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.barrage_title);
        contentView = (TextView) itemView.findViewById(R.id.barrage_content);
    }

    /**
     * Both views are overwritten on every bind, so a reused holder shows only the latest barrage.
     */
    public void setData(BarrageInfo barrage) {
        titleView.setText(barrage.title);
        contentView.setText(barrage.content);
    }

}
