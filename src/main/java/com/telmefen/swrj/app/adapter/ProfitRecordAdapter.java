/*
 * Shows a profit record list in a RecyclerView that mixes group header rows and order rows, both
 * read by position from maps of strings. Each map's "type" value picks the row kind: 0 makes a
 * group row with its value and rebate, any other number an order row with title, creation date,
 * order price and rebate. Double quote characters are stripped from every value before display.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.swrj.app.R;
import com.telmefen.swrj.base.PriceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfitRecordAdapter extends    RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Each map is one row; the constructor points this at the caller's list.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
    private Context context;
    private LayoutInflater mInflater;


    public ProfitRecordAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // type is the value returned by getItemViewType for the row: 0 builds a group holder and
        // every other value a child holder.
        if (type == 0) {
            return new GroupViewHolder(mInflater.inflate(R.layout.profitrecordadapter_layout_group_item,viewGroup,false));
        }else {
            return new ChildViewHolder(mInflater.inflate(R.layout.profitrecordadapter_layout_child_item,viewGroup,false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The holder class stands in for the view type, which matches because onCreateViewHolder
        // picked the class from that type; only the group rebate goes through PriceUtils.keepTwo,
        // while the child rebate is shown as received.
        if(viewHolder instanceof GroupViewHolder) {
            ((GroupViewHolder) viewHolder).group_title.setText(String.valueOf(list.get(i).get("value")).replaceAll("\"", ""));
            ((GroupViewHolder) viewHolder).group_rebate.setText("￥" + PriceUtils.keepTwo(String.valueOf(list.get(i).get("rebate")).replaceAll("\"", "")));
        }else if(viewHolder instanceof ChildViewHolder) {
            ((ChildViewHolder) viewHolder).order_shopName.setText(String.valueOf(list.get(i).get("title")).replaceAll("\"", ""));
            ((ChildViewHolder) viewHolder).create_time.setText("创建日：" + String.valueOf(list.get(i).get("created_at")).replaceAll("\"", ""));
            ((ChildViewHolder) viewHolder).order_jine.setText("订单金额￥" + String.valueOf(list.get(i).get("price")).replaceAll("\"", ""));
            ((ChildViewHolder) viewHolder).profit_shouyi_txt.setText("+￥" + String.valueOf(list.get(i).get("rebate")).replaceAll("\"", ""));
        }else {
            Log.i("ProfitRecordAdapter"," ---ERROR--绑定数据错误---");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.valueOf throws on a missing or non-numeric "type", so every row needs a whole
        // number there, such as "0" or "1".
        return Integer.valueOf(list.get(position).get("type"));
    }


    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (list != null && list.size() != 0)?list.size():0;
    }

    /**
     * Header row: group title and group rebate total.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        private TextView group_title,group_rebate;

        public GroupViewHolder(View itemView) {
            super(itemView);
            group_title = (TextView)itemView.findViewById(R.id.group_title);
            group_rebate = (TextView)itemView.findViewById(R.id.group_rebate);
        }
    }

    /**
     * Order row views, looked up once when the row is created.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView order_shopName,
                    create_time,
                    end_time,
                    order_jine,
                    profit_shouyi_txt;

        public ChildViewHolder(View itemView) {
            super(itemView);
            order_shopName = (TextView)itemView.findViewById(R.id.order_shopName);
            create_time = (TextView)itemView.findViewById(R.id.create_time);
            end_time = (TextView)itemView.findViewById(R.id.end_time);
            order_jine = (TextView)itemView.findViewById(R.id.order_jine);
            profit_shouyi_txt = (TextView)itemView.findViewById(R.id.profit_shouyi_txt);
        }
    }

}
