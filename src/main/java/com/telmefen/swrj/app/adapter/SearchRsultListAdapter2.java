/*
 * Binds search results to a RecyclerView in which list index 0 is a header entry and every later
 * index should be a goods HashMap. The header holds a category grid and a banner. Goods show one
 * per row or two per row, chosen by the inherited isGride flag. getItemViewType, getItemCount and
 * onBindViewHolder must agree on how an adapter position maps back to list indices. Each bind
 * reads keys such as origin_id, type, thumb, prices and commissions from the goods map, loads
 * thumbnails with Glide and attaches a MyListItemClick that opens the detail screen for the goods'
 * type code. All clicks share one debounce timestamp, and the shop-name flag is read only when a
 * holder is created.
 */
package com.telmefen.swrj.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.component.BannerView;
import com.telmefen.swrj.app.component.model.BannerModel;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopKaoLaInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopSuNingInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopWphInfoActivity;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.PriceUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 *
 * 标记位
 * getItemViewType 0 顶部 1为列表 2为网格
 */
public class SearchRsultListAdapter2 extends BaseGoodListAdapter {
    /**
     * Backing data, kept by reference and read in place. Index 0 is the header (an ArrayList whose
     * element 0 is the category list and element 1 the banner image list). Later indices are
     * expected to be goods HashMaps; entries of another type are skipped when bound.
     */
    private ArrayList list;
    /**
     * Used for inflating, Glide loads, resources and starting activities. MyListItemClick casts it
     * to Activity, so it has to be an Activity for goods clicks to work.
     */
    private Context mContext;
    /**
     * Time in milliseconds of the last accepted goods click. Every MyListItemClick shares it, so a
     * second tap on any item within 1000 ms is ignored.
     */
    private long mLastClickTime = 0;
    private boolean showPaixu = true;
    /**
     * Read only in the ViewListHolder and ViewGrideHolder constructors. Changing it affects
     * holders created later, not ones already built.
     */
    private boolean isShowShopName = true;//是否显示店铺名称

    /**
     * Fallback shop label for goods maps whose nested shop title is missing. When this is empty as
     * well, the shop name views are made INVISIBLE.
     */
    private String shopName = "";//商品无店铺信息时显示的店铺名称
    /**
     * The caller's list is stored without a copy, so later changes to it appear after the usual
     * notify calls. The inherited mInflater is prepared here for onCreateViewHolder.
     */
    public SearchRsultListAdapter2(Context mContext, ArrayList list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only holders created after this call see the new value, because the constructors read the
     * flag once.
     */
    public void setShowShopName(boolean showShopName) {
        isShowShopName = showShopName;
    }

    /**
     * Used at bind time, so rows already on screen keep their old label until they are rebound.
     */
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }
    //第一个位置为头部
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header in both modes. Every other position is a grid row (2) or
        // a list row (1), depending on isGride, which must match the mode getItemCount counted
        // with.
        if (position == 0) {
            return 0;
        }
        if (isGride) {
            return 2;
        } else {
            return 1;
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id belongs to a slot, not to a goods entry.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Types follow getItemViewType: 0 header, 1 one goods per row, 2 two goods per row.
        switch (viewType) {
            case 0:
                // When getBindTopViewInterface returns non-null, building the header is left to
                // the superclass. Otherwise the built-in search header layout is inflated, and
                // initTopData fills it during binding.
                if (getBindTopViewInterface() != null) {
                    return super.onCreateViewHolder(viewGroup, viewType);
                } else {
                    final View view = mInflater.inflate(R.layout.serarch_top_layout, viewGroup, false);
                    return new ViewTopHolder(view);
                }

            case 1:
                final View view = mInflater.inflate(R.layout.item_shopinfo_layout_1, viewGroup, false);
                return new ViewListHolder(view);
            case 2:
                final View view_1 = mInflater.inflate(R.layout.item_shopinfo_gride_layout_1, viewGroup, false);
                return new ViewGrideHolder(view_1);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder == null) return;

        // The superclass bind runs for every holder first. The instanceof checks below handle only
        // this class's three holder types.
        super.onBindViewHolder(viewHolder, i);

        if (viewHolder instanceof ViewTopHolder) {
            initTopData((ViewTopHolder) viewHolder);
        }

        if (viewHolder instanceof ViewGrideHolder) {
            // Defaults to the whole list. If the slicing below throws, the whole list is passed
            // on, and initGrideData returns early because element 0 is the header ArrayList, not a
            // HashMap.
            List subList = list;
            try {
                //每行两个商品，第0个为头部数据
                int remain = list.size() - 1 - (i - 1) * 2;
                // Row i covers list indices (i-1)*2+1 and the one after it, capped by what
                // remains. For a list of 6 (header plus 5 goods), row 1 gives remain 5, cellCount
                // 2 and subList(1, 3). Row 3 gives remain 6-1-4 = 1, cellCount 1 and subList(5,
                // 6).
                int cellCount = remain >= 2 ? 2 : remain;
                subList = list.subList((i - 1) * 2 + 1, (i - 1) * 2 + cellCount + 1);
            } catch (Exception e) {
                Log.i("------------", "计算网格错误");
            }

            // A lone last item makes the right cell INVISIBLE rather than GONE, so it still takes
            // its space. With two items it is set VISIBLE again, because a recycled holder may
            // have hidden it.
            if (subList.size() > 0) {
                if (subList.size() > 1) {
                    ((ViewGrideHolder) viewHolder).search_result_right_layout.setVisibility(View.VISIBLE);
                } else {
                    ((ViewGrideHolder) viewHolder).search_result_right_layout.setVisibility(View.INVISIBLE);
                }
            }
            initGrideData(subList, (ViewGrideHolder) viewHolder);
        }

        if (viewHolder instanceof ViewListHolder) {
            // List rows index the list directly by adapter position, since the header sits at 0
            // and goods start at 1.
            initListData(i, (ViewListHolder) viewHolder);
        }

    }

