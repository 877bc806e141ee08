/*
 * A horizontal RecyclerView adapter for promoted goods, each item a HashMap. When the list is not
 * empty it adds one trailing "more" cell, with view type 2. Tapping that cell opens the target
 * given through setLinked. Product cells hide themselves when "origin_id" is missing, and
 * otherwise show the thumb, estimated earnings, title and two prices. A tap opens a detail screen
 * chosen by "type". Taps on all product cells share a single one-second throttle, held in
 * mLastClickTime.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;

import java.util.ArrayList;
import java.util.HashMap;

// 首页商品推广列表
public class HomeZixuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list, held by reference. Entries must be HashMaps, because every bind
     * and click casts them.
     */
    private ArrayList list;
    /**
     * This is the target for the trailing "more" cell. It is read when the cell is tapped, not
     * when it is bound, so setting it after binding still takes effect. While it is null, the tap
     * does nothing.
     */
    private LinkedTreeMap linked;
    private Context context;
    private LayoutInflater inflater;
    /**
     * This one timestamp is shared by every product cell. A tap on any cell within one second of
     * an accepted tap on another is also ignored.
     */
    private long mLastClickTime = 0;

    public HomeZixuanAdapter(Context context, ArrayList listData) {
        this.context = context;
        this.list = listData;
        this.inflater = LayoutInflater.from(context);
    }

    public void setLinked(LinkedTreeMap linked) {
      this.linked = linked;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the view type from getItemViewType. 1 is a product cell and 2 is the "more" cell;
        // any other value falls back to the product layout.
        switch (i){
            case 1:
                return new ViewHolder(inflater.inflate(R.layout.home_zixuan_layout_items, viewGroup, false));
            case 2:
                return new ViewHolderMore(inflater.inflate(R.layout.home_zixuan_more_items, viewGroup, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.home_zixuan_layout_items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The type check must come first, because the "more" cell holds a ViewHolderMore and the
        // cast below would fail for it.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 2){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (linked != null){
                        ActivityManager.getInstance().startActivity(context,linked);
                    }
                }
            });
            return ;
        }
        ViewHolder mViewHolder = (ViewHolder)viewHolder;

        mViewHolder.home_zixuan_jiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        String origin_id = String.valueOf(((HashMap)list.get(position)).get("origin_id"));
        // String.valueOf(null) yields "null", so a missing origin_id is caught by the string
        // compare. A recycled view is made visible again when it is bound to a valid item.
        if (TextUtils.isEmpty(origin_id) || "null".equals(origin_id)){
            mViewHolder.itemView.setVisibility(View.GONE);
            return;
        }
        mViewHolder.itemView.setVisibility(View.VISIBLE);

        // 图片的加载方式
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));

        GlideUrl glideUrl = null;
        // A missing key reaches here as the text "null", which is not empty, so Glide is asked to
        // load "null". Only an empty string skips the load, which leaves the ImageView showing
        // whatever it held before.
        String imgurl = String.valueOf(((HashMap) list.get(position)).get("thumb"));
        if (!TextUtils.isEmpty(imgurl)) {
            glideUrl = new GlideUrl(imgurl, new LazyHeaders.Builder().build());
            Glide.with(context)
                    .load(glideUrl) //加载的路径
                    .apply(options) //图片加载策略
                    .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img)) //加载中的图片
                    .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img)) //传null的图片
                    .error(ImageUtils.getFailure_img(context,R.mipmap.default_img)) //加载失败的图片
                    .into(mViewHolder.goods_logo);
        }


        // 预估收益
        mViewHolder.yujishouyi.setText(
               "预估收益:￥"+((HashMap)list.get(position)).get("commission_money"));

        // 标题
        mViewHolder.goods_title.setText(String.valueOf(((HashMap)list.get(position)).get("title")));
        // Like the other fields, a missing key displays as the text "null".
        mViewHolder.qianhjia.setText(String.valueOf(((HashMap)list.get(position)).get("coupon_price")));
        mViewHolder.home_zixuan_jiage.setText(String.valueOf(((HashMap)list.get(position)).get("zk_final_price")));
        // A new listener is attached on every bind, so it always captures the position of the
        // current item.
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps at 5000 ms and 5600 ms are 600 ms apart, which is not over 1000, so the
                // second is dropped. Only an accepted tap moves mLastClickTime forward.
                long nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > 1000) {
                    mLastClickTime = nowTime;

                    Intent intent = new Intent();
                    HashMap goods = (HashMap) list.get(position);
                    // The timestamp is already updated at this point. So a tap on an item whose
                    // type will not parse still starts the one-second window, even though it opens
                    // nothing.
                    int type = 0;
                    try{
                        type = Integer.valueOf(String.valueOf(goods.get("type")));
                    }catch (Exception ex){
                    }
                    if(type == 0){
                        return ;
                    }
                    // Codes 11 and 12 share one activity. The whole goods map is passed as the
                    // Serializable extra "good".
                    switch (type) {
                        case 11:
                        case 12:
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", goods);
                            break;
                        case 21:
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", goods);
                            break;
                        case 31:
                            intent.setClass(context, ShopPddInfoactivity.class);
                            intent.putExtra("good", goods);
                            break;
                        case 41:
                            intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);
                            SharedPreferencesUtils.put(context, "weipinhui_goods_detail", goods);
                            break;
                    }
                    // Any type that reaches here without setClass, including unknown codes, leaves
                    // the intent with no component and ends the tap.
                    if (intent.getComponent() == null) {
                        return ;
                    }
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Six goods give seven positions, with position 6 as the "more" cell. An empty list gives
        // 0, so the "more" cell is not shown either.
        return list.size() == 0 ? 0 : list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last item gets type 2.
        if (list.size() == position){
            return 2;
        }
        return 1;
    }

    class ViewHolder extends  RecyclerView.ViewHolder{
        private ImageView goods_logo;
        private TextView yujishouyi;
        private TextView goods_title;
        private TextView home_zixuan_jiage;
        private TextView qianhjia;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // 预估收益
            yujishouyi = itemView.findViewById(R.id.yujishouyi);
            goods_logo = itemView.findViewById(R.id.goods_logo);
            goods_title = itemView.findViewById(R.id.goods_title);
            qianhjia = itemView.findViewById(R.id.qianhjia);
            home_zixuan_jiage = itemView.findViewById(R.id.home_zixuan_jiage);
            // The cell width is one third of the screen width, minus ScreenTools.dip2px(3). On a
            // 1080-pixel screen that is 360 pixels minus that amount, so three cells fit across.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((ScreenTools.instance(context).getScreenWidth() / 3) - ScreenTools.instance(context).dip2px(3),ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        }
    }
    class ViewHolderMore extends  RecyclerView.ViewHolder{

        public ViewHolderMore(@NonNull View itemView) {
            super(itemView);
            // This uses the same width as a product cell so the trailing cell lines up with them.
            // Its height follows the parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((ScreenTools.instance(context).getScreenWidth() / 3)  - ScreenTools.instance(context).dip2px(3),ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            itemView.setLayoutParams(layoutParams);
            // The root is centred only when it is a LinearLayout; other root types keep their own
            // gravity.
            if (itemView instanceof LinearLayout){
                ((LinearLayout) itemView).setGravity(Gravity.CENTER);
            }
        }
    }
}
