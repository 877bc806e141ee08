/*
 * Lays out a flat list of product maps as a two-column grid in which each adapter row shows up to
 * two products side by side. getCount halves the list, and getView slices the pair for a row out
 * of dataList and inflates or reuses the row view with its ViewHolder. initGrideData then fills
 * the left and right halves from map keys such as price, coupon, commission, shop title and source
 * type. Each half gets a MyGrideItemClick that opens the detail screen with that half's map and
 * may close the hosting activity. Binding errors are swallowed, so a bad map leaves a partly
 * filled row rather than a crash.
 */
package com.telmefen.swrj.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform_top;
import com.telmefen.swrj.app.myselft.myorder.MyOrderMainActivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.view.marqueeText;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter whose rows are product pairs, not single products; every position it receives is a row
 * index, and the product indexes are twice that and twice that plus one.
 */
@Deprecated
public class SearchRsultGrideAdapter extends BaseAdapter {
    /**
     * Used for inflation, Glide requests, resources and starting the detail activity; the click
     * handler also casts it to Activity.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Elements are read as HashMap in initGrideData; this initial empty list is replaced by the
     * constructor's argument.
     */
    private ArrayList dataList = new ArrayList();
    private ArrayList topImgs = new ArrayList();

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it show after
     * notifyDataSetChanged.
     */
    public SearchRsultGrideAdapter(Context context, ArrayList dataList) {
        mContext = context;
        this.dataList = dataList;
        try {
            // If this fails, mInflater stays null and the first inflation in getView throws.
            mInflater = LayoutInflater.from(context);
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        // Rounds up so an odd last product still gets a row: 5 products give 5/2 + 1 = 3 rows, and
        // 4 give 2.
        if (dataList.size() % 2 > 0) {
            return dataList.size() / 2 + 1;
        } else {
            return dataList.size() / 2;
        }
    }

    @Override
    public Object getItem(int position) {
        // A row has no single backing object, so nothing is returned; clicks are handled by the
        // per-half listeners instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemCount = dataList.size();
        int offerQty = 2;
        // Counts the products left from this row's first index; with 5 products at row 2 this is 5
        // - 4 = 1, so itemSize becomes 1 and only the left half is filled.
        int lastCount = dataList.size() - position * offerQty;
        int itemSize = lastCount < offerQty ? lastCount : offerQty;
        // subList is a view over dataList from index position*2 up to position*2+itemSize, so the
        // end never runs past the list size.
        List<Object> itemList = dataList.subList(position * offerQty, position * offerQty + itemSize);
        ViewHolder holder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = mInflater.inflate(R.layout.item_shopinfo_gride_layout, null);
            holder.search_result_left_layout = (LinearLayout) convertView.findViewById(R.id.search_result_left_layout);
            holder.search_result_right_layout = (LinearLayout) convertView.findViewById(R.id.search_result_right_layout);
            holder.search_result_yj = (TextView) convertView.findViewById(R.id.search_result_yj);
            holder.search_result_yj_1 = (TextView) convertView.findViewById(R.id.search_result_yj_1);
            holder.thumb_1 = (ImageView) convertView.findViewById(R.id.thumb_1);
            holder.thumb_2 = (ImageView) convertView.findViewById(R.id.thumb_2);
            holder.search_result_quan = (TextView) convertView.findViewById(R.id.search_result_quan);
            holder.search_result_quan_1 = (TextView) convertView.findViewById(R.id.search_result_quan_1);
            holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.shopName_1_layout = (LinearLayout) convertView.findViewById(R.id.shopName_1_layout);
            holder.shopName_2_layout = (LinearLayout) convertView.findViewById(R.id.shopName_2_layout);
            holder.search_result_yjsy = (marqueeText) convertView.findViewById(R.id.search_result_yjsy);
            holder.search_result_yjsy_1 = (marqueeText) convertView.findViewById(R.id.search_result_yjsy_1);
            // Selection is set so the marquee text views scroll; this is done only on inflation
            // because the state stays with the view when it is reused.
            holder.search_result_yjsy.setSelected(true);
            holder.search_result_yjsy_1.setSelected(true);


            holder.shop_from = (ImageView) convertView.findViewById(R.id.shop_from);
            holder.shop_from_1 = (ImageView) convertView.findViewById(R.id.shop_from_1);
            holder.search_result_title = (TextView) convertView.findViewById(R.id.search_result_title);
            holder.search_result_title_1 = (TextView) convertView.findViewById(R.id.search_result_title_1);
            holder.search_result_miaoshu = (TextView) convertView.findViewById(R.id.search_result_miaoshu);
            holder.search_result_miaoshu_1 = (TextView) convertView.findViewById(R.id.search_result_miaoshu_1);
            holder.search_result_qhj = (TextView) convertView.findViewById(R.id.search_result_qhj);
            holder.search_result_qhj_1 = (TextView) convertView.findViewById(R.id.search_result_qhj_1);
            holder.search_result_yh = (TextView) convertView.findViewById(R.id.search_result_yh);
            holder.search_result_yh_1 = (TextView) convertView.findViewById(R.id.search_result_yh_1);
            holder.shopName_1 = (TextView) convertView.findViewById(R.id.shopName_1);
            holder.shopName_2 = (TextView) convertView.findViewById(R.id.shopName_2);
            // The holder is stored with the layout id as the tag key, and the recycle branch must
            // read it back with the same key.
            convertView.setTag(R.layout.item_shopinfo_gride_layout, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.item_shopinfo_gride_layout);
        }
        // Right-half visibility is set on every bind, so a recycled view shows this row's halves.
        if (itemList.size() > 0) {
            if (itemList.size() > 1) {
                holder.search_result_right_layout.setVisibility(View.VISIBLE);
            } else {
                holder.search_result_right_layout.setVisibility(View.INVISIBLE);
            }
        }
        // Any exception while binding is dropped, so the row is returned with whatever fields were
        // set before the failure.
        try {
            initGrideData(itemList, position, holder);
        } catch (Exception e) {
        }

        return convertView;
    }