    @Override
    public int getItemCount() {
        // Grid mode needs the header row plus ceil((n-1)/2) goods rows for n = list.size(). In
        // integer division that is n/2 + 1, so both parity branches return the same value. For
        // example, n = 6 gives 4 rows (header plus 3), and n = 5 gives 3 rows (header plus 2).
        if (list.size() > 1 && isGride) {
            if (list.size() % 2 > 0) {
                return (list.size() / 2 + 1);
            } else {
                return (list.size() / 2 + 1);
            }

        } else {
            // List mode, or a list holding only the header, uses one adapter row per list entry.
            return list.size();
        }
    }


    /***
     * 初始化头部数据
     * @param topHolder
     */
    private void initTopData(final ViewTopHolder topHolder) {
        // The header needs both data.get(0) (categories) and data.get(1) (banner images) once data
        // is non-empty. If index 0 is not an ArrayList, the header views keep whatever state they
        // had.
        if (list.get(0) instanceof ArrayList) {
            ArrayList data = (ArrayList) list.get(0);
            if (data.size() > 0) {
                final ArrayList category = (ArrayList) data.get(0);
                final ArrayList imgs = (ArrayList) data.get(1);


                // Any exception while building or applying the banner is swallowed. The banner
                // then stays in whatever state it had reached.
                if (imgs.size() > 0) {
                    try {
                        BannerModel bannerModel = new BannerModel();
                        bannerModel.setRoundcorners(0);
                        bannerModel.setImgs(imgs);
                        bannerModel.setStyle("2");
                        topHolder.bannerview.updateView(bannerModel);
                        topHolder.bannerview.setVisibility(View.VISIBLE);
                        topHolder.bannerview.banner_layout.setPadding(0, 0, 0, 0);
                    } catch (Exception e) {

                    }
                } else {
                    topHolder.bannerview.setVisibility(View.GONE);
                }

                if (category.size() > 0) {
                    int haoyu = 0;
                    int col = 5;
                    // Row count is the category count divided by 5, rounded up. For 12 categories,
                    // 12/5 = 2, and the remainder of 2 sets haoyu to 1, giving 3 rows.
                    if (category.size() % col > 0) {
                        haoyu = 1;
                    }

                    int line = category.size() / col + haoyu;

                    GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext, category);
                    // Category taps are forwarded to the inherited onItemClickListener. Icons are
                    // sized by setImgWH(40).
                    gridViewAdapter.setOnItemClickListener(onItemClickListener);
                    gridViewAdapter.setImgWH(40);

                    topHolder.gridView.setNumColumns(col);
                    topHolder.gridView.setAdapter(gridViewAdapter);
                    // Cell 0 is built and measured with unspecified specs (measure(0, 0)) to get
                    // one row's height. The grid height is fixed to that height times the row
                    // count plus 5 px, so all rows fit without scrolling inside the header. Every
                    // cell is assumed to be as tall as cell 0.
                    View listItem = gridViewAdapter.getView(0, null, topHolder.gridView);
                    listItem.measure(0, 0);
                    ViewGroup.LayoutParams params = topHolder.gridView.getLayoutParams();
                    params.height = listItem.getMeasuredHeight() * line + 5;
                    topHolder.gridView.setLayoutParams(params);
                } else {
                    // With no categories the grid is hidden. fenlei_layout is still made visible
                    // below, so the banner can show on its own.
                    topHolder.gridView.setVisibility(View.GONE);
                }

                topHolder.fenlei_layout.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * Fills one grid row from up to two goods maps. itemList.get(0) drives the left cell and
     * itemList.get(1) the right one. image_w is half the screen width and sizes both the
     * thumbnails and the Glide decode. Visibilities are set on each path because holders are
     * reused between rows.
     */
    private void initGrideData(final List itemList, final ViewGrideHolder holder) {
        int image_w = ScreenTools.instance(mContext).getScreenWidth() / 2;
        // Reset first, because a recycled holder may have had its left cell hidden by an empty
        // origin_id.
        holder.search_result_left_layout.setVisibility(View.VISIBLE);

        if (itemList.size() > 0) {
            if (itemList.size() > 1) {
                // Both entries must be HashMaps. Otherwise the method returns at once, which also
                // skips the logo and share-badge block at the end.
                if (itemList.size() <= 0 || !(itemList.get(0) instanceof HashMap)) return;
                if (itemList.size() <= 1 || !(itemList.get(1) instanceof HashMap)) return;
                // String.valueOf turns a missing key into the text "null", which is why that text
                // is tested along with empty.
                final String origin_id_1 = String.valueOf(((HashMap) itemList.get(0)).get("origin_id"));
                //宝贝id为空隐藏layout
                if (TextUtils.isEmpty(origin_id_1) || "null".equals(origin_id_1)) {
                    holder.search_result_left_layout.setVisibility(View.GONE);
                }

                final String origin_id_2 = String.valueOf(((HashMap) itemList.get(1)).get("origin_id"));
                //宝贝id为空隐藏layout
                if (TextUtils.isEmpty(origin_id_2) || "null".equals(origin_id_2)) {
                    holder.search_result_right_layout.setVisibility(View.INVISIBLE);
                }


                // zk_final_price is shown with a strike-through, and PriceUtils.RemoveZero trims
                // its zeros. A missing or "null" value skips setText. One try covers both cells,
                // so an exception on the left price also skips the right one.
                try {
                    String origin_price_1 = String.valueOf(((HashMap) itemList.get(0)).get("zk_final_price"));
                    if (!TextUtils.isEmpty(origin_price_1) && !"null".equals(origin_price_1)) {
                        holder.search_result_yj.setText("￥" + PriceUtils.RemoveZero(origin_price_1));
                    }

                    String origin_price_2 = String.valueOf(((HashMap) itemList.get(1)).get("zk_final_price"));
                    if (!TextUtils.isEmpty(origin_price_2) && !"null".equals(origin_price_2)) {
                        holder.search_result_yj_1.setText("￥" + PriceUtils.RemoveZero(origin_price_2));
                    }
                } catch (Exception e) {

                }


                holder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中线
                holder.search_result_yj_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // Each thumbnail is a square of image_w minus dip2px(15). Both thumbnails share
                // this LayoutParams object.
                int marginLiftLeft = ScreenTools.instance(mContext).dip2px(15);
                RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(image_w - marginLiftLeft, image_w - marginLiftLeft);
                holder.thumb_1.setLayoutParams(layoutParams_img);
                holder.thumb_2.setLayoutParams(layoutParams_img);

                // Options: rounded corners of dip2px(5), disk caching of the transformed resource
                // only, no memory cache, and decoding at image_w square. Some chained calls on the
                // requests below repeat these settings.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .override(image_w, image_w);


                // If building a GlideUrl throws (Glide rejects an empty URL string), the url stays
                // null and Glide shows the fallback drawable.
                GlideUrl url = null;
                GlideUrl url2 = null;

                try {
                    // The inner try lets the right cell's URL still be built when the left one
                    // fails. The outer try covers the right one.
                    try {
                        url = new GlideUrl(String.valueOf(((HashMap) itemList.get(0)).get("thumb")), new LazyHeaders.Builder()
                                .build());
                    } catch (Exception e) {

                    }

                    url2 = new GlideUrl(String.valueOf(((HashMap) itemList.get(1)).get("thumb")), new LazyHeaders.Builder()
                            .build());
                } catch (Exception e) {

                }

                Glide.with(mContext)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(options)
                        .skipMemoryCache(true)
                        .override(image_w, image_w)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_1);

                Glide.with(mContext).load(url2).override(image_w, image_w).apply(options).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(holder.thumb_2);

                // Type codes default to 11 when missing or not numeric. Parsing through Double
                // accepts both "41" and "41.0" and gives 41.
                int type_1 = 11;
                int type_2 = 11;
                try {
                    type_1 = Double.valueOf("" + ((HashMap) itemList.get(0)).get("type")).intValue();
                } catch (Exception e) {
                }

                try {
                    type_2 = Double.valueOf("" + ((HashMap) itemList.get(1)).get("type")).intValue();
                } catch (Exception e) {
                }

                // Types 41 and 51 show the discount followed by 折 and hide the sales line. Every
                // other type shows "券￥" plus coupon_money and makes the sales line visible. For
                // type 61 the sales line is hidden again further down.
                switch (type_1) {
                    case 41:
                    case 51:
                        holder.search_result_quan.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) itemList.get(0)).get("discount"))) + "折");
                        holder.search_result_yh.setVisibility(View.GONE);
                        break;
                    default:
                        holder.search_result_quan.setText("券￥" + ((HashMap) itemList.get(0)).get("coupon_money"));
                        holder.search_result_yh.setVisibility(View.VISIBLE);

