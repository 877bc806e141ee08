/*
 * Adapter that turns a raw list of HashMap product records into cards inflated from
 * zixuanview_v2_layout_items. An empty map marks a loading slot: its views get Broccoli
 * placeholders tracked per item view. A filled map first clears every tracked placeholder, then
 * fills in the title, commission, coupon or discount, prices and a rounded thumbnail loaded
 * through Glide. The numeric "type" field of each record picks the logo from setShoFormLogo, the
 * coupon text style and, on click, which detail activity is started with the whole map as the
 * "good" extra. The setters store values that onBindViewHolder reads on every bind, so a change
 * shows only on items bound after it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.gallery.transformer.RoundedCornersTransform;
import com.telmefen.swrj.app.base.utils.BroccoliUtils;
import com.telmefen.swrj.app.component.QuanView;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopKaoLaInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopSuNingInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopWphInfoActivity;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.samlss.broccoli.Broccoli;

public class ZixuanView_v2Adapter extends RecyclerView.Adapter<ZixuanView_v2Adapter.ViewHolder>{

    /**
     * Raw list whose elements are cast to HashMap in onBindViewHolder; an element with no entries
     * is drawn as a placeholder card, and its size is the item count.
     */
    private ArrayList list;
    private Context context;
    private long mLastClickTime = 0;
    private int viewMargin = 0;
    private String min_id = "0";
    /**
     * Set in proListView to the Broccoli of the holder being bound, so it only ever refers to the
     * most recent placeholder holder.
     */
    private Broccoli broccoli;
    /**
     * One Broccoli per item view, reused when the same view is bound as a placeholder again;
     * onDestroyAdapter empties it.
     */
    private Map<View, Broccoli> mViewPlaceholderManager = new HashMap<>();
    /**
     * Views paired with Runnables that onDestroyAdapter cancels on those views.
     */
    private Map<View, Runnable> mTaskManager = new HashMap<>();
    private LayoutInflater inflater;
    private LinkedTreeMap linked;
    /**
     * Only the value 0 has an effect: it hides the commission text, and no other value makes it
     * visible again.
     */
    public int isshow_commission_money = 1;      //是否显示佣金
    /**
     * Only the value 0 has an effect: it hides the coupon view.
     */
    public int isShowCoupon = 1;     //是否显示优惠券
    /**
     * Defaults to white and is passed to the coupon view's setCircleColor on every bind.
     */
    private int bg_color = ColorUtil.formtColor("#ffffff");

    public ZixuanView_v2Adapter(Context context, ArrayList list){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Margin in pixels, subtracted twice from the screen width when the image size is computed in
     * onBindViewHolder.
     */
    public void setViewMargin(int margin){
        this.viewMargin = margin;
    }

    public void setLinked(LinkedTreeMap linked){
        this.linked = linked;
    }

    public void setMin_id(String min_id){
        this.min_id = min_id;
    }

    public void setIsshow_commission_money(int num) {
        this.isshow_commission_money = num;
    }

    public void setIsShowCoupon(int num) {
        this.isShowCoupon = num;
    }

    public void setBg_color(int num){
        this.bg_color = num;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.zixuanview_v2_layout_items, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Gets the Broccoli for this item view, or creates and stores one. It drops any old
     * placeholders, then masks the logo, title, commission and coupon views until real data is
     * bound.
     */
    private void proListView(ViewHolder orderViewHolder) {
        broccoli = mViewPlaceholderManager.get(orderViewHolder.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            mViewPlaceholderManager.put(orderViewHolder.itemView, broccoli);
        }
        broccoli.removeAllPlaceholders();

        //添加占位图
        BroccoliUtils.addPlaceholder(broccoli, orderViewHolder.zixuan_from_logo);
        BroccoliUtils.addPlaceholder(broccoli, orderViewHolder.good_title);
        BroccoliUtils.addPlaceholder(broccoli, orderViewHolder.yuguzhuan_txt);
        BroccoliUtils.addPlaceholder(broccoli, orderViewHolder.tv_coupon_after);

        broccoli.show();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder orderViewHolder,final int i) {
        //计算出每个item的宽高
        int margin_10 = ScreenTools.instance(context).dip2px(10);
        int margin_image = ScreenTools.instance(context).dip2px(10);
        // Half the usable screen width minus one and a half image margins. Example: a 1080px
        // screen, viewMargin 0 and dip2px(10)=30 give (1080/2) - 30 - 15 = 495.
        int h_w = (ScreenTools.instance(context).getScreenWidth() - viewMargin*2)/2 - margin_image - margin_image/2;
        // The image is a square three quarters of h_w; with 495 this is 495 - 123 = 372px, using
        // integer division.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(h_w-h_w/4, h_w - h_w/4);
        orderViewHolder.zixuan_image.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams_content = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the text column a 10dp gap above it and to its right, and none on the left or
        // bottom.
        layoutParams_content.setMargins(0, margin_10, margin_10, 0);
        orderViewHolder.zixuan_content_layout.setLayoutParams(layoutParams_content);

        // The view is only hidden here and never shown again in this method, so a view hidden once
        // keeps that state across rebinds.
        if(isShowCoupon == 0){
            orderViewHolder.tv_coupon_after.setVisibility(View.GONE);
        }
        if(isshow_commission_money == 0){
            orderViewHolder.yuguzhuan_txt.setVisibility(View.GONE);
        }

        orderViewHolder.tv_coupon_after.setCircleColor(bg_color);
        // setFlags replaces the paint's whole flag set with the strike-through flag alone.
        orderViewHolder.home_tuijian_sc_jiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间加了一条横线

        int backaground_color = ColorUtil.formtColor("#FFEDCC");
        int layout_radius = ScreenTools.instance(context).dip2px(2);
        // Both colour stops are the same value, so the commission label gets one flat fill, with
        // eight equal 2dp radius values.
        orderViewHolder.yuguzhuan_txt.setBackground( AutoCreateView.CreateGradientDrawable( new int[] {backaground_color,backaground_color}, new float[] {layout_radius,layout_radius,layout_radius,layout_radius,layout_radius,layout_radius,layout_radius,layout_radius } ) );


        // Every element must be a HashMap, or this cast throws a ClassCastException.
        final HashMap obj = (HashMap) list.get(i);
        if(obj.size()==0){    //加载占位图
            proListView(orderViewHolder);
        }else{
            // A filled item clears the placeholders of every tracked view and empties the map.
            // Placeholder cards still on screen therefore lose their masks as well.
            onDestroyAdapter();
            // If "type" is missing or not numeric, parsing fails silently and 11 remains, so the
            // record gets the type-11 logo and coupon text.
            int type = 11;
            try{
                type = Integer.valueOf(String.valueOf(obj.get("type")));
            }catch (Exception e){}


            orderViewHolder.zixuan_image.setVisibility(View.VISIBLE);

            orderViewHolder.zixuan_from_logo.setBackgroundResource(setShoFormLogo(type));
            final String title = String.valueOf(obj.get("title"));
            final String coupon_money = String.valueOf(obj.get("coupon_money"));
            final String commission_money = String.valueOf(obj.get("commission_money"));
            final String thumb = String.valueOf(obj.get("thumb"));
            final String origin_price = String.valueOf(obj.get("origin_price"));
            final String volume = String.valueOf(obj.get("volume"));

            orderViewHolder.good_title.setText(title);
            orderViewHolder.yuguzhuan_txt.setText( "赚 ¥ " + commission_money);
            //显示不同的优惠券样式
            if(type == 41) {
                orderViewHolder.tv_coupon_after.setText( obj.get("discount")+"折" );
            }else if(type == 51) {
                orderViewHolder.tv_coupon_after.setText(obj.get("discount") + "折");
            }else{
                orderViewHolder.tv_coupon_after.setText( "¥" + coupon_money );
            }

            final String coupon_price = String.valueOf(obj.get("coupon_price"));
            // String.valueOf on a missing key returns the text "null", so this check is needed.
            // When it fails, the price text is cleared.
            if(!TextUtils.isEmpty(coupon_price) && !"null".equals(coupon_price)){
                orderViewHolder.home_tuijian_jiage.setText( coupon_price );
            }else{
                orderViewHolder.home_tuijian_jiage.setText( "" );
            }
            // Reads the same map again through list.get(i). A missing key is shown as the text
            // "null" here.
            orderViewHolder.home_tuijian_sc_jiage.setText( "￥" + ((HashMap) list.get(i)).get("zk_final_price") + " ");

            RoundedCornersTransform transformation = new RoundedCornersTransform(context, ScreenTools.instance(context).dip2px(5));
            transformation.setNeedCorner(true, true, true, true);
            // Decoded images are cached on disk but not in memory, so each bind loads from disk or
            // network again.
            RequestOptions options = RequestOptions.bitmapTransform(transformation).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
            // This replaces the transform set above with CenterCrop followed by the rounded
            // corners. The thumbnail first fills the square, then its 5dp corners are cut.
            options = options.transform( new CenterCrop(), transformation);
            // The same default image is used while loading and when thumb is null. The failure
            // image comes from ImageUtils.getFailure_img.
            Glide.with(context).load(thumb).apply(options).placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img)).error( ImageUtils.getFailure_img(context,R.mipmap.default_img)).into(orderViewHolder.zixuan_image);

            // The map is stored on the view, so the listener reads the data of the item the view
            // is bound to at click time, not the position captured at bind.
            orderViewHolder.itemView.setTag(obj);
            orderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap data_map = (HashMap) v.getTag();

                    // The code goes on only when ClickUtils.isFastClick() returns true; otherwise
                    // the click is dropped.
                    if (!ClickUtils.isFastClick()) {
                        return ;
                    }

                    //跳转货源详情
                    int type = 0;
                    try{
                        type = Integer.valueOf(String.valueOf(data_map.get("type")));
                    }catch (Exception e){}

                    Intent intent = new Intent();
                    switch(type){
                        case 11:
                            intent.setClass(context,ShopTaobaoInfoactivity.class);
                            break;
                        case 12:
                            intent.setClass(context,ShopTaobaoInfoactivity.class);  //跳淘宝
                            break;
                        case 21:
                            intent.setClass(context,ShopJingDongInfoactivity.class);
                            break;
                        case 31:
                            intent.setClass(context,ShopPddInfoactivity.class);
                            break;
                        case 41:
                            intent.setClass(context,ShopWphInfoActivity.class);
                            break;
                        case 51:
                            intent.setClass(context,ShopKaoLaInfoactivity.class);
                            break;
                        case 61:
                            intent.setClass(context,ShopSuNingInfoactivity.class);
                            break;
                        default:
                            intent.setClass(context,ShopTaobaoInfoactivity.class);
                            break;
                    }
                    // HashMap is Serializable, so the whole record goes into the intent under
                    // "good".
                    intent.putExtra("good",data_map);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Cancels every Runnable stored in mTaskManager on its view. It then removes the placeholders
     * of each tracked Broccoli and forgets them all, so a later placeholder bind creates a new
     * one.
     */
    public void onDestroyAdapter() {
        if (mTaskManager != null) {
            for (View view : mTaskManager.keySet()) {
                view.removeCallbacks(mTaskManager.get(view));
            }
        }
        if (mViewPlaceholderManager != null) {
            for (Broccoli broccoli : mViewPlaceholderManager.values()) {
                broccoli.removeAllPlaceholders();
            }
        }
        mViewPlaceholderManager.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once by id when the row is inflated, so binds reuse the references.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView zixuan_image,zixuan_from_logo;
        private TextView good_title,yuguzhuan_txt,home_tuijian_sc_jiage,home_tuijian_jiage;
        private QuanView tv_coupon_after;
        private LinearLayout zixuan_content_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            zixuan_image = (ImageView) itemView.findViewById(R.id.zixuan_image);
            zixuan_from_logo = (ImageView) itemView.findViewById(R.id.zixuan_from_logo);
            good_title = (TextView) itemView.findViewById(R.id.good_title);
            yuguzhuan_txt = (TextView) itemView.findViewById(R.id.yuguzhuan_txt);
            tv_coupon_after = (QuanView) itemView.findViewById(R.id.tv_coupon_after);
            home_tuijian_sc_jiage = (TextView) itemView.findViewById(R.id.home_tuijian_sc_jiage);
            home_tuijian_jiage = (TextView) itemView.findViewById(R.id.home_tuijian_jiage);
            zixuan_content_layout = (LinearLayout) itemView.findViewById(R.id.zixuan_content_layout);
        }
    }

    /**
     * Maps a type code to a mipmap logo id. Codes not listed, including the parse fallback, get
     * taobao_icon.
     */
    public int setShoFormLogo(int type){
        int icon_Id = 0;
        switch (type){
            case 11:
                icon_Id = R.mipmap.taobao_icon;
                break;
            case 12:
                icon_Id = R.mipmap.tianmao_icon;
                break;
            case 21:
                icon_Id = R.mipmap.jidong_icon;
                break;
            case 31:
                icon_Id = R.mipmap.pinduoduo_icon;
                break;
            case 41:
                icon_Id = R.mipmap.wph_icon;
                break;
            case 51:
                icon_Id = R.mipmap.kaola_small;
                break;
            case 61:
                icon_Id = R.mipmap.suning_small;
                break;
            default:
                icon_Id = R.mipmap.taobao_icon;
                break;
        }
        return icon_Id;
    };
}
