/*
 * Binds a horizontal row of flash-sale time slots from HomeTimeBean items into RecyclerView cells.
 * Each bind sizes the cell to the w by h pixel values and shows the slot's time. The selected slot
 * is styled red and bold and the others grey. A status label is picked by comparing the item's tag
 * with the current hour. Clicks go to an AdapterView.OnItemClickListener, and the size setters
 * only affect cells bound after they are called.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.model.HomeTimeBean;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.Date;

public class BuyingViewTimerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list reference, so the adapter reads that
     * list directly; changes show after a notify call.
     */
    private ArrayList<HomeTimeBean> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Cell width and height in raw pixels, handed straight to LayoutParams. currentPosition
     * records the last selected position bound and is read only in log output.
     */
    private int w = 50, h = 40, currentPosition = 0;

    public BuyingViewTimerAdapter(Context mContext, ArrayList list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewListHolder(mInflater.inflate(R.layout.horizontal_buytimerview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initListData(position, (ViewListHolder) holder);
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move with the item order.
        return position;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private void initListData(final int position, final ViewListHolder viewHolder) {
        // A fresh LayoutParams is built on every bind, so recycled cells pick up the latest w and
        // h.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(w, h);
        viewHolder.horytimer_root_layout.setLayoutParams(layoutparams);
        viewHolder.tv_time_buying.setText(list.get(position).getTime());
        // Every style set in this branch is set again in the else branch, because holders are
        // recycled and would otherwise keep the red bold look of an earlier item.
        if (list.get(position).isSelect()) {
            currentPosition = position;
            Log.i("BuyingTimer", "57scrollTo=currentPosition=" + currentPosition);
            viewHolder.proName.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            viewHolder.tv_time_buying.setTextColor(mContext.getResources().getColor(R.color.colorRed));

            viewHolder.tv_time_buying.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.tv_time_buying.setTextSize(ScreenTools.instance(mContext).dip2px(6));
        } else {
            Log.i("BuyingTimer", "64scrollTo=currentPosition=" + currentPosition);

            viewHolder.proName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            viewHolder.tv_time_buying.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            viewHolder.tv_time_buying.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Restores the size captured when the holder was built, in pixels to match
            // getTextSize.
            viewHolder.tv_time_buying.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTimeTextSize);
        }


        // Local device hour, 0 to 23.
        int houreInt = new Date().getHours();

        int tag = list.get(position).getTag();


        // Any tag below 7 shows "already started" (已开抢), whatever the hour.
        if (tag < 7) {
            //已开抢
            viewHolder.proName.setText("已开抢");
        } else {
            // Each hour window has one active tag: 0–9 gives 7, 10–11 gives 8, 12–14 gives 9,
            // 15–19 gives 10 and 20–23 gives 11. A smaller tag reads as already started and a
            // larger one as starting soon. For example, at 13:00 tag 9 shows in progress, tag 8
            // already started and tag 10 starting soon.
            if (houreInt >= 0 && houreInt < 10) {
                // Tags below 7 were handled above, so only 7 or higher reaches this test.
                if (tag == 7) {
                    viewHolder.proName.setText("抢购中");
                } else {
                    viewHolder.proName.setText("即将开始");
                }
            } else if (houreInt >= 10 && houreInt < 12) {
                if (tag == 8) {
                    viewHolder.proName.setText("抢购中");
                } else if (tag < 8) {
                    viewHolder.proName.setText("已开抢");
                } else {
                    viewHolder.proName.setText("即将开始");
                }
            } else if (houreInt >= 12 && houreInt < 15) {
                if (tag == 9) {
                    viewHolder.proName.setText("抢购中");
                } else if (tag < 9) {
                    viewHolder.proName.setText("已开抢");
                } else {
                    viewHolder.proName.setText("即将开始");
                }
            } else if (houreInt >= 15 && houreInt < 20) {
                if (tag == 10) {
                    viewHolder.proName.setText("抢购中");
                } else if (tag < 10) {
                    viewHolder.proName.setText("已开抢");
                } else {
                    viewHolder.proName.setText("即将开始");
                }
            } else if (houreInt >= 20) {
                if (tag == 11) {
                    viewHolder.proName.setText("抢购中");
                } else if (tag < 11) {
                    viewHolder.proName.setText("已开抢");
                } else {
                    viewHolder.proName.setText("即将开始");
                }
            }
        }
        // position is the bind-time value captured by the closure. The listener gets a null
        // AdapterView and the clicked view's id as its id argument.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, v, position, v.getId());
                }
            }
        });

    }

    class ViewListHolder extends RecyclerView.ViewHolder {

        TextView proName;
        TextView tv_time_buying;
        LinearLayout horytimer_root_layout;
        float defaultTimeTextSize;

        public ViewListHolder(@NonNull View convertView) {
            super(convertView);
            proName = (TextView) convertView.findViewById(R.id.proName);
            tv_time_buying = (TextView) convertView.findViewById(R.id.tv_time_buying);
            // The default time size is read before any bind changes it, so unselected cells can
            // return to it.
            defaultTimeTextSize = tv_time_buying.getTextSize();
            horytimer_root_layout = (LinearLayout) convertView.findViewById(R.id.horytimer_root_layout);
        }
    }
}