                        break;
                }

                // The right cell's type also sets the alignment of both coupon layouts, since one
                // new LayoutParams goes to search_result_quan_layout and
                // search_result_quan_1_layout alike. Types 41 and 51 align them left; any other
                // type aligns them right.
                switch (type_2) {
                    case 41:
                    case 51:
                        holder.search_result_quan_1.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) itemList.get(1)).get("discount"))) + "折");
                        holder.search_result_yh_1.setVisibility(View.GONE);

                        //覆盖之前的
                        RelativeLayout.LayoutParams search_result_quan_layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        search_result_quan_layout_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        holder.search_result_quan_layout.setLayoutParams(search_result_quan_layout_params);
                        holder.search_result_quan_1_layout.setLayoutParams(search_result_quan_layout_params);
                        break;
                    default:
                        holder.search_result_quan_1.setText("券￥" + ((HashMap) itemList.get(1)).get("coupon_money"));
                        holder.search_result_yh_1.setVisibility(View.VISIBLE);

                        //覆盖之前的
                        RelativeLayout.LayoutParams search_result_quan_layout_params_1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        search_result_quan_layout_params_1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        holder.search_result_quan_layout.setLayoutParams(search_result_quan_layout_params_1);
                        holder.search_result_quan_1_layout.setLayoutParams(search_result_quan_layout_params_1);
                        break;
                }


                //处理分享赚图片位置
                RelativeLayout.LayoutParams share_iamge_auto_1_img = new RelativeLayout.LayoutParams(ScreenTools.instance(mContext).dip2px(45), ScreenTools.instance(mContext).dip2px(15));
                // The share badge is 45 by 15 dp and right-aligned. Its top margin is image_w -
                // dip2px(15) - dip2px(25), which puts it 25 dp above the bottom of the thumbnail's
                // height. If image_w is 540 and the two offsets are 45 and 75 px, the margin is
                // 420 px. Both badges share this LayoutParams object.
                share_iamge_auto_1_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                share_iamge_auto_1_img.setMargins(0, image_w - marginLiftLeft - ScreenTools.instance(mContext).dip2px(25), ScreenTools.instance(mContext).dip2px(1), 0);
                holder.share_iamge_auto_1.setLayoutParams(share_iamge_auto_1_img);
                holder.share_iamge_auto_2.setLayoutParams(share_iamge_auto_1_img);

                // At click time the type is read again from the map, defaulting to 11. It is
                // passed as text, together with the origin_id captured at bind time, to
                // AdapterUtils.startAutoShareDialog.
                holder.share_iamge_auto_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int type_1 = 11;
                        try {
                            type_1 = Double.valueOf("" + ((HashMap) itemList.get(0)).get("type")).intValue();
                        } catch (Exception e) {
                        }

                        AdapterUtils.startAutoShareDialog(mContext, origin_id_1, String.valueOf(type_1));
                    }
                });

                holder.share_iamge_auto_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int type_1 = 11;
                        try {
                            type_1 = Double.valueOf("" + ((HashMap) itemList.get(1)).get("type")).intValue();
                        } catch (Exception e) {
                        }

                        AdapterUtils.startAutoShareDialog(mContext, origin_id_2, String.valueOf(type_1));
                    }
                });

                // In a two-item row the estimated commission is always set and shown. The
                // single-item branch hides it when the value is empty or zero.
                String yjsy1 = String.valueOf(((HashMap) itemList.get(0)).get("commission_money"));
                String yjsy2 = String.valueOf(((HashMap) itemList.get(1)).get("commission_money"));

                holder.search_result_yjsy.setText("预估赚￥" + PriceUtils.RemoveZero(yjsy1));
                holder.search_result_yjsy.setVisibility(View.VISIBLE);
                holder.search_result_yjsy_1.setText("预估赚￥" + PriceUtils.RemoveZero(yjsy2));

                // The upgrade commission shows only when it is non-empty and not written as 0, 0.0
                // or 0.00. Otherwise it is GONE.
                String sjz1 = String.valueOf(((HashMap) itemList.get(0)).get("level_commission_money"));
                String sjz2 = String.valueOf(((HashMap) itemList.get(1)).get("level_commission_money"));
                if (!TextUtils.isEmpty(sjz1) && !"0".equals(sjz1) && !"0.0".equals(sjz1) && !"0.00".equals(sjz1)) {
                    holder.shengjizhuang.setText("升级赚￥" + PriceUtils.RemoveZero(sjz1));
                    holder.shengjizhuang.setVisibility(View.VISIBLE);
                } else {
                    holder.shengjizhuang.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(sjz2) && !"0".equals(sjz2) && !"0.0".equals(sjz2) && !"0.00".equals(sjz2)) {
                    holder.shengjizhuang_1.setText("升级赚￥" + PriceUtils.RemoveZero(sjz2));
                    holder.shengjizhuang_1.setVisibility(View.VISIBLE);
                } else {
                    holder.shengjizhuang_1.setVisibility(View.GONE);
                }

                //处理店铺logo
                int form_shop_1 = setShoFormLogo(type_1);
                // setShoFormLogo turns a type code into a drawable resource id. That id becomes
                // the img src text, and the ImageGetter below parses it back with
                // Integer.parseInt.
                int form_shop_2 = setShoFormLogo(type_2);

                // Html.fromHtml renders the platform icon inline before the goods title. Because
                // the src holds a numeric resource id, the getter can load the icon locally
                // without any network fetch.
                final String title_1 = "<div><img style='marginRight: 15px;padingBottom:3px;' src='" + form_shop_1 + "'/>" + ((HashMap) itemList.get(0)).get("title") + "</div>";
                holder.search_result_title.setText(Html.fromHtml(title_1, new Html.ImageGetter() {
                    // Resources.getDrawable(int, Theme) requires API 21, hence the annotation.
                    // Each icon is bounded to dip2px(14) square so it fits the text line.
                    @RequiresApi(api = 21)
                    @Override
                    public Drawable getDrawable(String s) {
                        int rid = Integer.parseInt(s);
                        Drawable drawable = mContext.getResources().getDrawable(rid, null);
                        drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));
                        return drawable;
                    }
                }, null));

                final String title_2 = "<div><img style='marginRight: 15px;padingBottom:3px;' src='" + form_shop_2 + "'/>" + ((HashMap) itemList.get(1)).get("title") + "</div>";
                holder.search_result_title_1.setText(Html.fromHtml(title_2, new Html.ImageGetter() {
                    @RequiresApi(api = 21)
                    @Override
                    public Drawable getDrawable(String s) {
                        int rid = Integer.parseInt(s);
                        Drawable drawable = mContext.getResources().getDrawable(rid, null);
                        drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));
                        return drawable;
                    }
                }, null));


                final String description_1 = String.valueOf(((HashMap) itemList.get(0)).get("description"));
                final String description_2 = String.valueOf(((HashMap) itemList.get(1)).get("description"));

                // coupon_price fills the main price text with zeros trimmed by RemoveZero. Unlike
                // zk_final_price, it is not checked for "null" first.
                holder.search_result_qhj.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) itemList.get(0)).get("coupon_price"))));
                holder.search_result_qhj_1.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) itemList.get(1)).get("coupon_price"))));

                //类型51、61隐藏销量
                if (type_1 == 51 || type_1 == 61) {
                    holder.search_result_yh.setVisibility(View.INVISIBLE);
                } else {
                    holder.search_result_yh.setText("已售:" + ((HashMap) itemList.get(0)).get("volume"));
                }
                if (type_2 == 51 || type_2 == 61) {
                    holder.search_result_yh_1.setVisibility(View.INVISIBLE);
                } else {
                    holder.search_result_yh_1.setText("已售:" + ((HashMap) itemList.get(1)).get("volume"));
                }


                String shopTitle = "";
                try {
                    // If the shop map is missing or not a HashMap, the NullPointerException or
                    // ClassCastException is caught and shopTitle stays empty. The adapter-wide
                    // shopName is used instead, and if that is empty too, the name and its layout
                    // become INVISIBLE.
                    HashMap shopMap = (HashMap) ((HashMap) itemList.get(0)).get("shop");
                    shopTitle = String.valueOf(shopMap.get("title"));
                } catch (Exception e) {

                }
                if (!TextUtils.isEmpty(shopTitle)) {
                    holder.shopName_1.setText(shopTitle);
                } else {
                    if (!TextUtils.isEmpty(shopName)) {
                        holder.shopName_1.setText(shopName);
                    } else {
                        holder.shopName_1.setVisibility(View.INVISIBLE);
                        holder.shopName_1_layout.setVisibility(View.INVISIBLE);
                    }

                }


                String shopTitle2 = "";
                try {
                    HashMap shopMap = (HashMap) ((HashMap) itemList.get(1)).get("shop");
                    shopTitle2 = String.valueOf(shopMap.get("title"));
                } catch (Exception e) {

                }
                if (!TextUtils.isEmpty(shopTitle2)) {
                    holder.shopName_2.setText(shopTitle2);
                } else {
                    if (!TextUtils.isEmpty(shopName)) {
                        holder.shopName_2.setText(shopName);
                    } else {
                        holder.shopName_2.setVisibility(View.INVISIBLE);
                        holder.shopName_2_layout.setVisibility(View.INVISIBLE);
                    }
                }

                // Each cell gets its own click handler with its own map and the bind-time type,
                // which defaults to 11.
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap) itemList.get(0), type_1));
                holder.search_result_right_layout.setOnClickListener(new MyListItemClick((HashMap) itemList.get(1), type_2));

            } else {
                // Single-item row, which only happens as the last row when the goods count is odd.
                // Only left-cell views are filled here; the right cell was made INVISIBLE in
                // onBindViewHolder.
                if (itemList.size() <= 0 || !(itemList.get(0) instanceof HashMap)) return;
                int type_1 = 11;
                try {
                    type_1 = Double.valueOf("" + ((HashMap) itemList.get(0)).get("type")).intValue();
                } catch (Exception e) {
                }

                final String origin_id_1 = String.valueOf(((HashMap) itemList.get(0)).get("origin_id"));
                //宝贝id为空隐藏layout
                if (TextUtils.isEmpty(origin_id_1) || "null".equals(origin_id_1)) {
                    holder.search_result_left_layout.setVisibility(View.GONE);
                }

                // No try here, unlike the two-item branch. An empty or "null" price leaves the
                // strike-through text unchanged.
                String origin_price_1 = String.valueOf(((HashMap) itemList.get(0)).get("zk_final_price"));
                if (!TextUtils.isEmpty(origin_price_1) && !"null".equals(origin_price_1)) {
                    holder.search_result_yj.setText("￥" + PriceUtils.RemoveZero(origin_price_1));
                }

                holder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中线

                int marginLiftLeft = ScreenTools.instance(mContext).dip2px(15);
                RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(image_w - marginLiftLeft, image_w - marginLiftLeft);
                holder.thumb_1.setLayoutParams(layoutParams_img);

                //处理分享赚图片位置
                RelativeLayout.LayoutParams share_iamge_auto_1_img = new RelativeLayout.LayoutParams(ScreenTools.instance(mContext).dip2px(45), ScreenTools.instance(mContext).dip2px(15));
                share_iamge_auto_1_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Same badge placement as in the two-item branch: right-aligned and 25 dp above
                // the bottom of the thumbnail's height.
                share_iamge_auto_1_img.setMargins(0, image_w - marginLiftLeft - ScreenTools.instance(mContext).dip2px(25), ScreenTools.instance(mContext).dip2px(1), 0);
                holder.share_iamge_auto_1.setLayoutParams(share_iamge_auto_1_img);


                holder.share_iamge_auto_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int type_1 = 11;
                        try {
                            type_1 = Double.valueOf("" + ((HashMap) itemList.get(0)).get("type")).intValue();
                        } catch (Exception e) {

                        }
                        // The share dialog gets the bind-time origin_id and the type read again at
                        // click time, defaulting to 11.
                        AdapterUtils.startAutoShareDialog(mContext, origin_id_1, String.valueOf(type_1));
                    }
                });


                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .override(image_w, image_w);

                GlideUrl url = null;
                try {
                    url = new GlideUrl(String.valueOf(((HashMap) itemList.get(0)).get("thumb")), new LazyHeaders.Builder()
                            .build());
                } catch (Exception e) {

                }
                Glide.with(mContext).load(url).apply(options).override(image_w, image_w).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(holder.thumb_1);

                // In a single cell, the 41/51 versus other-type choice sets only the left coupon
                // layout's alignment.
                switch (type_1) {
                    case 41:
                    case 51:
                        holder.search_result_quan.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) itemList.get(0)).get("discount"))) + "折");
                        holder.search_result_yh.setVisibility(View.GONE);
                        //覆盖之前的
                        RelativeLayout.LayoutParams search_result_quan_layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        search_result_quan_layout_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        holder.search_result_quan_layout.setLayoutParams(search_result_quan_layout_params);

                        break;
                    default:
                        holder.search_result_quan.setText("券￥" + ((HashMap) itemList.get(0)).get("coupon_money"));
                        holder.search_result_yh.setVisibility(View.VISIBLE);

                        //覆盖之前的
                        RelativeLayout.LayoutParams search_result_quan_layout_params_1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        search_result_quan_layout_params_1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        holder.search_result_quan_layout.setLayoutParams(search_result_quan_layout_params_1);

                        break;
                }


                String yjsy1 = String.valueOf(((HashMap) itemList.get(0)).get("commission_money"));
                // Unlike two-item rows, the estimated commission is hidden when it is empty or
                // written as 0, 0.0 or 0.00.
                if (!TextUtils.isEmpty(yjsy1) && !"0".equals(yjsy1) && !"0.0".equals(yjsy1) && !"0.00".equals(yjsy1)) {
                    holder.search_result_yjsy.setText("预估赚￥" + PriceUtils.RemoveZero(yjsy1));
                    holder.search_result_yjsy.setVisibility(View.VISIBLE);
                } else {
                    holder.search_result_yjsy.setVisibility(View.GONE);
                }

                String sjz1 = String.valueOf(((HashMap) itemList.get(0)).get("level_commission_money"));
                if (!TextUtils.isEmpty(sjz1) && !"0".equals(sjz1) && !"0.0".equals(sjz1) && !"0.00".equals(sjz1)) {
                    holder.shengjizhuang.setText("升级赚￥" + PriceUtils.RemoveZero(sjz1));
                    holder.shengjizhuang.setVisibility(View.VISIBLE);
                } else {
                    holder.shengjizhuang.setVisibility(View.GONE);
                }


                //处理店铺logo
                int form_shop_1 = R.mipmap.taobao_icon;
                // If the type cannot be parsed, the taobao icon is kept and an error is logged.
                // The two-item branch calls setShoFormLogo(11) in that case.
                try {
                    form_shop_1 = setShoFormLogo(Double.valueOf("" + ((HashMap) itemList.get(0)).get("type")).intValue());
                } catch (Exception e) {
                    Log.e("=", "--------error------");
                }

                final String title_1 = "<div><img style='marginRight: 15px;padingBottom:3px;' src='" + form_shop_1 + "'/>" + ((HashMap) itemList.get(0)).get("title") + "</div>";
                holder.search_result_title.setText(Html.fromHtml(title_1, new Html.ImageGetter() {
                    @RequiresApi(api = 21)
                    @Override
                    public Drawable getDrawable(String s) {
                        int rid = Integer.parseInt(s);
                        Drawable drawable = mContext.getResources().getDrawable(rid, null);
                        drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));
                        return drawable;
                    }
                }, null));

                try {
                    type_1 = Double.valueOf("" + ((HashMap) itemList.get(0)).get("type")).intValue();
                } catch (Exception e) {

                }

                holder.search_result_qhj.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) itemList.get(0)).get("coupon_price"))));

                //类型51、61隐藏销量
                if (type_1 == 51 || type_1 == 61) {
                    holder.search_result_yh.setVisibility(View.INVISIBLE);
                } else {
                    holder.search_result_yh.setText("已售:" + ((HashMap) itemList.get(0)).get("volume"));
                }

                // The click handler gets the type parsed just above, or 11 if parsing failed.
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap) itemList.get(0), type_1));

                String shopTitle = "";
                try {
                    HashMap shopMap = (HashMap) ((HashMap) itemList.get(0)).get("shop");
                    shopTitle = String.valueOf(shopMap.get("title"));
                } catch (Exception e) {

                }
                if (!TextUtils.isEmpty(shopTitle)) {
                    holder.shopName_1.setText(shopTitle);
                } else {
                    if (!TextUtils.isEmpty(shopName)) {
                        holder.shopName_1.setText(shopName);
                    } else {
                        holder.shopName_1.setVisibility(View.INVISIBLE);
                        holder.shopName_1_layout.setVisibility(View.INVISIBLE);
                    }

                }
            }

        }


        // This block runs for both row shapes and for an empty itemList, but not after the early
        // returns above. Share badges appear only when the global USER_CONFIG map has FADAN_OPEN
        // equal to "1"; otherwise they are GONE.
        holder.shoLogo_1.setVisibility(View.VISIBLE);
        holder.shoLogo_2.setVisibility(View.VISIBLE);
        if (AppApplication.USER_CONFIG != null && "1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))) {
            holder.share_iamge_auto_1.setVisibility(View.VISIBLE);
            holder.share_iamge_auto_2.setVisibility(View.VISIBLE);
        } else {
            holder.share_iamge_auto_1.setVisibility(View.GONE);
            holder.share_iamge_auto_2.setVisibility(View.GONE);
        }

    }

    /**
     * Binds one goods row from the map at the given adapter position. If that entry is not a
     * HashMap, only the strike-through flag is touched and the holder keeps its previous content.
     */
    private void initListData(int position, ViewListHolder holder) {

        holder.home_tuijian_sc_jiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中线


        if (list.get(position) instanceof HashMap) {
            final String origin_id = String.valueOf(((HashMap) list.get(position)).get("origin_id"));
            //宝贝id为空隐藏layout
            if (TextUtils.isEmpty(origin_id) || "null".equals(origin_id)) {
                // GONE hides an entry without an id. VISIBLE restores the row for recycled holders
                // that were hidden before.
                holder.item_Layout.setVisibility(View.GONE);
            } else {
                holder.item_Layout.setVisibility(View.VISIBLE);
            }

            // Decodes at a fixed 300 by 300 px, unlike grid cells, and adds
            // CenterCropRoundCornerTransform with the same dip2px(5) radius.
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .override(300, 300)
                    .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(5)));

            final String imageUrl = String.valueOf(((HashMap) list.get(position)).get("thumb"));
            // The image load runs only when thumb is non-empty and not "null". A GlideUrl that
            // fails to build stays null, and Glide falls back to the default image.
            if (!TextUtils.isEmpty(imageUrl) && !"null".equals(imageUrl)) {
                GlideUrl url = null;
                try {
                    url = new GlideUrl(imageUrl, new LazyHeaders.Builder()
                            .build());
                } catch (Exception e) {

                }
                Glide.with(mContext).load(url).apply(options).override(300, 300).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(holder.goodsLogo);
            }


            String shopTitle = "";
            try {
                HashMap shopMap = (HashMap) ((HashMap) list.get(position)).get("shop");
                shopTitle = String.valueOf(shopMap.get("title"));
            } catch (Exception e) {

            }
            if (!TextUtils.isEmpty(shopTitle)) {
                holder.shopName.setText(shopTitle);
            } else {
                if (!TextUtils.isEmpty(shopName)) {
                    holder.shopName.setText(shopName);
                } else {
                    holder.shopName.setVisibility(View.INVISIBLE);
                    holder.shopName_layout.setVisibility(View.INVISIBLE);
                }

            }

            // Type defaults to 0 here, not 11 as in grid cells. A 0 reaches setShoFormLogo and
            // MyListItemClick, whose default case opens the Taobao detail screen.
            int type = 0;
            try {
                type = Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();
            } catch (Exception e) {
            }
            int id = setShoFormLogo(type);
            String shop;
            // Same inline-icon scheme as the grid titles: the img src is the resource id from
            // setShoFormLogo, parsed back in getDrawable.
            shop = "<img src='" + id + "'/>" + ((HashMap) list.get(position)).get("title");
            holder.goods_title.setText(Html.fromHtml(shop, new Html.ImageGetter() {
                @RequiresApi(api = 21)
                @Override
                public Drawable getDrawable(String s) {
                    int rid = Integer.parseInt(s);
                    Drawable drawable = mContext.getResources().getDrawable(rid, null);
                    drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));
                    return drawable;
                }
            }, null));

            // coupon_price is shown raw with a trailing space. The original price below is also
            // shown without RemoveZero, unlike in grid cells.
            holder.home_tuijian_jiage.setText(((HashMap) list.get(position)).get("coupon_price") + " ");

            String zk_final_price = String.valueOf(((HashMap) list.get(position)).get("zk_final_price"));
            if (!TextUtils.isEmpty(zk_final_price) && !"null".equals(zk_final_price)) {
                holder.home_tuijian_sc_jiage.setText("￥" + zk_final_price);
            }

            // Sales are hidden for types 51 and 61, and the next block hides them for 41 as well.
            // Types 41 and 51 show the discount followed by 折 instead of the coupon amount.
            if (type == 51 || type == 61) {
                holder.good_yishou.setVisibility(View.INVISIBLE);
            } else {
                holder.good_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume"));
                holder.good_yishou.setVisibility(View.VISIBLE);
            }
            if (type == 41 || type == 51) {
                holder.good_yishou.setVisibility(View.INVISIBLE);
                holder.goods_coupon_money.setText(((HashMap) list.get(position)).get("discount") + "折");
            } else {
                holder.goods_coupon_money.setText("券￥" + ((HashMap) list.get(position)).get("coupon_money"));
            }


            String yuguzhuang = String.valueOf(((HashMap) list.get(position)).get("commission_money"));
            // The estimated commission is always shown in list rows. The upgrade commission below
            // becomes INVISIBLE, not GONE, when zero, so the row keeps its layout.
            holder.yuguzhuang.setText("预估赚￥" + yuguzhuang);

            String shengjizhuang = String.valueOf(((HashMap) list.get(position)).get("level_commission_money"));
            if (!TextUtils.isEmpty(shengjizhuang) && !"0".equals(shengjizhuang) && !"0.0".equals(shengjizhuang) && !"0.00".equals(shengjizhuang)) {
                holder.shengjizhuang.setText("升级赚￥" + shengjizhuang);
                holder.shengjizhuang.setVisibility(View.VISIBLE);
            } else {
                holder.shengjizhuang.setVisibility(View.INVISIBLE);
            }
            holder.yang_icon_text.setText("\u00a5");


            holder.shoLogo.setBackgroundResource(R.mipmap.shop_logo);

            // The shop name is resolved a second time. In this pass it is made VISIBLE whenever a
            // title exists, whatever isShowShopName set in the holder constructor.
            String shopTitle2 = "";
            try {
                HashMap shopMap = (HashMap) ((HashMap) list.get(position)).get("shop");
                shopTitle2 = String.valueOf(shopMap.get("title"));
            } catch (Exception e) {

            }
            if (!TextUtils.isEmpty(shopTitle2)) {
                holder.shopName.setText(shopTitle2);
                holder.shopName.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(shopName)) {
                    holder.shopName.setText(shopName);
                } else {
                    holder.shopName.setVisibility(View.INVISIBLE);
                }
            }


            // Tapping the row opens the detail screen picked by this map's type.
            holder.item_Layout.setOnClickListener(new MyListItemClick((HashMap) list.get(position), type));

            // The share listener is attached only while FADAN_OPEN is "1". When tapped, it reads
            // list.get(position) using the position captured at bind time.
            if (AppApplication.USER_CONFIG != null && "1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))) {
                holder.share_iamge_auto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int type = 0;
                        try {
                            type = Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();
                        } catch (Exception e) {

                        }

                        AdapterUtils.startAutoShareDialog(mContext, origin_id, String.valueOf(type));
                    }
                });
                holder.share_iamge_auto.setVisibility(View.VISIBLE);
            } else {
                holder.share_iamge_auto.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Header holder for the built-in search header layout. initTopData fills the banner and
     * category grid, then makes fenlei_layout visible.
     */
    class ViewTopHolder extends RecyclerView.ViewHolder {
        public BannerView bannerview;
        public GridView gridView;
        public LinearLayout fenlei_layout;

        public ViewTopHolder(@NonNull View itemView) {
            super(itemView);
            fenlei_layout = itemView.findViewById(R.id.fenlei_layout);
            bannerview = itemView.findViewById(R.id.bannerview);
            gridView = itemView.findViewById(R.id.search_gridview);
        }
    }

    /**
     * Holder for one goods per row. The shop name's starting visibility comes from isShowShopName
     * when the holder is created.
     */
    class ViewListHolder extends RecyclerView.ViewHolder {
        public ImageView form_shop_logo, goodsLogo, shoLogo, share_iamge_auto;
        public LinearLayout item_Layout;
        public LinearLayout goods_coupon_money_layout;
        public TextView goods_title, goods_coupon_money, good_yishou, yuguzhuang, shengjizhuang, yang_icon_text, shopName,home_tuijian_jiage, home_tuijian_sc_jiage;
        public LinearLayout shopName_layout;

        public ViewListHolder(@NonNull View itemView) {
            super(itemView);
            form_shop_logo = itemView.findViewById(R.id.form_shop_logo);
            goodsLogo = itemView.findViewById(R.id.goodsLogo);
            shoLogo = itemView.findViewById(R.id.shoLogo);
            item_Layout = itemView.findViewById(R.id.item_Layout);

            goods_coupon_money_layout = itemView.findViewById(R.id.goods_coupon_money_layout);
            goods_title = itemView.findViewById(R.id.goods_title);
            goods_coupon_money = itemView.findViewById(R.id.goods_coupon_money);
            good_yishou = itemView.findViewById(R.id.good_yishou);
            yuguzhuang = itemView.findViewById(R.id.yuguzhuang);
            shengjizhuang = itemView.findViewById(R.id.shengjizhuang);
            yang_icon_text = itemView.findViewById(R.id.yang_icon_text);

            shopName = itemView.findViewById(R.id.shopName);
            shopName_layout = itemView.findViewById(R.id.shopName_layout);
            share_iamge_auto = itemView.findViewById(R.id.share_iamge_auto);
            home_tuijian_jiage = itemView.findViewById(R.id.home_tuijian_jiage);
            home_tuijian_sc_jiage = itemView.findViewById(R.id.home_tuijian_sc_jiage);
            // Binding can later make shopName VISIBLE again when the goods has a shop title.
            if (isShowShopName) {
                shopName.setVisibility(View.VISIBLE);
            } else {
                shopName.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Holder for a row of two goods. Suffixes differ by field: for the search_result_* fields,
     * yang_icon_text and shengjizhuang, the plain name is the left cell and _1 the right. For
     * thumb, shoLogo, share_iamge_auto and shopName, _1 is the left cell and _2 the right.
     */
    class ViewGrideHolder extends RecyclerView.ViewHolder {
        public TextView search_result_yh_1, search_result_quan_1, search_result_yjsy_1, search_result_yjsy, search_result_yj, search_result_yj_1, search_result_quan, yang_icon_text, yang_icon_text_1, search_result_yh, search_result_qhj, search_result_title, search_result_title_1, shengjizhuang, shengjizhuang_1, search_result_qhj_1, shopName_1, shopName_2;
        public ImageView thumb_1, thumb_2, shop_from_1, shoLogo_1, shoLogo_2, share_iamge_auto_1, share_iamge_auto_2, shop_from;

        public LinearLayout search_result_left_layout;
        public LinearLayout search_result_right_layout;
        public RelativeLayout youyi_layout, youyi_layout_1;
        public LinearLayout search_result_quan_layout, search_result_quan_1_layout, search_result_qhj_layout, search_result_qhj_1_layout, shopName_1_layout, shopName_2_layout;

        public ViewGrideHolder(@NonNull View itemView) {
            super(itemView);


            search_result_left_layout = itemView.findViewById(R.id.search_result_left_layout);
            search_result_right_layout = itemView.findViewById(R.id.search_result_right_layout);
            shopName_1_layout = itemView.findViewById(R.id.shopName_1_layout);
            shopName_2_layout = itemView.findViewById(R.id.shopName_2_layout);
            search_result_qhj_layout = itemView.findViewById(R.id.search_result_qhj_layout);
            search_result_qhj_1_layout = itemView.findViewById(R.id.search_result_qhj_1_layout);


            youyi_layout = itemView.findViewById(R.id.youyi_layout);
            youyi_layout_1 = itemView.findViewById(R.id.youyi_layout_1);

            search_result_quan_layout = itemView.findViewById(R.id.search_result_quan_layout);
            search_result_quan_1_layout = itemView.findViewById(R.id.search_result_quan_1_layout);


            search_result_yj = itemView.findViewById(R.id.search_result_yj);
            search_result_yj_1 = itemView.findViewById(R.id.search_result_yj_1);


            thumb_1 = itemView.findViewById(R.id.thumb_1);
            thumb_2 = itemView.findViewById(R.id.thumb_2);

            shoLogo_1 = itemView.findViewById(R.id.shoLogo_1);
            shoLogo_2 = itemView.findViewById(R.id.shoLogo_2);
            share_iamge_auto_1 = itemView.findViewById(R.id.share_iamge_auto_1);
            share_iamge_auto_2 = itemView.findViewById(R.id.share_iamge_auto_2);


            search_result_quan = itemView.findViewById(R.id.search_result_quan);
            search_result_quan_1 = itemView.findViewById(R.id.search_result_quan_1);
            yang_icon_text = itemView.findViewById(R.id.yang_icon_text);
            yang_icon_text_1 = itemView.findViewById(R.id.yang_icon_text_1);


            search_result_yjsy = itemView.findViewById(R.id.search_result_yjsy);
            search_result_yjsy_1 = itemView.findViewById(R.id.search_result_yjsy_1);


            shop_from = itemView.findViewById(R.id.shop_from);
            shop_from_1 = itemView.findViewById(R.id.shop_from_1);

            search_result_title = itemView.findViewById(R.id.search_result_title);
            search_result_title_1 = itemView.findViewById(R.id.search_result_title_1);

            search_result_qhj = itemView.findViewById(R.id.search_result_qhj);
            search_result_qhj_1 = itemView.findViewById(R.id.search_result_qhj_1);
            search_result_yh = itemView.findViewById(R.id.search_result_yh);
            search_result_yh_1 = itemView.findViewById(R.id.search_result_yh_1);

            shengjizhuang = itemView.findViewById(R.id.shengjizhuang);
            shengjizhuang_1 = itemView.findViewById(R.id.shengjizhuang_1);

            shopName_1 = itemView.findViewById(R.id.shopName_1);
            shopName_2 = itemView.findViewById(R.id.shopName_2);

            // When names are hidden, only the two wrapping layouts are made INVISIBLE. The text
            // views keep the visibility from the layout.
            if (isShowShopName) {
                shopName_1.setVisibility(View.VISIBLE);
                shopName_2.setVisibility(View.VISIBLE);
                shopName_1_layout.setVisibility(View.VISIBLE);
                shopName_2_layout.setVisibility(View.VISIBLE);
            } else {
                shopName_1_layout.setVisibility(View.INVISIBLE);
                shopName_2_layout.setVisibility(View.INVISIBLE);
            }


        }

    }

    /**
     * Opens the detail screen for one goods map. The type code chosen at bind time decides which
     * activity starts.
     */
    class MyListItemClick implements View.OnClickListener {
        private HashMap goodInfo;
        private int type;

        public MyListItemClick(HashMap goodInfo, int type) {
            this.goodInfo = goodInfo;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // Debounce: a click counts only if more than 1000 ms have passed since the last
            // accepted click on any item of this adapter. Rejected clicks leave the timestamp
            // unchanged.
            long nowTime = System.currentTimeMillis();
            if (nowTime - mLastClickTime > (1000)) {
                mLastClickTime = nowTime;
                Intent intent = new Intent();
                // 11, 12 and any unknown code go to the Taobao screen. 21, 31, 41, 51 and 61 each
                // go to their own detail activity.
                switch (type) {
                    case 11:
                    case 12:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                    case 21:
                        intent.setClass(mContext, ShopJingDongInfoactivity.class);
                        break;
                    case 31:
                        intent.setClass(mContext, ShopPddInfoactivity.class);
                        break;
                    case 41:
                        intent.setClass(mContext, ShopWphInfoActivity.class);
                        break;

                    case 51:
                        intent.setClass(mContext, ShopKaoLaInfoactivity.class);
                        break;
                    case 61:
                        intent.setClass(mContext, ShopSuNingInfoactivity.class);
                        break;
                    default:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                }

                // The whole goods map is passed as the "good" extra; HashMap is Serializable, so
                // the putExtra overload for Serializable applies.
                intent.putExtra("good", goodInfo);
                mContext.startActivity(intent);
                // After launch, a host that is itself a ShopTaobaoInfoactivity is finished, so
                // opening goods from that screen replaces it. The cast to Activity needs mContext
                // to be an Activity.
                if (!(((Activity) mContext) instanceof MainTabAcitivity)) {
                    if (mContext instanceof ShopTaobaoInfoactivity) {
                        ((Activity) mContext).finish();
                    }
                }


            }
        }
    }


}
