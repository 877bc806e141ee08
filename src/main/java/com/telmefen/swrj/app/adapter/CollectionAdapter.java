/*
 * Binds a list of collected goods, each a HashMap of string keys, into RecyclerView rows, and
 * picks one of three render paths by the row's "model" value: "tbk", "wph", or anything else,
 * which reads nested "info"/"goods" maps. In edit mode each row shows a checkbox, and a checked
 * row is tracked twice: as an "isChecked" value of "1" in its own map and as a position-keyed
 * entry in selectDataNum. Every selection change reports the size of selectDataNum through
 * OnSelectedLister. Outside edit mode a row tap opens a detail screen: some types start an
 * activity at once, while others call getGoodsInfo, whose network result is posted to a Handler
 * that picks the activity by message code. The row maps are the caller's own list, so keys written
 * here ("isChecked", "origin_id") are visible to the caller as well.
 */
package com.telmefen.swrj.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopKaoLaInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopSuNingInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopWphInfoActivity;
import com.telmefen.swrj.app.webview.AutoWebViewActivity1;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    /**
     * Replaced by the constructor argument, so the adapter shares the caller's list and its maps
     * rather than holding a copy.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private Context context;
    private LayoutInflater mInflater;
    /**
     * When true, checkboxes are shown and a row tap toggles selection instead of opening a detail
     * screen.
     */
    private boolean isEdit = false;
    /**
     * When true, each bind marks every position as selected.
     */
    private boolean isSelectAll = false;
    /**
     * Keys are adapter positions boxed to Integer and values are the row maps; the map's size is
     * the selected count that gets reported. Because it is keyed by position, selecting the same
     * row twice does not count it twice.
     */
    private HashMap selectDataNum = new HashMap();
    private OnSelectedLister onSelectedLister;
    /**
     * Built in the constructor; it receives the detail results that getGoodsInfo posts and
     * launches the matching activity.
     */
    private Handler handler;

    /**
     * Clears only the position map; the "isChecked" flags in the row maps stay, and the listener
     * is not notified.
     */
    public void reSetSelectNumber() {
        selectDataNum.clear();
    }

    /**
     * Each call in this adapter passes 0 as all and the current size of selectDataNum as selected.
     */
    public interface OnSelectedLister {
        void onselected(int all, int selected);
    }

    /**
     * Set after construction; a null listener is allowed, since every call site checks it first.
     */
    public void setOnSelectedLister(OnSelectedLister onSelectedLister) {
        this.onSelectedLister = onSelectedLister;
    }

    /**
     * If initHandler throws, the handler stays null and the exception is swallowed; the catch in
     * getGoodsInfo's callback then drops any detail results.
     */
    public CollectionAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        try {
            initHandler();
        } catch (Exception e) {

        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type i is ignored, so every row is inflated from the single layout that
        // AdapterUtils supplies.
        return new ViewHolder(mInflater.inflate(AdapterUtils.getGoodListLayout(), viewGroup, false));
    }

    private void initHandler() throws Exception {
        // Handler(Callback) binds to the Looper of the thread that creates the adapter, so
        // messages are handled on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.what holds the type code that getGoodsInfo parsed from its string: 21 opens
                // ShopJingDongInfoactivity, 31 does nothing, and every other code, such as 11 or
                // 12, opens ShopTaobaoInfoactivity.
                switch (msg.what) {
                    case 21:
                        // String.valueOf turns null into "null", not an empty string, so this test
                        // only skips an object whose toString is empty.
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            // Casting to HashMap selects the Serializable overload of putExtra, so
                            // the detail map travels under the key "good".
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                    case 31:

                        break;
                    default:
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                }
                // Returning false lets Handler go on to its own handleMessage, which does nothing
                // for a plain Handler.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        //为删除线设置flag
        viewHolder.home_tuijian_sc_jiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Holders are recycled, so visibility that an earlier row set to GONE or INVISIBLE (for
        // example by the info/goods path) is reset before this row's path runs.
        viewHolder.itemView.setVisibility(View.VISIBLE);
        viewHolder.yuguzhuang.setVisibility(View.VISIBLE);
        viewHolder.shengjizhuang.setVisibility(View.VISIBLE);
        viewHolder.goods_coupon_money.setVisibility(View.VISIBLE);
        viewHolder.goods_coupon_money_layout.setVisibility(View.VISIBLE);
        viewHolder.good_yishou.setVisibility(View.VISIBLE);

        // The shop name block stays hidden for every row.
        viewHolder.shopName_layout.setVisibility(View.INVISIBLE);
        // A fresh listener is attached on each bind so it captures this bind's position.
        viewHolder.collectiond_checkbox.setOnClickListener(new MyOnClickListener(i, viewHolder.collectiond_checkbox));
        if (isEdit) {
            viewHolder.collectiond_checkbox.setVisibility(View.VISIBLE);
            // Without select-all, the checkbox is restored from the row's "isChecked" flag, and
            // checked rows are re-added to selectDataNum so the count survives rebinding.
            if (!isSelectAll) {
                String isChecked = "0";
                try {
                    // A missing key yields "null", which falls through to the unchecked branch
                    // below.
                    isChecked = String.valueOf(list.get(i).get("isChecked"));
                } catch (Exception e) {

                }
                if ("1".equals(isChecked)) {
                    selectDataNum.put(i, list.get(i));
                    viewHolder.collectiond_checkbox.setTag("1");
                    viewHolder.collectiond_checkbox.setChecked(true);
                } else {
                    viewHolder.collectiond_checkbox.setTag("0");
                    viewHolder.collectiond_checkbox.setChecked(false);
                }
                if (null != onSelectedLister) {
                    // Reported on every bind, so the listener sees the count grow as checked rows
                    // scroll into view.
                    onSelectedLister.onselected(0, selectDataNum.size());
                }
            } else {
                // Every position goes into selectDataNum on each bind, but only the row being
                // bound gets its "isChecked" flag. With 10 rows, the first bind already reports
                // 10, while other rows get their flag only when they bind.
                for (int k = 0; k < list.size(); k++) {
                    selectDataNum.put(k, list.get(k));
                }
                list.get(i).put("isChecked", "1");
                viewHolder.collectiond_checkbox.setChecked(true);
                viewHolder.collectiond_checkbox.setTag("1");
                if (null != onSelectedLister) {
                    onSelectedLister.onselected(0, selectDataNum.size());
                }
            }
        } else {
            viewHolder.collectiond_checkbox.setVisibility(View.GONE);
        }

        // Defaults to 11, which setShoFormLogo and the click switch treat like the taobao type;
        // rows on the third path keep this value.
        int fromType = 11;
        // The three paths are "tbk", "wph", and any other model, which reads its fields from
        // info.goods.
        if ("tbk".equals(String.valueOf(list.get(i).get("model")))) {
            try {
                int radii = ScreenTools.instance(context).dip2px(3);
                BitmapTransformation bitmapTransformation = new RoundedCorners(radii);
                // Sets a rounded-corner transform of 3dp followed by a centre-crop rounded
                // transform, with the decoded resource cached on disk.
                RequestOptions options1 = new RequestOptions()
                        .bitmapTransform(bitmapTransformation)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false)
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
                GlideUrl glideUrl = null;
                try {
                    // If the GlideUrl cannot be built, glideUrl stays null, and Glide then shows
                    // the fallback drawable instead of loading.
                    glideUrl = new GlideUrl(String.valueOf(list.get(i).get("good_image")), new LazyHeaders.Builder()
                            .build());
                } catch (Exception e) {

                }
                Glide.with(context)
                        .load(glideUrl)
                        .apply(options1)
                        .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                        .into(viewHolder.good_logo);
            } catch (Exception e) {

            }

            try {
                // "type" may arrive as a number or a numeric string; parsing through Double
                // handles "21" and "21.0" alike, giving 21. If parsing fails, the value stays 11.
                fromType = Double.valueOf(String.valueOf(list.get(i).get("type"))).intValue();
            } catch (Exception e) {

            }


            int formShopLogo = setShoFormLogo(fromType);
            // The img src is the drawable resource id written as a decimal, which the ImageGetter
            // parses back to an int. The title is appended raw, so any HTML inside it is
            // interpreted.
            String textStr = "<img src='" + formShopLogo + "'/>" + list.get(i).get("title");
            viewHolder.goods_title.setText(Html.fromHtml(textStr, new Html.ImageGetter() {
                // getDrawable(int, Theme) needs API 21, hence the annotation.
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable drawable = context.getResources().getDrawable(id, null);
                    // Sizes the shop icon to 14dp square so it sits inline before the title text.
                    drawable.setBounds(0, 0, ScreenTools.instance(context).dip2px(14), ScreenTools.instance(context).dip2px(14));
                    return drawable;
                }
            }, null));

            viewHolder.home_tuijian_jiage.setText(String.valueOf(list.get(i).get("coupon_price")));
            viewHolder.home_tuijian_sc_jiage.setText("￥" + list.get(i).get("origin_price"));
            viewHolder.good_yishou.setText("已售" + list.get(i).get("sales_num"));
            // The tag set on goods_coupon_money in the layout chooses the label style: "version_1"
            // gives "N元券", any other tag gives "券￥N". Type 51 shows the discount with 折 in both
            // styles.
            if ("version_1".equals(String.valueOf(viewHolder.goods_coupon_money.getTag()))) {
                if (fromType == 51) {
                    viewHolder.goods_coupon_money.setText(list.get(i).get("discount") + "折");
                } else {
                    viewHolder.goods_coupon_money.setText(list.get(i).get("coupon_money") + "元券");
                }
            } else {
                if (fromType == 51) {
                    viewHolder.goods_coupon_money.setText(list.get(i).get("discount") + "折");
                } else {
                    viewHolder.goods_coupon_money.setText("券￥" + list.get(i).get("coupon_money"));
                }
            }


            String ygz = String.valueOf(list.get(i).get("commission_money"));
            String sjz = String.valueOf(list.get(i).get("level_commission_money"));
            viewHolder.yuguzhuang.setText("预估赚￥" + ygz);
            // Quote characters are removed from the upgrade value only, so a value such as
            // "\"2.0\"" becomes "2.0" before the comparisons below.
            sjz = sjz.replace("\"", "");
            // The upgrade line is shown only when the value is non-empty, is none of "0", "0.0" or
            // "0.00", and differs from the estimate. For example, with ygz "1.5", sjz "1.5" is
            // hidden, while sjz "2.0" shows "升级赚￥2.0".
            if (!TextUtils.isEmpty(sjz) && !"0".equals(sjz) && !ygz.equals(sjz) && !"0.0".equals(sjz) && !"0.00".equals(sjz)) {
                viewHolder.shengjizhuang.setText("升级赚￥" + sjz);
            } else {
                viewHolder.shengjizhuang.setVisibility(View.GONE);
            }
        } else if ("wph".equals(String.valueOf(list.get(i).get("model")))) {
            int radii = ScreenTools.instance(context).dip2px(3);
            BitmapTransformation bitmapTransformation = new RoundedCorners(radii);
            RequestOptions options1 = new RequestOptions()
                    .bitmapTransform(bitmapTransformation)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
            String good_image = String.valueOf(list.get(i).get("good_image"));
            // Only an empty string takes this branch; a missing key becomes "null" and goes to
            // Glide.
            if (TextUtils.isEmpty(good_image)) {
                // Here the placeholder is set as the view's background, not as its image source.
                viewHolder.good_logo.setBackground(ImageUtils.getFailure_img(context, R.mipmap.default_img));
            } else {
                GlideUrl glideUrl = null;
                try {
                    glideUrl = new GlideUrl(good_image, new LazyHeaders.Builder()
                            .build());
                } catch (Exception e) {

                }
                Glide.with(context)
                        .load(glideUrl)
                        .apply(options1)
                        .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                        .into(viewHolder.good_logo);
            }

            try {
                // The type is parsed the same way as on the tbk path, so it decides the icon and
                // the click type.
                fromType = Double.valueOf(String.valueOf(list.get(i).get("type"))).intValue();
            } catch (Exception e) {

            }
            int formShopLogo = setShoFormLogo(fromType);
            String textStr = "<img src='" + formShopLogo + "'/>" + list.get(i).get("title");
            viewHolder.goods_title.setText(Html.fromHtml(textStr, new Html.ImageGetter() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable drawable = context.getResources().getDrawable(id, null);
                    drawable.setBounds(0, 0, ScreenTools.instance(context).dip2px(14), ScreenTools.instance(context).dip2px(14));
                    return drawable;
                }
            }, null));

            viewHolder.home_tuijian_jiage.setText(String.valueOf(list.get(i).get("coupon_price")));
            viewHolder.home_tuijian_sc_jiage.setText("￥" + list.get(i).get("origin_price"));
            // Types 51 and 61 have no sales count to show.
            if (fromType == 51 || fromType == 61) {
                viewHolder.good_yishou.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.good_yishou.setText("已售" + list.get(i).get("sales_num"));
            }
            // Hides the sales count for every wph row, whatever the check above set.
            viewHolder.good_yishou.setVisibility(View.GONE);
            // On wph rows, coupon_money is shown with a 折 suffix.
            viewHolder.goods_coupon_money.setText(list.get(i).get("coupon_money") + "折");
            String ygz = String.valueOf(list.get(i).get("commission_money"));
            String sjz = String.valueOf(list.get(i).get("level_commission_money"));
            viewHolder.yuguzhuang.setText("预估赚￥" + ygz);
            sjz = sjz.replace("\"", "");
            if (!TextUtils.isEmpty(sjz) && !"0".equals(sjz) && !ygz.equals(sjz) && !"0.0".equals(sjz) && !"0.00".equals(sjz)) {
                viewHolder.shengjizhuang.setText("升级赚￥" + sjz);
            } else {
                viewHolder.shengjizhuang.setVisibility(View.GONE);
            }
        } else {
            // Every field comes from list[i].info.goods. A missing or mistyped level throws, and
            // the catch stops filling the row.
            try {
                HashMap info = (HashMap) list.get(i).get("info");
                HashMap shopGoods = (HashMap) info.get("goods");
                int radii = ScreenTools.instance(context).dip2px(3);
                BitmapTransformation bitmapTransformation = new RoundedCorners(radii);
                RequestOptions options1 = new RequestOptions()
                        .bitmapTransform(bitmapTransformation)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false)
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
                GlideUrl glideUrl = null;
                try {
                    glideUrl = new GlideUrl(String.valueOf(shopGoods.get("thumb")), new LazyHeaders.Builder()
                            .build());
                } catch (Exception e) {
                }
                Glide.with(context)
                        .load(glideUrl)
                        .apply(options1)
                        .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(context, R.mipmap.default_img))
                        .into(viewHolder.good_logo);

                String goodsName = String.valueOf(shopGoods.get("goodsName"));
                // A row with no goods name is hidden with GONE, but it still counts in
                // getItemCount and keeps its position.
                if(TextUtils.isEmpty(goodsName)||"null".equals(goodsName)){
                    viewHolder.itemView.setVisibility(View.GONE);
                }
                // These rows have no commission or coupon. INVISIBLE keeps the layout space, so
                // they line up with the other rows.
                viewHolder.yuguzhuang.setVisibility(View.INVISIBLE);
                viewHolder.shengjizhuang.setVisibility(View.INVISIBLE);
                viewHolder.goods_coupon_money.setVisibility(View.INVISIBLE);
                viewHolder.goods_coupon_money_layout.setVisibility(View.INVISIBLE);

                viewHolder.goods_title.setText(goodsName);
                viewHolder.home_tuijian_jiage.setText(String.valueOf(shopGoods.get("spe_price")));
                viewHolder.home_tuijian_sc_jiage.setText("￥" + shopGoods.get("marketprice"));
                viewHolder.good_yishou.setText("已售" + shopGoods.get("sales"));
            } catch (Exception e) {

            }
        }

        // A final copy so the click listeners below can capture the type parsed for this row.
        final int clickType = fromType;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a row tap toggles selection like MyOnClickListener does, but it
                // decides from the checkbox's current state rather than from the "isChecked" flag.
                if (isEdit) {
                    if (viewHolder.collectiond_checkbox.isChecked()) {
                        // selectDataNum is a raw HashMap, so i is boxed to Integer and calls
                        // remove(Object), which matches the keys that put stored.
                        selectDataNum.remove(i);
                        viewHolder.collectiond_checkbox.setChecked(false);
                        viewHolder.collectiond_checkbox.setTag("0");
                        list.get(i).put("isChecked", "0");
                    } else {
                        selectDataNum.put(i, list.get(i));
                        viewHolder.collectiond_checkbox.setChecked(true);
                        viewHolder.collectiond_checkbox.setTag("1");
                        list.get(i).put("isChecked", "1");
                    }
                    if (null != onSelectedLister) {
                        onSelectedLister.onselected(0, selectDataNum.size());
                    }
                } else {
                    if ("tbk".equals(String.valueOf(list.get(i).get("model")))) {
                        Intent intent = new Intent();
                        // Types 11, 12 and 21, and any unknown type, fetch details through
                        // getGoodsInfo first. Types 31, 41, 51 and 61 open their activity at once
                        // with the row map.
                        switch (clickType) {
                            case 11:
                            case 12:
                                // Prefers origin_id and falls back to goodsId when origin_id is
                                // empty or the text "null".
                                String goodsId = String.valueOf(list.get(i).get("origin_id"));
                                if (TextUtils.isEmpty(goodsId) || "null".equals(goodsId)) {
                                    goodsId = String.valueOf(list.get(i).get("goodsId"));
                                }
                                getGoodsInfo(String.valueOf(clickType), goodsId);
                                break;
                            case 21:
                                String goodsId2 = String.valueOf(list.get(i).get("origin_id"));
                                if (TextUtils.isEmpty(goodsId2) || "null".equals(goodsId2)) {
                                    goodsId2 = String.valueOf(list.get(i).get("goodsId"));
                                }
                                getGoodsInfo(String.valueOf(clickType), goodsId2);
                                break;
                            case 31:
                                intent.setClass(context, ShopPddInfoactivity.class);
                                intent.putExtra("good", list.get(i));
                                context.startActivity(intent);
                                break;
                            case 41:
                                // Copies goodsId into origin_id before launching, because the
                                // activity receives this same map; the caller's row map is changed
                                // too.
                                list.get(i).put("origin_id", String.valueOf(list.get(i).get("goodsId")));
                                intent.setClass(context, ShopWphInfoActivity.class);
                                intent.putExtra("good", list.get(i));
                                context.startActivity(intent);
                                break;
                            case 51:
                                list.get(i).put("origin_id", String.valueOf(list.get(i).get("goodsId")));
                                intent.setClass(context, ShopKaoLaInfoactivity.class);
                                intent.putExtra("good", list.get(i));
                                context.startActivity(intent);
                                break;
                            case 61:
                                list.get(i).put("origin_id", String.valueOf(list.get(i).get("goodsId")));
                                intent.setClass(context, ShopSuNingInfoactivity.class);
                                intent.putExtra("good", list.get(i));
                                context.startActivity(intent);
                                break;
                            default:
                                // The default case has no goodsId fallback; getGoodsInfo returns
                                // early if origin_id is missing.
                                getGoodsInfo(String.valueOf(clickType), String.valueOf(list.get(i).get("origin_id")));
                                break;
                        }
                    } else if ("wph".equals(String.valueOf(list.get(i).get("model")))) {
                        Intent intent = new Intent();
                        intent.setClass(context, ShopWphInfoActivity.class);
                        intent.putExtra("good", list.get(i));
                        context.startActivity(intent);
                    } else {
                        try {
                            // Other models carry their data under info.goods; if any level is
                            // missing, the catch drops the click.
                            HashMap info = (HashMap) list.get(i).get("info");
                            HashMap<String, Object> shopGoods = (HashMap) info.get("goods");
                            Intent tbkIntent = new Intent(context, AutoWebViewActivity1.class);
                            // The detail page URL is BASE_HTML_URL plus "/mall/homeDetail", with
                            // the goods id passed as the "title" query value.
                            tbkIntent.putExtra("url", Url.getInstance().BASE_HTML_URL + "/mall/homeDetail?title=" + shopGoods.get("id"));
                            context.startActivity(tbkIntent);
                        } catch (Exception e) {

                        }
                    }

                }
            }
        });

        viewHolder.share_iamge_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes origin_id and the row's type code to the share dialog; a row without
                // origin_id sends the text "null".
                AdapterUtils.startAutoShareDialog(context, String.valueOf(list.get(i).get("origin_id")), String.valueOf(clickType));
            }
        });

        // The share icon is visible only when USER_CONFIG is present and its FADAN_OPEN value is
        // "1". The check runs on every bind, so a config change shows up when rows rebind.
        if (AppApplication.USER_CONFIG != null && "1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))) {
            viewHolder.share_iamge_auto.setVisibility(View.VISIBLE);
        } else {
            viewHolder.share_iamge_auto.setVisibility(View.GONE);
        }
    }

    /**
     * Skips ids that are empty or the text "null", then asks GoodService for the material detail.
     * On success it takes the first element of the "data" list and posts it to the handler with
     * what set to the parsed type. A failure is ignored.
     */
    private void getGoodsInfo(final String type, final String id) {
        if (TextUtils.isEmpty(id) || "null".equals(id)) {
            return;
        }
        GoodService.getInstance(context).getmaterial_detail(type, id, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if (msg.get("data") != null) {

                    try {
                        // A missing origin_id becomes "null", so only an empty string stops here;
                        // a null or empty "data" list throws and is swallowed by the catch.
                        String origin_id =String.valueOf( ((HashMap)((ArrayList)msg.get("data")).get(0)).get("origin_id"));
                        if(TextUtils.isEmpty(origin_id)){
                            return;
                        }

                        Message message = new Message();
                        // type was produced by String.valueOf(int) in onBindViewHolder, so it
                        // parses back to the same code, for example "21" to 21.
                        message.what = Integer.valueOf(type);
                        message.obj = ((ArrayList) msg.get("data")).get(0);
                        // The activity is launched from the handler's thread, not directly inside
                        // the service callback.
                        handler.sendMessage(message);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }

    /**
     * Maps a type code to its shop icon resource; 11 and any unlisted code give taobao_icon.
     */
    public int setShoFormLogo(int type) {
        int iconId = R.mipmap.taobao_icon;
        switch (type) {
            case 21:
                iconId = R.mipmap.jidong_icon;
                break;
            case 11:
                iconId = R.mipmap.taobao_icon;
                break;
            case 12:
                iconId = R.mipmap.tianmao_icon;
                break;
            case 31:
                iconId = R.mipmap.pinduoduo_icon;
                break;
            case 41:
                iconId = R.mipmap.wph_icon;
                break;
            case 51:
                iconId = R.mipmap.kaola_small;
                break;
            case 61:
                iconId = R.mipmap.suning_small;
                break;
        }
        return iconId;
    }

    /**
     * Handles taps on the checkbox itself, keeping selectDataNum, the row's "isChecked" flag, the
     * checkbox state and its tag in step.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int i;
        private CheckBox checkBox;

        /**
         * The position is fixed when the listener is created in onBindViewHolder.
         */
        public MyOnClickListener(int i, CheckBox checkBox) {
            this.i = i;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            String isChecked = "0";
            try {
                isChecked = String.valueOf(list.get(i).get("isChecked"));
            } catch (Exception e) {

            }
            // A missing flag reads as "null" and counts as unchecked, so the first tap selects the
            // row.
            if (!"1".equals(isChecked)) {
                selectDataNum.put(i, list.get(i));
                list.get(i).put("isChecked", "1");
                checkBox.setChecked(true);
                checkBox.setTag("1");
            } else {
                // The int is boxed to Integer, so this removes the entry that put stored for this
                // position.
                selectDataNum.remove(i);
                list.get(i).put("isChecked", "0");
                checkBox.setChecked(false);
                checkBox.setTag("0");
            }

            // Reports the new count after each toggle, just as a row tap in edit mode does.
            if (null != onSelectedLister) {
                onSelectedLister.onselected(0, selectDataNum.size());
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so a row's id changes whenever rows shift.
        return position;
    }

    /**
     * true only sets the flag and rebinds; the selection itself is applied in onBindViewHolder.
     * false removes every "isChecked" flag and clears selectDataNum before rebinding.
     */
    public void isSelectAll(boolean isall) {

        this.isSelectAll = isall;
        if (!this.isSelectAll) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).remove("isChecked");
            }
            selectDataNum.clear();
        }
        // A full rebind is needed because selection state is only applied to the views in
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so checkbox visibility and tap behaviour switch together; the current
     * selection is not cleared.
     */
    public void setIsEdit(boolean b) {
        this.isEdit = b;
        notifyItemRangeChanged(0, list.size());
    }

    /**
     * Lets callers read the current mode, for example to decide whether to leave it.
     */
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public int getItemCount() {
        // A null or empty list also clears the selection and reports 0, and this runs every time
        // RecyclerView asks for the count.
        if (null != list && list.size() != 0) {
            return list.size();
        } else {
            selectDataNum.clear();

            if (null != onSelectedLister) {
                onSelectedLister.onselected(0, selectDataNum.size());
            }
            return 0;
        }
    }

    /**
     * Looks up each child view once per inflated row, so onBindViewHolder can reuse the references
     * for every rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView home_tuijian_sc_jiage;
        public CheckBox collectiond_checkbox;
        public ImageView good_logo;
        public TextView goods_title;
        public TextView home_tuijian_jiage;
        public TextView good_yishou;
        public TextView goods_coupon_money;
        public TextView yuguzhuang;
        public TextView shengjizhuang;
        public ImageView form_shop_logo;
        public LinearLayout shopName_layout;
        public ImageView share_iamge_auto;
        public LinearLayout goods_coupon_money_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            home_tuijian_sc_jiage = itemView.findViewById(R.id.home_tuijian_sc_jiage);
            // The field named collectiond_checkbox is bound to R.id.select_checkbox.
            collectiond_checkbox = itemView.findViewById(R.id.select_checkbox);
            good_logo = itemView.findViewById(R.id.goodsLogo);
            form_shop_logo = itemView.findViewById(R.id.form_shop_logo);
            share_iamge_auto = itemView.findViewById(R.id.share_iamge_auto);
            goods_title = itemView.findViewById(R.id.goods_title);
            home_tuijian_jiage = itemView.findViewById(R.id.home_tuijian_jiage);
            good_yishou = itemView.findViewById(R.id.good_yishou);
            goods_coupon_money = itemView.findViewById(R.id.goods_coupon_money);
            yuguzhuang = itemView.findViewById(R.id.yuguzhuang);
            shengjizhuang = itemView.findViewById(R.id.shengjizhuang);
            shopName_layout = itemView.findViewById(R.id.shopName_layout);
            goods_coupon_money_layout = itemView.findViewById(R.id.goods_coupon_money_layout);
        }
    }
}