    private void initGrideData(List<Object> itemList, final int position, ViewHolder holder) throws Exception {

        // Thumbnails are square: half the screen width minus 15dp. For example, a 1080 px screen
        // gives 540 px, minus 45 px if dip2px(15) is 45, so each side is 495 px.
        int screenWidth = ScreenTools.instance(mContext).getScreenWidth();
        int image_w = screenWidth / 2;//屏幕宽度的一半

        if (itemList.size() > 0) {
            int margin_ = ScreenTools.instance(mContext).dip2px(15);
            // One params object is shared by both thumbnails because they have the same size.
            RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(image_w - margin_, image_w - margin_);
            holder.thumb_1.setLayoutParams(layoutParams_img);
            holder.thumb_2.setLayoutParams(layoutParams_img);
            // Two-product rows bind both halves; the else branch binds only the left half.
            if (itemList.size() > 1) {
                holder.search_result_yj.setText("￥" + ((HashMap) itemList.get(0)).get("zk_final_price"));
                holder.search_result_yj_1.setText("￥" + ((HashMap) itemList.get(1)).get("zk_final_price"));
                holder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.search_result_yj_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                // Uses a 10dp corner radius; this branch ends with
                // CenterCropRoundCornerTransform_top, while the single-product branch uses
                // CenterCropRoundCornerTransform.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(10));
                //通过RequestOptions扩展功能
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
                        .transform(new CenterCropRoundCornerTransform_top(ScreenTools.instance(mContext).dip2px(10)));
                // Glide is asked for an image_w square image, showing the placeholder while
                // loading, the fallback on a null model and the failure image on error.
                Glide.with(mContext)
                        .load(String.valueOf(((HashMap) itemList.get(0)).get("thumb")))
                        .override(image_w, image_w)
                        .apply(options)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)) //加载中图片设置
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)) //地址为空时图片设置
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_1);
                Glide.with(mContext)
                        .load(String.valueOf(((HashMap) itemList.get(1)).get("thumb")))
                        .override(image_w, image_w)
                        .apply(options)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)) //加载中图片设置
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)) //地址为空时图片设置
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_2);
                holder.search_result_quan.setText(((HashMap) itemList.get(0)).get("coupon_money") + "元券");
                holder.search_result_quan_1.setText(((HashMap) itemList.get(1)).get("coupon_money") + "元券");

                // Commission is shown in both halves even when it is "0" or empty, unlike in the
                // single-product branch.
                String yjsy1 = String.valueOf(((HashMap) itemList.get(0)).get("commission_money"));
                String yjsy2 = String.valueOf(((HashMap) itemList.get(1)).get("commission_money"));

                holder.search_result_yjsy.setText("赚￥" + yjsy1);
                holder.search_result_yjsy_1.setText("赚￥" + yjsy2);

                String levelyjsy1 = String.valueOf(((HashMap) itemList.get(0)).get("level_commission_money"));
                String levelyjsy2 = String.valueOf(((HashMap) itemList.get(1)).get("level_commission_money"));

                String shop_title_1 = "";
                // A missing or non-map "shop" entry makes the cast or get throw, which leaves the
                // title empty so the shop row is hidden below.
                try {
                    HashMap shop1 = (HashMap) ((HashMap) itemList.get(0)).get("shop");
                    shop_title_1 = String.valueOf(shop1.get("title"));
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(shop_title_1)) {
                    holder.shopName_1.setText(shop_title_1);
                } else {
                    holder.shopName_1_layout.setVisibility(View.GONE);
                    holder.shopName_1.setVisibility(View.GONE);
                }
                String shop_title_2 = "";
                try {
                    HashMap shop2 = (HashMap) ((HashMap) itemList.get(1)).get("shop");
                    shop_title_2 = String.valueOf(shop2.get("title"));
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(shop_title_2)) {
                    holder.shopName_2.setText(shop_title_2);
                } else {
                    holder.shopName_2.setVisibility(View.GONE);
                    holder.shopName_2_layout.setVisibility(View.GONE);
                }
                // 11 is the default type, used when "type" is absent or not numeric.
                int type1 = 11;
                int type2 = 11;
                try {
                    // Parsing through Double accepts values such as "12.0" and truncates them with
                    // intValue, giving 12.
                    type1 = Double.valueOf("" + ((HashMap) itemList.get(0)).get("type")).intValue();
                } catch (Exception e) {
                }
                try {
                    type2 = Double.valueOf("" + ((HashMap) itemList.get(1)).get("type")).intValue();
                } catch (Exception e) {
                }
                int img1 = setShoFormLogo(type1);
                int img2 = setShoFormLogo(type2);
                // The source icon goes in front of the title as an HTML img tag whose src is the
                // drawable resource id in decimal; the ImageGetter below turns it back into a
                // drawable.
                String titleString_1 = "<img src='" + img1 + "'/>" + ((HashMap) itemList.get(0)).get("title");
                holder.search_result_title.setText(Html.fromHtml(titleString_1, new Html.ImageGetter() {
                    // getDrawable(int, Theme) needs API 21, hence the annotation.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {
                        // source is the decimal id written into the img tag above, so parseInt
                        // recovers the resource id.
                        int id = Integer.parseInt(source);
                        //根据id从资源文件中获取Drawable对象
                        Drawable d = mContext.getResources().getDrawable(id, null);
                        // Bounds must be set or the image span draws nothing; the icon is drawn as
                        // a 14dp square inline with the text.
                        d.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));
                        return d;
                    }
                }, null));
                String titleString_2 = "<img src='" + img2 + "'/>" + ((HashMap) itemList.get(1)).get("title");
                holder.search_result_title_1.setText(Html.fromHtml(titleString_2, new Html.ImageGetter() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {
                        int id = Integer.parseInt(source);
                        //根据id从资源文件中获取Drawable对象
                        Drawable d = mContext.getResources().getDrawable(id, null);
                        d.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));
                        return d;
                    }
                }, null));

                holder.search_result_miaoshu.setText(String.valueOf(((HashMap) itemList.get(0)).get("description")));
                holder.search_result_miaoshu_1.setText(String.valueOf(((HashMap) itemList.get(1)).get("description")));

                holder.search_result_qhj.setText(String.valueOf(((HashMap) itemList.get(0)).get("coupon_price")));
                holder.search_result_qhj_1.setText(String.valueOf(((HashMap) itemList.get(1)).get("coupon_price")));

                holder.search_result_yh.setText("已售:" + ((HashMap) itemList.get(0)).get("volume"));
                holder.search_result_yh_1.setText("已售:" + ((HashMap) itemList.get(1)).get("volume"));
                // Each half gets its own listener holding that half's map, so a recycled row's old
                // listeners are replaced on every bind.
                holder.search_result_left_layout.setOnClickListener(new MyGrideItemClick((HashMap) itemList.get(0)));
                holder.search_result_right_layout.setOnClickListener(new MyGrideItemClick((HashMap) itemList.get(1)));

            } else {
                // Single-product row: only the left half is bound, and getView has made the right
                // half INVISIBLE so the row keeps its two-column split.
                holder.search_result_yj.setText("￥" + ((HashMap) itemList.get(0)).get("zk_final_price"));
                holder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(10));
                //通过RequestOptions扩展功能
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(10)));

                Glide.with(mContext)
                        .load(String.valueOf(((HashMap) itemList.get(0)).get("thumb")))
                        .override(image_w, image_w)
                        .apply(options)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)) //加载中图片设置
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)) //地址为空时图片设置
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_1);

                holder.search_result_quan.setText(((HashMap) itemList.get(0)).get("coupon_money") + "元券");

                String yjsy = String.valueOf(((HashMap) itemList.get(0)).get("commission_money"));
                // Commission is hidden when the value is empty or exactly "0".
                if (TextUtils.isEmpty(yjsy) || "0".equals(yjsy)) {
                    holder.search_result_yjsy.setVisibility(View.GONE);
                } else {
                    holder.search_result_yjsy.setText("预估赚￥" + yjsy);
                }


                String shop_title_1 = "";
                try {
                    HashMap shop1 = (HashMap) ((HashMap) itemList.get(0)).get("shop");
                    shop_title_1 = String.valueOf(shop1.get("title"));
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(shop_title_1)) {
                    holder.shopName_1.setText(shop_title_1);
                } else {
                    holder.shopName_1.setVisibility(View.GONE);
                    holder.shopName_1_layout.setVisibility(View.GONE);
                }
                try {
                    holder.shop_from.setBackgroundResource(Double.valueOf("" + ((HashMap) itemList.get(0)).get("type")).intValue());
                } catch (Exception e) {
                    Log.e("=", "--------error------");
                }

                // In this branch the title is plain text with no source icon in front.
                holder.search_result_title.setText(String.valueOf(((HashMap) itemList.get(0)).get("title")));
                holder.search_result_miaoshu.setText(String.valueOf(((HashMap) itemList.get(0)).get("description")));
                holder.search_result_qhj.setText(String.valueOf(((HashMap) itemList.get(0)).get("coupon_price")));
                holder.search_result_yh.setText("已售:" + ((HashMap) itemList.get(0)).get("volume"));
                // Only the left half gets a listener in this branch.
                holder.search_result_left_layout.setOnClickListener(new MyGrideItemClick((HashMap) itemList.get(0)));
            }
        }
    }

    /**
     * 设置商品来源的图标
     */
    public int setShoFormLogo(int from) {
        // Maps the numeric source type to the small icon resource drawn before the title; any code
        // not listed falls back to the same icon as 11.
        switch (from) {
            case 11:
                return R.mipmap.taobao_icon;
            case 12://天猫
                return R.mipmap.tianmao_icon;
            case 21://京东
                return R.mipmap.jidong_icon;
            case 61://苏宁
                return R.mipmap.suning_small;
            case 51://考拉海购
                return R.mipmap.kaola_small;
            case 31://拼多多
                return R.mipmap.pinduoduo_icon;
            case 41:// 唯品会
                return R.mipmap.wph_icon;
            default:
                return R.mipmap.taobao_icon;
        }

    }


    /**
     * Holds the views for both halves of a row: the unsuffixed text fields, shop_from, thumb_1 and
     * shopName_1 belong to the left half, while the "_1" text fields, shop_from_1, thumb_2 and
     * shopName_2 belong to the right.
     */
    class ViewHolder {
        public LinearLayout item_layout;
        public LinearLayout search_result_left_layout;
        public LinearLayout search_result_right_layout;
        public TextView search_result_yj;
        public TextView search_result_yj_1;
        public TextView search_result_quan;
        public TextView search_result_quan_1;
        public ImageView thumb_1;
        public ImageView thumb_2;
        public LinearLayout shopName_1_layout;//商铺名称所在的布局
        public LinearLayout shopName_2_layout;
        public marqueeText search_result_yjsy;//预计收益
        public marqueeText search_result_yjsy_1;
        public ImageView shop_from;//来源图标
        public ImageView shop_from_1;
        public TextView search_result_title;
        public TextView search_result_title_1;
        public TextView search_result_miaoshu;//描述
        public TextView search_result_miaoshu_1;
        public TextView search_result_qhj;//券后价
        public TextView search_result_qhj_1;
        public TextView search_result_yh;
        public TextView search_result_yh_1;
        public TextView shopName_1;//商铺名称
        public TextView shopName_2;
    }

    /**
     * Click handler tied to one product map, created fresh for each half on every bind.
     */
    public class MyGrideItemClick implements View.OnClickListener {
        private HashMap goodInfo;

        public MyGrideItemClick(HashMap goodInfo) {
            this.goodInfo = goodInfo;
        }

        @Override
        public void onClick(View v) {
            // The map is passed as the "good" extra, which works because HashMap is Serializable;
            // the values inside it must be serializable too.
            Intent intent = new Intent(mContext, ShopTaobaoInfoactivity.class);
            intent.putExtra("good", goodInfo);
            mContext.startActivity(intent);
            // mContext must be an Activity here or the cast throws; the current screen is finished
            // after the launch unless it is MainTabAcitivity or MyOrderMainActivity.
            if (!((((Activity) mContext) instanceof MainTabAcitivity)) && (!(((Activity) mContext) instanceof MyOrderMainActivity))) {
                ((Activity) mContext).finish();
            }
        }
    }

}
