/*
 * Shows goods rows, each held as a map of strings, in a RecyclerView, binding price, title, sales,
 * coupon, commission and a rounded image, and opens a detail screen when a row is tapped. The
 * row's "type" value, parsed to an int, picks the route. Type 31 starts ShopPddInfoactivity at
 * once with the row map. Every other type first asks GoodService for the goods detail by
 * "origin_id", and the success callback hands the first detail map to the Handler built in the
 * constructor. That Handler then starts the activity chosen by the same type.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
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
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class MyFoorPrintAdapter extends RecyclerView.Adapter<MyFoorPrintAdapter.ViewHolder> {

    /**
     * Rows are read by position from this list; the constructor points it at the caller's list, so
     * the caller's later edits show after a notify call.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    /**
     * Receives the detail map posted by getGoodsInfo and starts the matching activity; if
     * initHandler fails in the constructor it stays null.
     */
    private Handler handler;
    private Context context;
    private LayoutInflater mInflater;


    public MyFoorPrintAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // initHandler declares Exception, so any failure is swallowed here and the adapter can
        // still bind rows.
        try {
            initHandler();
        } catch (Exception e) {

        }
    }

    private void initHandler() throws Exception {
        // A Handler built with only a callback is tied to the Looper of the thread that runs the
        // constructor, so startActivity runs there and not on the thread that delivers the service
        // callback.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Intent intent = null;
                // msg.what carries the goods type from getGoodsInfo and msg.obj carries the first
                // detail map; 21 opens ShopJingDongInfoactivity, and any value other than 21 or 31
                // opens ShopTaobaoInfoactivity, both with the map as the "good" extra.
                switch (msg.what) {
                    case 21:
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            intent = new Intent();
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap) (msg.obj));
                            context.startActivity(intent);
                        }
                        break;

                    case 31:

                        break;
                    default:
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            intent = new Intent();
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap) (msg.obj));
                            context.startActivity(intent);
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.collectionadapter_layout_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // The original price is drawn struck through, next to the coupon price set below.
        viewHolder.home_tuijian_sc_jiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.home_tuijian_sc_jiage.setText("￥" + String.valueOf(list.get(position).get("origin_price")));
        viewHolder.search_result_logo_fxz.setText("");

        // Type may arrive as "21" or "21.0", and parsing through Double accepts both; a missing
        // key becomes the text "null", which throws, so type stays 0 and the row takes the default
        // logo and route.
        int type = 0;
        try {
            type = Double.valueOf(String.valueOf(list.get(position).get("type"))).intValue();
        } catch (Exception e) {
            type = 0;
        }
        int logoURl = setShoFormLogo(type);

        final String text = "<img src='" + logoURl + "'/>" + String.valueOf(list.get(position).get("title"));
        viewHolder.goods_title.setText(String.valueOf(list.get(position).get("title")));
        viewHolder.home_tuijian_jiage.setText(list.get(position).get("coupon_price"));

        viewHolder.good_yishou.setText("已售:" + list.get(position).get("sales_num"));
        viewHolder.goods_coupon_money.setText(list.get(position).get("coupon_money") + "元券");

        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(context).dip2px(3));

        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//此处设置缓存类型
                .skipMemoryCache(false);

        options = options.transform(new CenterCropRoundCornerTransform(
                ScreenTools.instance(context).dip2px(3)));
        // GlideUrl rejects a null or empty address, which leaves url null here; Glide then shows
        // the fallback image for the null model.
        GlideUrl url = null;
        try {
            url = new GlideUrl(list.get(position).get("good_image"), new LazyHeaders.Builder()
                    .build());
        } catch (Exception e) {


        }

        Glide.with(context)
                .load(url)
                .apply(options)
                .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                .into(viewHolder.good_image);

        // String.valueOf turns a missing key into the text "null", so both that and an empty value
        // are shown as 0.
        String yjsy = String.valueOf(list.get(position).get("commission_money"));
        if (TextUtils.isEmpty(yjsy) || "null".equals(yjsy)) {
            yjsy = "0";
        }
        viewHolder.yuguzhuang.setText("预估赚￥" + yjsy);

        // The click listener can only capture a final variable, so the parsed type is copied here.
        final int fromType = type;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (fromType) {
                    case 21:
                        // Type 21 and the default branch both go through getGoodsInfo, which
                        // returns the type string to the Handler as msg.what; for example type 12
                        // sends "12" and ends in ShopTaobaoInfoactivity.
                        getGoodsInfo("21", list.get(position).get("origin_id"));
                        break;

                    case 31:
                        // Type 31 makes no detail request and passes the row map itself as the
                        // "good" extra.
                        intent.setClass(context, ShopPddInfoactivity.class);
                        intent.putExtra("good", list.get(position));
                        context.startActivity(intent);
                        break;

                    default:

                        getGoodsInfo(String.valueOf(fromType), list.get(position).get("origin_id"));
                        break;

                }
            }
        });
    }

    //设置logo
    public int setShoFormLogo(int type) {
        // Maps the parsed type to a logo drawable: 11 and every unlisted value give taobao_icon,
        // 12 gives tianmao_icon, 21 gives jidong_icon and 31 gives pinduoduo_icon.
        int logoURL = R.mipmap.taobao_icon;
        switch (type) {
            case 11:
                logoURL = R.mipmap.taobao_icon;
                break;
            case 12:
                logoURL = R.mipmap.tianmao_icon;
                break;
            case 21:
                logoURL = R.mipmap.jidong_icon;
                break;
            case 31:
                logoURL = R.mipmap.pinduoduo_icon;
                break;
            default:
                logoURL = R.mipmap.taobao_icon;
                break;
        }
        return logoURL;
    }

    /**
     * Fetches goods detail for a type and origin id; on success it reads element 0 of the "data"
     * list and posts it to the Handler only when that element's "origin_id" is non-empty. An empty
     * list, an unexpected shape or a failed request posts nothing, so the tap opens no screen.
     */
    private void getGoodsInfo(final String type, final String groupId) {
        GoodService.getInstance(context)
                .getmaterial_detail(type, groupId, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap dataZ) {
                        if (dataZ.get("data") != null) {
                            try {
                                String goodsId = String.valueOf(((HashMap) ((ArrayList) dataZ.get("data")).get(0)).get("origin_id"));
                                if (TextUtils.isEmpty(goodsId))
                                    return;
                                Message msg = new Message();
                                // type always comes from String.valueOf of an int, so this parse
                                // succeeds.
                                msg.what = Integer.valueOf(type);
                                msg.obj = ((ArrayList) dataZ.get("data")).get(0);
                                handler.sendMessage(msg);
                            } catch (Exception e) {

                            }

                        }
                    }

                    @Override
                    public void fail(HashMap dataZ) {


                    }

                });
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    /**
     * Holds the row's views, looked up once when the row is created, so binding does no
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView home_tuijian_sc_jiage;
        public ImageView good_image;
        public ImageView form_shop_logo;
        private TextView search_result_logo_fxz, goods_title, home_tuijian_jiage, good_yishou, goods_coupon_money, yuguzhuang;

        public ViewHolder(View itemView) {
            super(itemView);
            home_tuijian_sc_jiage = (TextView) itemView.findViewById(R.id.home_tuijian_sc_jiage);
            good_image = (ImageView) itemView.findViewById(R.id.good_image);
            form_shop_logo = (ImageView) itemView.findViewById(R.id.form_shop_logo);
            search_result_logo_fxz = (TextView) itemView.findViewById(R.id.search_result_logo_fxz);
            goods_title = (TextView) itemView.findViewById(R.id.goods_title);
            home_tuijian_jiage = (TextView) itemView.findViewById(R.id.home_tuijian_jiage);
            good_yishou = (TextView) itemView.findViewById(R.id.good_yishou);
            goods_coupon_money = (TextView) itemView.findViewById(R.id.goods_coupon_money);
            yuguzhuang = (TextView) itemView.findViewById(R.id.yuguzhuang);
        }
    }

}
