/*
 * Shows fan records in a RecyclerView, one row per map of string fields: an avatar, a display
 * name, a level, a join time, and fan and order counts. onCreateViewHolder inflates a row, and
 * ViewHolder looks up its views once. onBindViewHolder then fills those views from the map at that
 * position and makes the row open FansInfoActivity with the whole map. The adapter keeps the list
 * reference it was given, so changes to that list appear once the caller notifies the adapter.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.myselft.fans.v1.FansInfoActivity;
import com.telmefen.swrj.base.ScreenTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {
    /**
     * The constructor replaces this initial list, so a null argument leaves the field null;
     * getItemCount allows for that.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private Context context;
    private LayoutInflater mInflater;

    public FansAdapter(Context context,
                                     ArrayList<HashMap<String, String>> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = mInflater.inflate(R.layout.fans_layout_item, viewGroup, false);

        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final  int i) {
        // The avatar corner radius is 16 dp converted to pixels for this screen, and the
        // centre-crop rounded transform added below uses the same value.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(16));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(16)
        ));
        String logoUrl=list.get(i).get("avatar");
        // An empty or missing avatar leaves the model null, which Glide treats as a null load and
        // answers with the userlogo fallback without making a request.
        GlideUrl gliderUrl=null;
        if(!TextUtils.isEmpty(logoUrl)){
            gliderUrl=new GlideUrl(logoUrl,new LazyHeaders.Builder().build());
        }
        Glide.with(context).load(gliderUrl).apply(options).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(viewHolder.user_logo);;
        // When nickname is empty or missing, the mobile field is shown instead; if both are
        // missing, the name text ends up empty.
        String data_1=list.get(i).get("nickname");
        if(TextUtils.isEmpty(data_1)){
            data_1=list.get(i).get("mobile");
        }
        viewHolder.nickname.setText(data_1);
        viewHolder.user_level.setText(list.get(i).get("lv"));
        viewHolder.jointime.setText(list.get(i).get("created_at"));
        // Empty or missing counts are shown as "0", so a record without num reads "粉丝:0" and one
        // without order reads "订单:0".
        String fansdata=list.get(i).get("num");
        String ordersdata=list.get(i).get("order");
        if(TextUtils.isEmpty(fansdata)){
            fansdata="0";
        }
        if(TextUtils.isEmpty(ordersdata)){
            ordersdata="0";
        }
        viewHolder.fans.setText("粉丝:"+fansdata);
        viewHolder.orders.setText("订单:"+ordersdata);

        // The listener keeps the position from this bind and reads the map at tap time. HashMap is
        // Serializable, so the whole record reaches FansInfoActivity under the "obj" extra.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, FansInfoActivity.class);
                intent.putExtra("obj", (Serializable)list.get(i));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they follow the row's place in the list rather than the
        // record it holds.
        return i;
    }

    @Override
    public int getItemCount() {
        // A null list or an empty list both report zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }
    class  ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nickname,user_level,jointime,fans,orders;
        public ImageView user_logo;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            user_logo=(ImageView) itemView.findViewById(R.id.user_logo);
            nickname=(TextView) itemView.findViewById(R.id.nickname);
            user_level=(TextView) itemView.findViewById(R.id.user_level);
            jointime=(TextView) itemView.findViewById(R.id.jointime);
            fans=(TextView) itemView.findViewById(R.id.fans);
            orders=(TextView) itemView.findViewById(R.id.orders);
        }
    }
}
