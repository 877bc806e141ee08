/*
 * Backs a ListView of time slots: each HomeTimeBean supplies a time label, a selected flag and a
 * numeric tag. Each row is coloured by the flag and gets a status label from comparing its tag
 * with the slot active at the current hour. Drawing a selected row records its position, which
 * getCurrentPosition then returns.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.model.HomeTimeBean;

import java.util.ArrayList;
import java.util.Date;

public class HomeTimeListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<HomeTimeBean> list;

    /**
     * Updated only in getView when a selected row is drawn, so it holds the last selected row
     * rendered rather than tracking changes to the list directly.
     */
    private int currentPosition = 0;

    public HomeTimeListAdapter(Context context, ArrayList list){
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row starts
        // from fresh views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_qianggou_time, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.fl_content = (LinearLayout) view.findViewById(R.id.fl_content);
        viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.tv_ctx = (TextView) view.findViewById(R.id.tv_ctx);
        viewHolder.v_view = view.findViewById(R.id.v_view);
        viewHolder.tv_time.setText(list.get(position).getTime());
        // Selected rows get the highlight background, white text and a visible indicator; others
        // get a white background, grey text and a hidden indicator.
        if (list.get(position).isSelect()) {
            currentPosition = position;
            Log.i("YANG", "57scrollTo=currentPosition=" + currentPosition);
            viewHolder.fl_content.setBackgroundColor(mContext.getResources().getColor(R.color.time_bg_select));
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_ctx.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.v_view.setVisibility(View.VISIBLE);
        } else {
            Log.i("YANG", "64scrollTo=currentPosition=" + currentPosition);
            viewHolder.fl_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            viewHolder.tv_ctx.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            viewHolder.v_view.setVisibility(View.GONE);
        }

         /** 判断时间可写成一个工具类*/
         int houreInt = new Date().getHours();
         // The hour comes from the device's local clock at render time. Tags below 7 always show
         // "已开抢". Otherwise the active tag is 7 for hours 0-9, 8 for 10-11, 9 for 12-14, 10 for
         // 15-19 and 11 for 20-23. An equal tag shows "抢购中", a lower one "已开抢" and a higher one
         // "即将开始"; at 13:00, tags 8, 9 and 10 give those three labels in that order.
         int tag = list.get(position).getTag();
         if(tag < 7){
             viewHolder.tv_ctx.setText("已开抢");
         } else if (houreInt >= 0 && houreInt < 10) {   /** 0-9点 */
             // Tags reaching this branch are at least 7, so only 7 is in progress and the rest are
             // upcoming.
             if(tag == 7 ) {
                 viewHolder.tv_ctx.setText("抢购中");
             } else {
                 viewHolder.tv_ctx.setText("即将开始");
             }
         } else if (houreInt >= 10 && houreInt < 12) { /** 10-11点 */
             if(tag == 8){
                 viewHolder.tv_ctx.setText("抢购中");
             } else{
                 if(tag < 8) {
                     viewHolder.tv_ctx.setText("已开抢");
                 } else {
                     viewHolder.tv_ctx.setText("即将开始");
                 }
             }
         } else if (houreInt >= 12 && houreInt < 15) { /** 12-14点 */
             if(tag == 9){
                 viewHolder.tv_ctx.setText("抢购中");
             } else {
                 if(tag < 9) {
                     viewHolder.tv_ctx.setText("已开抢");
                 } else {
                     viewHolder.tv_ctx.setText("即将开始");
                 }
             }
         } else if (houreInt >= 15 && houreInt < 20) { /** 15-19点 */
             if(tag == 10) {
                 viewHolder.tv_ctx.setText("抢购中");
             } else {
                 if(tag < 10) {
                     viewHolder.tv_ctx.setText("已开抢");
                 } else {
                     viewHolder.tv_ctx.setText("即将开始");
                 }
             }
         } else if (houreInt >= 20) {
             // 20-23点
             if(tag == 11){
                 viewHolder.tv_ctx.setText("抢购中");
             } else {
                 if(tag < 11) {
                     viewHolder.tv_ctx.setText("已开抢");
                 } else {
                     viewHolder.tv_ctx.setText("即将开始");
                 }
             }
         }


        view.setTag(viewHolder);
        return view;
    }

    class ViewHolder {
        public LinearLayout fl_content;
        public TextView tv_time;
        public TextView tv_ctx;
        public View v_view;
    }


    /**
     * Returns 0 until getView has drawn a selected row.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
}
