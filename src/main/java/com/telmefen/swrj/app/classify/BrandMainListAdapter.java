/*
 * Binds each brand item map to a row: a rounded thumbnail through Glide, title, sales count,
 * coupon and list prices with the list price struck through, coupon amount, estimated commission
 * and a platform icon chosen by the item's type. The adapter reads the list it is given by
 * reference, so its owner updates rows by changing that list and notifying.
 */
package com.telmefen.swrj.app.classify;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.base.ScreenTools;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 品牌专区列表
 */
public class BrandMainListAdapter extends CommonAdapter<HashMap> {

    private Context context;
    private List<HashMap> datas;

    public BrandMainListAdapter(Context context, List<HashMap> datas) {
        super(context, R.layout.item_brand_main_list, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, HashMap itemBean, final int position) {


        // Radius is 3 dp converted to pixels so corners look alike at every screen density;
        // RESOURCE disk caching keeps the transformed image for reuse.
        RoundedCorners r = new RoundedCorners(ScreenTools.instance(context).dip2px(3));  //普通的四角圆角
        RequestOptions options = RequestOptions.bitmapTransform(r)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));  //自定义四角圆角
        //加载图片
        Glide.with(context)
                .load(itemBean.get("thumb"))
                .apply(options)
                .into((ImageView) holder.getView(R.id.goodsLogo));

        holder.setText(R.id.goods_title, String.valueOf(itemBean.get("title")));
        // Values are joined as they are, so a missing key shows the text null, e.g. 已售:null.
        holder.setText(R.id.good_yishou, "已售:" + itemBean.get("volume"));
        holder.setText(R.id.home_tuijian_jiage, "" + itemBean.get("coupon_price"));
        holder.setText(R.id.home_tuijian_sc_jiage, "" + itemBean.get("zk_final_price"));
        TextView text = holder.getView(R.id.home_tuijian_sc_jiage);
        // Set on every bind, so recycled rows always show the list price crossed out.
        text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.goods_title, "" + itemBean.get("title"));
        holder.setText(R.id.goods_coupon_money, itemBean.get("coupon_money") + "元券");
        holder.setText(R.id.yuguzhuang, "预估赚￥" + itemBean.get("commission_money"));

        int type;
        try {
            // A missing or non-numeric type falls back to 11 and shows the same icon as the
            // default branch, matching the activity's click fallback.
            type = Integer.valueOf(String.valueOf(itemBean.get("type")));
        } catch (Exception ex) {
            type = 11;
        }

        //11:淘宝  12:天猫  21：京东  31：拼多多
        switch (type) {
            case 11:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                // Any unknown type code shows the type 11 icon, so every row has a logo.
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }


    }
}
