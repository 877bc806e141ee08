/*
 * Shows recommended goods as fixed-width cards and opens a detail screen for the tapped card. Each
 * row is a HashMap. Rows whose origin_id is empty or the text "null" are collapsed; the others
 * show a thumbnail, title, prices, coupon and commission. A click listener is throttled by one
 * timestamp shared across all cards. It picks the detail activity from the row's type and passes
 * the whole map as the "good" extra.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendGoodsAdapter extends RecyclerView.Adapter<RecommendGoodsAdapter.ViewHolder> {
    private Context context;
    private ArrayList list;
    private LayoutInflater inflater;
    /**
     * Time of the last accepted click, shared by every card, so taps on two different cards within
     * one second count as one.
     */
    private long mLastClickTime = 0;

    public RecommendGoodsAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecommendGoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.recommendgoodsadapter_layout_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendGoodsAdapter.ViewHolder holder, final int position) {
        // Strikes through the zk_final_price text; setting it on every bind keeps the flag on
        // whichever holder is reused.
        holder.home_zixuan_jiage.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);

        String origin_id = String.valueOf(((HashMap) list.get(position)).get("origin_id"));
        // String.valueOf turns a missing origin_id into the text "null", so that text is rejected
        // along with an empty one.
        if (!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)) {
            // a recycled view may have been hidden for an earlier invalid item
            holder.itemView.setVisibility(View.VISIBLE);

            int roundRadius = ScreenTools.instance(context).dip2px(3); //图片圆角半径
            RoundedCorners roundedCorners = new RoundedCorners(roundRadius);
            //通过RequestOptions扩展功能
            RequestOptions options =
                    RequestOptions.bitmapTransform(roundedCorners)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false);
            // The center-crop-and-round transform with the same 3dp radius replaces the plain
            // rounded corners as the final transformation.
            options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));

            String imgurl = String.valueOf(((HashMap) list.get(position)).get("thumb"));
            if (!TextUtils.isEmpty(imgurl)) {
                GlideUrl glideUrl = new GlideUrl(imgurl, new LazyHeaders.Builder()
                        .build());
                // The placeholder, fallback and error images all come from ImageUtils, with
                // default_img as the resource passed in.
                Glide.with(context).load(glideUrl).apply(options).placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img)).error(ImageUtils.getFailure_img(context, R.mipmap.default_img)).into(holder.goods_logo);
            }
            // commission_money feeds two labels, each with its own prefix.
            holder.yujishouyi.setText("预估收益:￥" + ((HashMap) list.get(position)).get("commission_money"));
            holder.goods_title.setText(String.valueOf(((HashMap) list.get(position)).get("title")));
            holder.qianhjia.setText(String.valueOf(((HashMap) list.get(position)).get("coupon_price")));
            holder.home_zixuan_jiage.setText(String.valueOf(((HashMap) list.get(position)).get("zk_final_price")));
            holder.commission_money.setText("赚￥" + ((HashMap) list.get(position)).get("commission_money"));
            holder.coupon_money.setText(String.valueOf(((HashMap) list.get(position)).get("coupon_money")));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Accepts a tap only if more than 1000 ms have passed since the last accepted
                    // tap. For example, taps at 0 and 800 ms open one screen, and a third tap at
                    // 1200 ms opens another, because rejected taps do not move the timestamp.
                    if (currentTimeMillis - mLastClickTime > 1000) {
                        mLastClickTime = currentTimeMillis;

                        // Defaults to 11 when type is missing or not an integer, which opens the
                        // same screen as the default case.
                        int type = 11;
                        try {
                            type = Integer.valueOf(String.valueOf(((HashMap) list.get(position)).get("type")));
                        } catch (Exception e) {

                        }
                        Intent intent = new Intent();
                        // Types 11, 12 and any unknown value open ShopTaobaoInfoactivity; 21 and
                        // 31 open their own detail screens.
                        switch (type) {
                            case 11:
                                intent.setClass(context, ShopTaobaoInfoactivity.class);
                                break;
                            case 12:
                                intent.setClass(context, ShopTaobaoInfoactivity.class);
                                break;
                            case 21:
                                intent.setClass(context, ShopJingDongInfoactivity.class);
                                break;
                            case 31:
                                intent.setClass(context, ShopPddInfoactivity.class);
                                break;
                            default:
                                intent.setClass(context, ShopTaobaoInfoactivity.class);
                                break;
                        }
                        // The whole row map travels as the extra, so the detail screen receives
                        // the same fields this card used.
                        intent.putExtra("good", (HashMap) list.get(position));
                        context.startActivity(intent);
                    }
                }
            });
        }else {
            // A collapsed row still occupies its position and still counts in getItemCount.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; rows collapsed for a bad origin_id are counted too.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView yujishouyi;
        private ImageView goods_logo;
        private TextView goods_title;
        private TextView qianhjia;
        private TextView home_zixuan_jiage;
        private TextView commission_money;
        private TextView coupon_money;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            yujishouyi = itemView.findViewById(R.id.yujishouyi);
            goods_logo = itemView.findViewById(R.id.goods_logo);
            goods_title = itemView.findViewById(R.id.goods_title);
            qianhjia = itemView.findViewById(R.id.qianhjia);
            home_zixuan_jiage = itemView.findViewById(R.id.home_zixuan_jiage);
            coupon_money = itemView.findViewById(R.id.coupon_money);
            commission_money = itemView.findViewById(R.id.commission_money);
            // The width is a third of the screen width minus 3dp. For example, a 1080px screen
            // with dip2px(3) returning 9 gives 360 - 9 = 351px; the height wraps the content.
            ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ScreenTools.instance(context).getScreenWidth()/3-ScreenTools.instance(context).dip2px(3),ViewGroup.LayoutParams.WRAP_CONTENT);
           itemView.setLayoutParams(layoutParams);
        }
    }
}
