/*
 * Shows a list of goods rows, each a HashMap, in a RecyclerView, and opens a goods detail page
 * when a row is tapped. Binding fills in the price, an optional coupon amount, a 1-based index and
 * an animated badge. It also builds the title with an inline platform icon and loads a rounded
 * thumbnail with Glide. Taps on the row or its look button read origin_id and type from the row
 * map and pass them to toGoodsdetailPage. That method fetches details through LiveGoodService and
 * starts a detail activity chosen by type code. For codes 11, 12, 21 and 31 the context must be a
 * ByLiveBaseActivity, because the result is posted back with runOnUiThread.
 */
package com.telmefen.live.bylivesdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.google.gson.Gson;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.activity.ByLiveBaseActivity;
import com.telmefen.live.bylivesdk.service.LiveGoodService;
import com.telmefen.live.bylivesdk.service.LiveHostService;
import com.telmefen.live.bylivesdk.widget.CenterCropRoundCornerTransform;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.StringUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomGoodListAdapter extends BaseLiveListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Raw list whose elements are cast to HashMap on every bind and click, so any other element
     * type throws ClassCastException.
     */
    private ArrayList list;
    public static final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;
    /**
     * Overwritten with the values of whichever row was bound last, so they never describe one
     * fixed row.
     */
    private String goods_id = "", status = "";
    /**
     * Keeps its last value when a row's type does not parse, so a bad row reuses the previous
     * row's icon. It starts at 11, which maps to taobao_icon.
     */
    private int type = 11;

    public CustomGoodListAdapter(Context context, ArrayList arrayList) {
        this.mContext = context;
        this.list = arrayList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // isGride comes from the base adapter; only view type 1 gets an inflated holder below.
        if (isGride) {
            return 2;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only list mode (type 1) has a layout here.
        if (viewType != 1) {
            return null;
        }
        return new ViewListHolder(mInflater.inflate(R.layout.item_cshostgoods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards the binding against a null holder before the type check.
        if (holder == null) {
            return;
        }
        if (holder instanceof ViewListHolder) {
            initListData(position, (ViewListHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void initListData(final int position, ViewListHolder holder) {

        // String.valueOf turns a missing key into the text "null" rather than throwing.
        holder.tv_hostgoods_price.setText(String.valueOf(((HashMap) list.get(position)).get("coupon_price")));
        String coupon_money = (String.valueOf(((HashMap) list.get(position)).get("coupon_money")));
        // INVISIBLE rather than GONE keeps the coupon's space, so rows without a coupon stay
        // aligned with rows that have one.
        if (StringUtils.isEmpty(coupon_money)) {
            holder.goods_coupon_money.setVisibility(View.INVISIBLE);
        } else {
            // recycled holders may have been hidden by an earlier item
            holder.goods_coupon_money.setVisibility(View.VISIBLE);
            holder.goods_coupon_money.setText("券 ￥" + ((HashMap) list.get(position)).get("coupon_money"));

        }

        // The animated badge is reloaded on every bind, since holders are reused across rows.
        Glide.with(mContext).load(R.mipmap.playing_gif).into(holder.jiangjiezhong_img_gif);

        // Converts the 0-based position to a display index; position 0 shows "1".
        holder.goods_no.setText("" + (position + 1));

        goods_id = String.valueOf(((HashMap) list.get(position)).get("origin_id"));
        status = String.valueOf(((HashMap) list.get(position)).get("status"));

        try {
            // Parses the platform code from its string form, e.g. "21" becomes 21. A non-numeric
            // or missing value throws NumberFormatException, which is caught and leaves type
            // unchanged.
            type = Integer.valueOf((String.valueOf(((HashMap) list.get(position)).get("type"))));
        } catch (Exception e) {

        }
        int shoFormLogo = setShoFormLogo(type);
        // The drawable resource id itself becomes the img src. For example, type 21 puts the
        // numeric id of jidong_icon into the tag, and the ImageGetter below parses it back to an
        // int.
        String img = "<img src='" + shoFormLogo + "'/>";
        String html = img + ((HashMap) list.get(position)).get("title");

        holder.goods_title.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public Drawable getDrawable(String source) {
                // source is always the integer id written into the img tag above, so parseInt
                // succeeds for these titles.
                int img = Integer.parseInt(source);
                Drawable drawable = mContext.getResources().getDrawable(img, null);
                int dip2px = ScreenTools.instance(mContext).dip2px(14);
                int dip2px1 = ScreenTools.instance(mContext).dip2px(14);
                // A drawable's bounds start empty, so without setBounds the icon would take no
                // space. Here it is sized to a 14dp square to sit inline with the title text.
                drawable.setBounds(0, 0, dip2px, dip2px1);
                return drawable;
            }

        }, null));
        int dip2px = ScreenTools.instance(mContext).dip2px(5);
        RoundedCorners roundedCorners = new RoundedCorners(dip2px);
        // Disk cache stores the transformed result while the memory cache is skipped, so each bind
        // decodes from disk instead of reusing an in-memory bitmap.
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true)
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(5)));

        String thumb = (String.valueOf(((HashMap) list.get(position)).get("thumb")));
        // Also checks the literal "null", because String.valueOf produces that text for a missing
        // thumb key.
        if (!TextUtils.isEmpty(thumb) && !"null".equals(thumb)) {
            GlideUrl gliderUrl = null;
            try {
                // If GlideUrl rejects the string, the exception is swallowed and gliderUrl stays
                // null. Glide then shows the fallback image instead of loading.
                gliderUrl = new GlideUrl(thumb, new LazyHeaders.Builder().build());
            } catch (Exception e) {

            }
            // The default image serves as placeholder and fallback, while the failure image is
            // used when the load itself errors.
            Glide.with(mContext).load(gliderUrl).apply(options)
                    .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                    .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                    .into(holder.goodsLogo);
        }

        // Stores the row map on the view, so the click reads the data of the row bound at click
        // time rather than a captured position.
        holder.tv_lookgoods.setTag(list.get(position));
        holder.tv_lookgoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HashMap good = (HashMap) v.getTag();
                    String origin_id = String.valueOf(good.get("origin_id"));
                    // Starts at 0 so a missing or non-numeric type matches no case in
                    // toGoodsdetailPage, and the tap does nothing.
                    int type = 0;
                    try {
                        type = Integer.valueOf(String.valueOf(good.get("type")));
                    } catch (Exception e) {

                    }

                    // Opening is asynchronous; nothing happens until the service call reports
                    // success.
                    toGoodsdetailPage(origin_id, type);
                } catch (Exception e) {

                }
            }
        });

        // The whole row gets the same tag and the same handling as the look button, so both open
        // the same page.
        holder.item_Layout.setTag(list.get(position));
        holder.item_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HashMap good = (HashMap) v.getTag();
                    String origin_id = String.valueOf(good.get("origin_id"));
                    int type = 0;
                    try {
                        type = Integer.valueOf(String.valueOf(good.get("type")));
                    } catch (Exception e) {

                    }

                    // Every exception, including a null tag, is swallowed here, so a bad row
                    // simply ignores the tap.
                    toGoodsdetailPage(origin_id, type);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Maps a platform code to its title icon: 11, 12, 21, 31 and 41 each have their own drawable.
     * Any other code falls back to taobao_icon, the same icon as 11.
     */
    public int setShoFormLogo(int type) {
        switch (type) {
            case 11://淘宝
                return R.drawable.taobao_icon;
            case 12://天猫
                return R.drawable.tianmao_icon;
            case 21://京东
                return R.drawable.jidong_icon;
            case 31://拼多多
                return R.drawable.pinduoduo_icon;
            case 41://唯品会
                return R.drawable.wph_icon;
            default:
                return R.drawable.taobao_icon;
        }
    }

    /**
     * Holds the views of item_cshostgoods_list, looked up once per inflated item instead of on
     * every bind.
     */
    class ViewListHolder extends RecyclerView.ViewHolder {
        public ImageView goodsLogo, jiangjiezhong_img_gif;
        public TextView goods_title, tv_jiangjie;
        public TextView tv_hostgoods_price, tv_delete;
        public TextView goods_coupon_money, goods_no;
        public LinearLayout tv_lookgoods, ll_jj_bg, item_Layout;

        public ViewListHolder(@NonNull View convertView) {
            super(convertView);
            goodsLogo = (ImageView) convertView.findViewById(R.id.goodsLogo);
            goods_title = (TextView) convertView.findViewById(R.id.goods_title);
            goods_coupon_money = (TextView) convertView.findViewById(R.id.goods_coupon_money);
            tv_hostgoods_price = (TextView) convertView.findViewById(R.id.tv_hostgoods_price);
            tv_delete = convertView.findViewById(R.id.tv_delete);
            tv_jiangjie = convertView.findViewById(R.id.tv_jiangjie);
            // The field named tv_lookgoods is bound to the view with id tv_lookgoods_qukankan.
            tv_lookgoods = convertView.findViewById(R.id.tv_lookgoods_qukankan);
            goods_no = convertView.findViewById(R.id.goods_no);
            ll_jj_bg = convertView.findViewById(R.id.ll_jj_bg);
            item_Layout = convertView.findViewById(R.id.item_Layout);
            jiangjiezhong_img_gif = convertView.findViewById(R.id.jiangjiezhong_img_gif);

        }
    }

    /**
     * Asks LiveHostService to mark a good as current. On success, status becomes "1" when type is
     * "1" and "0" for any other type. Failures leave status unchanged.
     */
    private void setCurrentGood(String goodsId, final String type) {
        LiveHostService.getInstance(mContext).setCurrentGood(goodsId, type,
                new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap data) {
                        Log.e("setCurrentGood", "setCurrentGood===" + data.toString());
                        if ("1".equals(type)) {
                            status = "1";
                        } else {
                            status = "0";
                        }
                    }

                    @Override
                    public void fail(HashMap data) {

                    }
                });
    }

    /**
     * Chooses the lookup by platform code. Codes 11 and 12 share one call, and 21, 31 and 41 each
     * have their own. Each success opens a page only when the response carries data. Failures and
     * other codes do nothing.
     */
    private void toGoodsdetailPage(String id, int type) {

        switch (type) {
            case 11:
            case 12:
                LiveGoodService.getInstance(mContext).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(final HashMap map) {
                        ((ByLiveBaseActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap data = (HashMap) map.get("data");
                                    if (data != null) {
                                        Intent intent = new Intent();
                                        // The detail activity is resolved by name at runtime. If
                                        // the class is absent, forName throws and the exception is
                                        // swallowed.
                                        intent.setClass(mContext, Class.forName("com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity"));
                                        // The whole data map is passed under the extra "good",
                                        // which relies on the map being Serializable.
                                        intent.putExtra("good", data);
                                        mContext.startActivity(intent);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });


                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                });


                break;
            case 21:
                // This lookup takes the type as a string, so it sends "21" along with the id.
                LiveGoodService.getInstance(mContext).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(final HashMap map) {
                        if (map.get("data") != null) {
                            try {
                                // Here data is a list and only its first entry is used. An empty
                                // list or a non-list value throws inside the try, so no page
                                // opens.
                                String goods_id = String.valueOf((((HashMap) ((ArrayList) map.get("data")).get(0))).get("origin_id"));
                                // Stops when the first entry yields an empty origin_id.
                                if (TextUtils.isEmpty(goods_id)) {
                                    return;
                                }
                                ((ByLiveBaseActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Re-reads the same first entry on the UI thread to
                                            // build the intent.
                                            HashMap data =  ((HashMap) ((ArrayList) map.get("data")).get(0));
                                            if (data != null) {
                                                Intent intent = new Intent();
                                                intent.setClass(mContext, Class.forName("com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity"));
                                                intent.putExtra("good", data);
                                                mContext.startActivity(intent);
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                });

                break;
            case 31:

                // Same flow as codes 11 and 12: a single data map is passed under "good", but to a
                // different activity.
                LiveGoodService.getInstance(mContext).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(final HashMap res) {
                        ((ByLiveBaseActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap data = (HashMap) res.get("data");
                                    if (data != null) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, Class.forName("com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity"));
                                        intent.putExtra("good", data);
                                        mContext.startActivity(intent);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                });

                break;
            case 41:
                // Unlike the other branches, this one starts the activity directly from the
                // callback, with no runOnUiThread.
                LiveGoodService.getInstance(mContext).getWeipinhui_detail(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap map) {
                        try {
                            HashMap data = (HashMap) map.get("data");
                            if (data != null) {
                                Intent intent = new Intent(mContext,
                                        Class.forName("com.telmefen.swrj.app.webview.AutoWebViewActivity1"));
                                // The page gets only a fixed URL; the goods data travels
                                // separately, through preferences.
                                intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);
                                // The detail is saved as JSON under "weipinhui_goods_detail"
                                // before startActivity, so it is already stored when the page
                                // opens.
                                SharedPreferencesUtils.put(mContext, "weipinhui_goods_detail",
                                        new Gson().toJson(data));
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                });
                break;

        }
    }
}
