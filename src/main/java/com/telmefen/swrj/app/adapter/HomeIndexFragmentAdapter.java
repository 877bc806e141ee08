/*
 * Binds a list of product entries, each a HashMap held in a raw list, into identical RecyclerView
 * rows showing image, platform icon, title, prices, sales, commission and a coupon progress bar.
 * The list may instead hold a single empty string, set by showNoMessage, which getItemViewType
 * detects and records in isNoMsg so onBindViewHolder draws an empty-state row. timeState, set from
 * outside, drives the buy button's look and whether a row tap opens a detail activity; the
 * activity is picked by the item's numeric type and receives the whole map. The first row gets a
 * distinct background and top section.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeIndexFragmentAdapter extends RecyclerView.Adapter<HomeIndexFragmentAdapter.BaseViewHolder>{
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Shared by every row's click listener, so the one-second tap guard spans the whole list, not
     * a single row.
     */
    private long mLastClickTime = 0;
    /**
     * Holds HashMap items, or one empty string in the empty state; the raw type lets both live in
     * one list.
     */
    private ArrayList list = new ArrayList();
    private RequestOptions options;
    /**
     * Button label and gate for taps: only this initial value lets a row open its detail screen.
     */
    private String timeState = "马上抢";
    /**
     * Set by showNoMessage and recomputed on each getItemViewType call.
     */
    private boolean isNoMsg = false;
    private boolean isFromHome=true;//判断该Adapter是否来自首页

    public HomeIndexFragmentAdapter(Context mContext, ArrayList dataList) {
        list = dataList;
        context = mContext;
        mInflater = LayoutInflater.from(mContext);
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));
        // Built once and reused for every image load: the transformed resource is cached on disk,
        // the memory cache is skipped, and the corner size is 3dp converted to pixels.
        options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true)
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
    }

    /**
     * Same setup as the two-argument constructor, but flag decides whether row 0 gets the gradient
     * background and padding in the last styling step of onBindViewHolder.
     */
    public HomeIndexFragmentAdapter(Context mContext, ArrayList dataList,boolean flag) {
        list = dataList;
        context = mContext;
        isFromHome=flag;
        mInflater = LayoutInflater.from(mContext);
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));
        options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true)
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
    }



    /**
     * Clears the list passed to the constructor, which is the caller's own list object, and puts
     * one empty string in it as the marker that getItemViewType and onBindViewHolder treat as the
     * empty state.
     */
    public void showNoMessage() {
        list.clear();
        list.add("");
        isNoMsg = true;
        notifyDataSetChanged();

    }

    /**
     * Does not notify the adapter; rows already bound keep the old label until they are rebound.
     */
    public void setTimeState(String state) {
        timeState = state;
    }


    @Override
    public int getItemViewType(int position) {
        // Empty state means exactly one item that is the empty string: [""] gives isNoMsg true and
        // type 0, while [map] or [map, map, map] give false.
        if (list.size() == 1) {
            if ((list.get(0) instanceof String)) {
                if ("".equals(String.valueOf(list.get(0)))) {
                    isNoMsg = true;
                    return 0;
                } else {
                    isNoMsg = false;
                }
            } else {
                isNoMsg = false;
            }

        } else {
            isNoMsg = false;
        }

        // Both types inflate the same layout; position 0 is type 0 and any other is 1.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public HomeIndexFragmentAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // viewType is not used; every row, empty state included, shares this layout and its parts
        // are shown or hidden during binding.
        View convertView = mInflater.inflate(R.layout.home_tuijian_layout_items_new, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolder.
        final ViewHolder holder = (ViewHolder) holder1;
        //没有消息
        if (isNoMsg && position == 0) {
            holder.nomessage_layout.setVisibility(View.VISIBLE);
            holder.nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(context, R.mipmap.no_msg_bg));
            // NODATA_TEXT replaces the layout's default text only when set and not the literal
            // string "null".
            if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
                holder.nomessage_txt.setText(AppApplication.NODATA_TEXT);
            }
            holder.nomessage_txt.setVisibility(View.VISIBLE);
            holder.ll_sub.setVisibility(View.GONE);
            holder.ll_main.setPadding(dp2px(10), 0, dp2px(10), dp2px(10));
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.pageBg));
            // Returns early so the product fields below are never read from the empty-string item,
            // which is not a HashMap.
            return;
        }

        // Rows are recycled, so views changed by the empty state must be restored here.
        holder.nomessage_layout.setVisibility(View.GONE);
        holder.nomessage_txt.setVisibility(View.GONE);
        holder.ll_sub.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.ll_main.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_miaosha_jianbian_bg));
            holder.ll_main.setPadding(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        }

        // Only the initial label gets the gradient button background; every other label uses the
        // alternate drawable.
        if ("马上抢".equals(timeState)) {
            holder.tv_rob.setBackgroundResource(R.drawable.shape_btn_gou_jianbian);
        } else {
            holder.tv_rob.setBackgroundResource(R.drawable.mashangqiang);
        }
        holder.tv_rob.setText(timeState);
        holder.home_tuijian_sc_jiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // String.valueOf turns a missing thumb into the text "null", which fails to load and shows
        // the error image; if building the GlideUrl throws, photoUrl stays null and Glide shows
        // the fallback image.
        GlideUrl photoUrl = null;
        try {
            photoUrl = new GlideUrl(String.valueOf(((HashMap) (list.get(position))).get("thumb")),
                    new LazyHeaders.Builder().build());
        } catch (Exception e) {

        }
        // override fixes the decoded size at 200 by 200 pixels whatever the view's size.
        Glide.with(context).load(photoUrl)
                .apply(options)
                .override(200,200)
                .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                .into(holder.goodsLogo);

        //判断商品来自什么平台
        final int type = Double.valueOf(String.valueOf(((HashMap) (list.get(position))).get("type"))).intValue();
        // type is parsed through Double, so values such as "11.0" become 11; every item needs a
        // numeric type or that parse throws. Codes 11, 12, 21 and 31 pick their own icon, and any
        // other code gets the same icon as 11.
        switch (type) {
            case 11:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }

        //商品名称title
        holder.goods_title.setText(String.valueOf(((HashMap) (list.get(position))).get("title")));
        //价格
        holder.home_tuijian_jiage.setText(String.valueOf(((HashMap) (list.get(position))).get("coupon_price")));
        // Concatenating a missing value shows the text "null", as do the other concatenated fields
        // below.
        holder.home_tuijian_sc_jiage.setText("￥" + ((HashMap) (list.get(position))).get("origin_price"));
        //已售
        holder.good_yishou.setText("已售:" + ((HashMap) (list.get(position))).get("volume"));
        //分享赚
        holder.goods_share_zhuan.setText("分享赚:" + ((HashMap) (list.get(position))).get("commission_money"));
        holder.goods_coupon_money.setText(((HashMap) (list.get(position))).get("coupon_money") + "元券");


        String yuguzhuang = String.valueOf(((HashMap) (list.get(position))).get("commission_money"));
        holder.yuguzhuang.setText("预估赚￥" + yuguzhuang);

        String shengjizhuang = String.valueOf(((HashMap) (list.get(position))).get("level_commission_money"));
        // Zero written as 0, 0.0 or 0.00, or an empty value, hides the label while INVISIBLE keeps
        // its space so the row does not shift; "0.00" hides it, "1.5" shows it with 1.5.
        if (TextUtils.isEmpty(shengjizhuang) || "0".equals(shengjizhuang) || "0.0".equals(shengjizhuang) || "0.00".equals(shengjizhuang)) {
            holder.shengjizhuang.setVisibility(View.INVISIBLE);
        } else {
            holder.shengjizhuang.setText("升级赚￥" + shengjizhuang);
            holder.shengjizhuang.setVisibility(View.VISIBLE);
        }

        int couponnum = 0;

        // Any parse failure leaves 0, and Integer.parseInt rejects decimal text, so "20.0" also
        // gives a maximum of 0.
        try {
            couponnum = Integer.parseInt(String.valueOf(((HashMap) (list.get(position))).get("couponnum")));
        } catch (Exception e) {

        }

        holder.progressBar2.setMax(couponnum);

        int couponreceive = 0;
        try {
            couponreceive = Integer.parseInt(String.valueOf(((HashMap) (list.get(position))).get("couponreceive")));
        } catch (Exception e) {

        }

        //一键发单
        holder.share_iamge_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure while starting the dialog is swallowed so a tap cannot crash the
                // list.
                try {
                    String origin_id = String.valueOf(((HashMap) (list.get(position))).get("origin_id"));
                    AdapterUtils.startAutoShareDialog(context, origin_id, String.valueOf(type));
                } catch (Exception e) {

                }
            }
        });
        // The button shows only when the user config exists and its FADAN_OPEN value reads as "1".
        if(AppApplication.USER_CONFIG !=null&&"1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))){
            holder.share_iamge_auto.setVisibility(View.VISIBLE);
        }else{
            holder.share_iamge_auto.setVisibility(View.GONE);
        }



        // Set after setMax so progress is clamped against this row's maximum, not one left from an
        // earlier binding; 30 received of 100 fills 30%.
        holder.progressBar2.setProgress(couponreceive);

        holder.tv_yishou.setText("已售:" + ((HashMap) (list.get(position))).get("volume") + "件");


        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted tap on any row are dropped, e.g.
                // accepted at 5000, ignored at 5800, accepted at 6001; ignored taps do not move
                // mLastClickTime.
                if (currentTime - mLastClickTime > 1000) {
                    mLastClickTime = currentTime;
                } else {
                    return;
                }
                if("马上抢".equals(timeState)){

                }else{
                    Toast.makeText(context,"活动未开始",Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent();
                // Codes other than 11, 12, 21 and 31 have no detail screen, so the tap is ignored.
                switch (type) {
                    case 11:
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
                        return;
                }

                // The whole item map goes to the detail activity as the "good" extra; HashMap is
                // Serializable, so putExtra accepts it.
                HashMap data = (HashMap) (list.get(position));
                intent.putExtra("good", data);
                context.startActivity(intent);
            }
        });

        // isFromHome gates only the outer gradient and padding here; the inner rounded background,
        // the top section and the hidden partition line apply to row 0 in every case.
        if (position == 0) {
            if(isFromHome){
                holder.ll_main.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_miaosha_jianbian_bg));
                holder.ll_main.setPadding(dp2px(10),dp2px(10),dp2px(10),dp2px(10));
            }
            holder.ll_sub.setBackground(context.getResources().getDrawable(R.drawable.shape_home_item_bg_yuan));
            holder.ll_top_first.setVisibility(View.VISIBLE);
            holder.partition_line.setVisibility(View.GONE);
        }
    }



    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up every row view once per inflation so binding does no findViewById calls.
     */
    class ViewHolder extends BaseViewHolder {
        public View convertView;


        public ImageView goodsLogo;
        public ImageView form_shop_logo;
        public TextView goods_title;
        public TextView home_tuijian_jiage;
        public TextView home_tuijian_sc_jiage;
        public TextView goods_share_zhuan;
        public TextView good_yishou;//商品已售
        public TextView goods_coupon_money;
        public TextView yuguzhuang;
        public TextView shengjizhuang;
        public Button share_iamge_auto;
        public TextView tv_yishou;

        public TextView tv_rob;
        public ProgressBar progressBar2;

        public LinearLayout ll_sub;
        public RelativeLayout ll_main;

        public LinearLayout nomessage_layout;
        public TextView nomessage_txt;
        public ImageView nomessage_logo;

        public LinearLayout ll_top_first;
        public LinearLayout partition_line;

        public ViewHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            nomessage_layout = convertView.findViewById(R.id.nomessage_layout);
            nomessage_logo = convertView.findViewById(R.id.nomessage_logo);
            nomessage_txt = convertView.findViewById(R.id.nomessage_txt);
            home_tuijian_sc_jiage = convertView.findViewById(R.id.home_tuijian_sc_jiage);

            goodsLogo = convertView.findViewById(R.id.goodsLogo);
            share_iamge_auto = convertView.findViewById(R.id.share_iamge_auto);
            form_shop_logo = convertView.findViewById(R.id.form_shop_logo);
            goods_title = convertView.findViewById(R.id.goods_title);
            home_tuijian_jiage = convertView.findViewById(R.id.home_tuijian_jiage);
            good_yishou = convertView.findViewById(R.id.good_yishou);
            goods_share_zhuan = convertView.findViewById(R.id.goods_share_zhuan);
            goods_coupon_money = convertView.findViewById(R.id.goods_coupon_money);
            shengjizhuang = convertView.findViewById(R.id.shengjizhuang);
            yuguzhuang = convertView.findViewById(R.id.yuguzhuang);
            tv_yishou = convertView.findViewById(R.id.tv_yishou);
            tv_rob = convertView.findViewById(R.id.tv_rob);

            progressBar2 = convertView.findViewById(R.id.progressBar2);
            ll_sub = convertView.findViewById(R.id.ll_sub);
            ll_main = convertView.findViewById(R.id.ll_main);
            ll_top_first = convertView.findViewById(R.id.ll_top_first);
            partition_line = convertView.findViewById(R.id.partition_line);
        }
    }


    /**
     * Treats the item view itself as the row, so its root must be a LinearLayout or the cast
     * throws.
     */
    class ZdyViewHolder extends BaseViewHolder {
        public LinearLayout linearLayout;

        public ZdyViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView;

        }
    }

    /**
     * Common base that lets the adapter be typed on one holder class while subclasses carry
     * different views.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class ZiXuanGoodsHolder extends BaseViewHolder {

        public ZiXuanGoodsHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class MoreGoosdHolder extends BaseViewHolder {

        public MoreGoosdHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
