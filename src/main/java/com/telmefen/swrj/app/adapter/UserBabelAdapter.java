/*
 * Shows strings as labels and lets the user toggle each label's look by tapping it. The selection
 * lives only in the label_layout view's tag ("1" for selected, anything else for unselected), not
 * in the list. The adapter therefore keeps no record of which labels are chosen.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.swrj.app.R;

import java.util.ArrayList;

public class UserBabelAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Not null-checked; getCount calls size() on it directly.
     */
    private ArrayList<String> list;

    public UserBabelAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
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
        ViewHolder  mHolder;
        if (convertView == null) {
            mHolder =  new ViewHolder();
            convertView = mInflater.inflate(R.layout.userlabel_gride_items, null);
            mHolder.labelName = (TextView) convertView.findViewById(R.id.labelName);
            mHolder.label_layout = (LinearLayout) convertView.findViewById(R.id.label_layout);

            // A freshly inflated layout starts from whatever tag the layout resource gives it: "1"
            // draws it selected, and any other tag, or none, draws it unselected.
            if("1".equals(mHolder.label_layout.getTag())){
                mHolder.label_layout.setBackgroundResource(R.drawable.user_label_select);
                mHolder.labelName.setTextColor(context.getResources().getColor(R.color.uerLabelselect));
            } else {
                mHolder.label_layout.setBackgroundResource(R.drawable.user_label_unselect);
                mHolder.labelName.setTextColor(context.getResources().getColor(R.color.uerLabelUnselect));
            }
            // The listener gets the holder so it can restyle both the container and its text view.
            mHolder.label_layout.setOnClickListener(new LabelOnClickListener(mHolder));
            // The listener is set only when a new view is inflated; recycled views keep
            // their selection tag.
            convertView.setTag(mHolder);
        } else {
            mHolder= (ViewHolder)convertView.getTag();
        }
        // Only the text is rebound per position; the style and selection tag stay with the view.
        mHolder.labelName.setText(list.get(position));
        return convertView;
    }

    class ViewHolder{
        public TextView labelName;
        public LinearLayout label_layout;
    }

    class LabelOnClickListener implements View.OnClickListener{
        /**
         * The holder whose views a click restyles; the clicked view v is this holder's
         * label_layout.
         */
        ViewHolder holder;

        public LabelOnClickListener(ViewHolder bholder) {
            this.holder = bholder;
        }

        @Override
        public void onClick(View v) {
            // A missing tag is treated as unselected, so the first click selects.
            if(!"1".equals(v.getTag())){
                // The tag and the style change together, so the next click reads the tag and
                // toggles back.
                v.setTag("1");
                holder.label_layout.setBackgroundResource(R.drawable.user_label_select);
                holder.labelName.setTextColor(context.getResources().getColor(R.color.uerLabelselect));
            } else {
                v.setTag("0");
                holder.label_layout.setBackgroundResource(R.drawable.user_label_unselect);
                holder.labelName.setTextColor(context.getResources().getColor(R.color.uerLabelUnselect));
            }
        }

    }

}
