/*
 * Binds HashMap rows to a RecyclerView in one of two layouts, chosen by the constructor's type.
 * With type 1 a row shows credit4, a formatted created_at and a label looked up in typesInfo by
 * the row's types value, and the fee is hidden. Any other type shows amount, the charge as a fee,
 * the formatted time and a fixed label for each status. setTypesInfo must be called before binding
 * for the type 1 labels to appear.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class YueDetaileAdapter extends RecyclerView.Adapter<YueDetaileAdapter.ViewHolder> {

    private ArrayList list = new ArrayList();
    private Context context;
    private boolean isEdit = false;
    private boolean isSelectAll = false;
    private LayoutInflater mInflater;
    /**
     * Only 1 picks the first layout; every other value, not only 2, uses the second.
     */
    private int type = 1;//1 余额 2 提现
    /**
     * Looked up with String.valueOf of the row's types value, so a numeric 3 reads key "3"; a
     * missing key shows the text "null".
     */
    private HashMap typesInfo;

    public void setTypesInfo(HashMap typesInfo) {
        this.typesInfo = typesInfo;
    }

    public YueDetaileAdapter(Context context, int type, ArrayList list) {
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tixian_label;
        private TextView tianxianNum;
        private TextView stel;
        private TextView times;
        private TextView shouxufei;

        public ViewHolder(View itemView) {
            super(itemView);
            tixian_label = (TextView) itemView.findViewById(R.id.tixian_label);
            tianxianNum = (TextView) itemView.findViewById(R.id.tianxianNum);
            stel = (TextView) itemView.findViewById(R.id.stel);
            times = (TextView) itemView.findViewById(R.id.times);
            shouxufei = (TextView) itemView.findViewById(R.id.shouxufei);

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.yuedetaileadapter_layout_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Every list element must be a HashMap, otherwise the cast throws ClassCastException.
        HashMap itme = (HashMap) list.get(i);
        if(type == 1) {
            // Visibility is set on both paths because holders are reused across rows of either
            // kind.
            viewHolder.shouxufei.setVisibility(View.GONE);
            viewHolder.tixian_label.setText("奖励:");
            viewHolder.tianxianNum.setText(String.valueOf(itme.get("credit4")));
            try {
                // created_at is parsed from its string form as a whole number; a missing value or
                // one like "1.5E9" throws, and the time is shown empty.
                Long time = Long.valueOf(String.valueOf(itme.get("created_at")));
                viewHolder.times.setText(DateUtils.longToString(time, "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                viewHolder.times.setText("");
            }
            // Without typesInfo, the stel text is not set on this bind.
            if(typesInfo != null) {
                String key = String.valueOf(itme.get("types"));
                viewHolder.stel.setText(String.valueOf(typesInfo.get(key)));
            }
        } else {
            viewHolder.shouxufei.setVisibility(View.VISIBLE);
            viewHolder.shouxufei.setText("手续费:" + itme.get("charge"));

            viewHolder.tixian_label.setText("到账金额:");
            viewHolder.tianxianNum.setText(String.valueOf(itme.get("amount")));
            try {
                Long time = Long.valueOf(String.valueOf(itme.get("created_at")));
                viewHolder.times.setText(DateUtils.longToString(time, "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                viewHolder.times.setText("");
            }
            // Status is compared as text, so 0 and "0" match alike; any value other than 0, 1 or
            // -1 gets the fallback label.
            String status = String.valueOf(itme.get("status"));
            if("0".equals(status)) {
                viewHolder.stel.setText("待审核");
            } else if ("1".equals(status)) {
                viewHolder.stel.setText("审核通过");
            } else if ("-1".equals(status)) {
                viewHolder.stel.setText("已拒绝");
            }else {
                viewHolder.stel.setText("其它");
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null && list.size() != 0 ? list.size() : 0;
    }
}
