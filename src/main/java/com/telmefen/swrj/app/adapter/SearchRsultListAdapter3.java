/*
 * Adapter for a RecyclerView that shows a search result page. Position 0 is a header built from
 * nested lists. After it come products, one per row, or two per row when the inherited isGride
 * flag is set. The backing list holds the header data at index 0, then product HashMaps, plus
 * Integer entries that mark rows still loading. getItemViewType maps each position to one of five
 * view types, onCreateViewHolder inflates the matching holder, and onBindViewHolder sends it to
 * initTopData, initListData, initGrideData or one of the two skeleton binders. Skeleton rows draw
 * Broccoli placeholders, kept per item view in mViewPlaceholderManager and released by
 * destoryBroccoli, while product taps go through MyListItemClick, which shares one debounce time
 * across all rows.
 */
package com.telmefen.swrj.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.FrameLayout;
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
import com.telmefen.swrj.app.base.utils.BroccoliUtils;
import com.telmefen.swrj.app.component.BannerView;
import com.telmefen.swrj.app.component.model.BannerModel;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.home.search.HomeSearchPageConfig;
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
import java.util.Map;

import me.samlss.broccoli.Broccoli;

/**
 * Extends BaseGoodListAdapter, which provides mInflater, isGride, pagetype, the top-view binding
 * hook, onItemClickListener, setShoFormLogo and the coupon and commission show flags used below,
 * none of which are declared in this class.
 */
public class SearchRsultListAdapter3 extends BaseGoodListAdapter {
    /**
     * Used for inflation, image loading, resources and starting detail screens. MyListItemClick
     * casts it to Activity, so the adapter must be built with an Activity context.
     */
    private Context mContext;
    /**
     * Index 0 holds the header data, an ArrayList of a category list and a banner image list. Each
     * later entry is either a product HashMap or an Integer that marks a skeleton row. Grid mode
     * still reads this flat list and pairs consecutive products into one row.
     */
    private ArrayList list;
    /**
     * Time of the last accepted product tap. It is shared by every MyListItemClick instance, so a
     * tap on any row blocks taps on all rows for one second.
     */
    private long mLastClickTime = 0;

    private boolean showPaixu = true;
    /**
     * Read only when a ViewGrideHolder is constructed, so changing it affects only holders created
     * after the change.
     */
    private boolean isShowShopName = true;
    /**
     * Fallback shop name for grid cells whose product gives an empty shop title. When this is
     * empty too, the shop name area is hidden instead.
     */
    private String shopName = "";
    /**
     * The placeholder manager used by the most recent skeleton bind. The per-view instances live
     * in mViewPlaceholderManager.
     */
    private Broccoli broccoli;
    /**
     * One Broccoli per skeleton item view, so rebinding a recycled view reuses its manager instead
     * of creating another.
     */
    private Map<View, Broccoli> mViewPlaceholderManager = new HashMap<>();
    /**
     * Runnables keyed by the view they were posted to; destoryBroccoli removes each runnable from
     * its view.
     */
    private Map<View, Runnable> mTaskManager = new HashMap<>();

    /**
     * Keeps the caller's list reference, so entries the caller adds or changes appear after the
     * next notify call. mInflater is the inherited field that onCreateViewHolder inflates with.
     */
    public SearchRsultListAdapter3(Context context, ArrayList list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Takes effect only for grid holders created after this call, because ViewGrideHolder reads
     * the flag in its constructor.
     */
    public void setShowShopName(boolean is) {
        this.isShowShopName = is;
    }

    /**
     * Sets the name initGrideData shows when a product's own shop title comes out empty.
     */
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // View type codes are 0 header, 1 list product, 2 grid row, 3 list skeleton and 4 grid
        // skeleton, and onCreateViewHolder switches on these same numbers. Position 0 is the
        // header in both modes.
        if (position == 0) return 0;
        // In grid mode the position is a row index, so the row's first list index,
        // (position - 1) * 2 + 1, decides whether the row counts as a skeleton.
        if (list.get(isGride ? (position - 1) * 2 + 1 : position) instanceof Integer) {
            // An Integer entry marks a skeleton row. Example: in grid mode, position 3 reads index
            // (3 - 1) * 2 + 1 = 5, and an Integer there gives type 4.
            if (isGride) return 4;
            return 3;
        }
        // Any entry that is not an Integer, normally a product map, gives a real product row.
        // Example: in list mode, position 4 reads index 4 directly.
        if (isGride) return 2;
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so an item's id changes whenever rows before it are
        // inserted or removed.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // When a top-view binding hook is registered, the base class creates the header
                // holder. Otherwise the built-in search header layout is used and filled by
                // initTopData.
                if (getBindTopViewInterface() != null)
                    return super.onCreateViewHolder(parent, viewType);
                else
                    return new ViewTopHolder(mInflater.inflate(R.layout.serarch_top_layout, parent, false));
            case 1:
                return new ViewListHolder(mInflater.inflate(R.layout.item_shopinfo_layout_v3, parent, false));
            case 2:
                return new ViewGrideHolder(mInflater.inflate(R.layout.item_shopinfo_gride_layout_1, parent, false));
            // List products and list skeletons share one layout, and so do grid rows and grid
            // skeletons. Only the holder class differs, and onBindViewHolder uses that class to
            // choose between real data and placeholders.
            case 3:
                return new ProListHolder(mInflater.inflate(R.layout.item_shopinfo_layout_v3, parent, false));
            case 4:
                return new ProGridListHolder(mInflater.inflate(R.layout.item_shopinfo_gride_layout_1, parent, false));
        }
        // Reached only for a view type outside 0 to 4, and getItemViewType returns none.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        super.onBindViewHolder(holder, position);

        if (holder instanceof ViewTopHolder) {
            initTopData((ViewTopHolder) holder);
        }
        // ProListHolder and ProGridListHolder extend the real holders, so they are tested first
        // and return early. Without the returns, the later instanceof checks would also match them
        // and fill skeleton rows with product data.
        if (holder instanceof ProListHolder) {
            initProListView((ProListHolder) holder, position);
            return;
        }
        if (holder instanceof ProGridListHolder) {
            initProGrideListView((ProGridListHolder) holder);
            return;
        }
        if (holder instanceof ViewGrideHolder) {
            List itemList = list;
            try {
                // Counts the products left from this row's first index, capped at 2. Example: with
                // 6 entries, position 3 starts at index 5, s = 6 - 1 - 4 = 1, and the row gets
                // subList(5, 6) with one product. Position 1 gets s = 5, which the cap turns into
                // 2, giving subList(1, 3).
                int s = list.size() - 1 - (position - 1) * 2;
                if (s >= 2) s = 2;
                itemList = list.subList((position - 1) * 2 + 1, (position - 1) * 2 + s + 1);
            } catch (Exception e) {
                Log.i("------------", "计算网格错误");
            }
            // A one-product row makes the right cell INVISIBLE rather than GONE, so it still takes
            // its space and the left cell keeps its position.
            if (itemList.size() > 0) {
                if (itemList.size() > 1) {
                    ((ViewGrideHolder) holder).search_result_right_layout.setVisibility(View.VISIBLE);
                } else {
                    ((ViewGrideHolder) holder).search_result_right_layout.setVisibility(View.INVISIBLE);
                }
            }
            initGrideData(itemList, (ViewGrideHolder) holder);
        }
        // ProListHolder also extends ViewListHolder, but it has already returned above, so only
        // real list rows reach this call.
        if (holder instanceof ViewListHolder) {
            initListData(position, (ViewListHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        if (list.size() > 1 && isGride) {
            // Grid mode counts the header plus rows of up to two products, where n entries hold n
            // - 1 products. An odd n pairs them exactly: n = 5 gives 5 / 2 + 1 = 3 rows (header,
            // indices 1-2, indices 3-4).
            if (list.size() % 2 > 0) {
                return list.size() / 2 + 1;
            }
            // n = 2 holds a single product, giving the header plus one row.
            if (list.size() / 2 == 1) {
                return 2;
            }
            // For other even sizes, the last product gets a row of its own. Example: size 6
            // gives 4 rows, which cover indices 0 to 5.
            return list.size() / 2 + 1;
        }
        // List mode gives one row per entry. So does a grid list holding only the header entry,
        // which yields just the header row.
        return list.size();
    }

    /**
     * 初始化顶部菜单栏数据
     */
    private void initTopData(ViewTopHolder topHolder) {
        // The header data must be an ArrayList at index 0; anything else leaves the header views
        // as they were inflated.
        if (!(list.get(0) instanceof ArrayList)) return;
        ArrayList data = (ArrayList) list.get(0);
        if (data.size() <= 0) return;

        // Index 0 of the header data is the category list and index 1 the banner image list, so
        // non-empty header data must contain both.
        ArrayList category = (ArrayList) data.get(0);
        ArrayList imgs = (ArrayList) data.get(1);
        if (imgs.size() > 0) {
          // Errors from the banner are swallowed. The banner is left in whatever state it reached.
          try {
              BannerModel bannerModel = new BannerModel();
              bannerModel.setRoundcorners(0);
              bannerModel.setImgs(imgs);
              bannerModel.setStyle("2");
              topHolder.bannerview.updateView(bannerModel);
              topHolder.bannerview.setVisibility(View.VISIBLE);
              topHolder.bannerview.banner_layout.setPadding(0, 0, 0, 0);
          }catch (Exception e){}
        } else {
            topHolder.bannerview.setVisibility(View.GONE);
        }
        if (category.size() > 0) {
            // Categories fill five columns, and the row count rounds up. Example: 7 categories
            // give 7 / 5 + 1 = 2 rows.
            int colnum = 5;
            int rownum = category.size() / colnum + (category.size() % colnum > 0 ? 1 : 0);
            topHolder.gridView.setOnItemClickListener(onItemClickListener);
            GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext, category);
            gridViewAdapter.setImgWH(40);
            topHolder.gridView.setNumColumns(colnum);
            topHolder.gridView.setAdapter(gridViewAdapter);
            // The GridView sits inside a RecyclerView row, so its height is set by hand. The first
            // cell is measured without constraints, its height is multiplied by the row count, and
            // 5 px are added. Example: a 60 px cell and 2 rows give 125 px. This assumes every
            // cell is as tall as the first.
            View listItem = gridViewAdapter.getView(0, null, topHolder.gridView);
            listItem.measure(0, 0);
            ViewGroup.LayoutParams params = topHolder.gridView.getLayoutParams();
            params.height = listItem.getMeasuredHeight() * rownum + 5;
            topHolder.gridView.setLayoutParams(params);
        } else {
            topHolder.gridView.setVisibility(View.GONE);
        }
        // The category block is made visible on every header bind, even when both the banner and
        // the grid are hidden.
        topHolder.fenlei_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化封面网格内容
     */
    private void initGrideData(List itemList, ViewGrideHolder holder) {
        // Each cell gets half the screen width. Images are decoded at that size, while thumbnails
        // are drawn 15 dp smaller.
        int image_w = ScreenTools.instance(mContext).getScreenWidth() / 2;
        // Both types default to 11 when the product's type cannot be parsed, so such products get
        // the coupon style and the default detail screen.
        int type_1 = 11;
        int type_2 = 11;
        if (itemList.size() > 0) {
            if (itemList.size() > 1) {
                // A non-map entry in either cell, such as a skeleton Integer, ends the bind before
                // any view changes, including the logo and share-icon step at the end.
                if (itemList.size() > 0 && itemList.get(0) instanceof HashMap == false) return;
                if (itemList.size() > 1 && itemList.get(1) instanceof HashMap == false) return;

                // String.valueOf turns a missing key into the text "null", which is why that text
                // is checked along with the empty string. A missing left id hides the left cell
                // with GONE, while a missing right id makes the right cell INVISIBLE so it keeps
                // its space.
                final String origin_id_1 = String.valueOf(((HashMap) itemList.get(0)).get("origin_id"));
                if (TextUtils.isEmpty(origin_id_1) || "null".equals(origin_id_1)) {
                    holder.search_result_left_layout.setVisibility(View.GONE);
                } else {
                    holder.search_result_left_layout.setVisibility(View.VISIBLE);
                }

                final String origin_id_2 = String.valueOf(((HashMap) itemList.get(1)).get("origin_id"));
                if (TextUtils.isEmpty(origin_id_2) || "null".equals(origin_id_2)) {
                    holder.search_result_right_layout.setVisibility(View.INVISIBLE);
                }
                // Each original price is set only when present; otherwise its TextView keeps
                // whatever text it already had. An exception in this block skips any price not yet
                // set.
                try {//原价
                    String origin_price_1 = String.valueOf(((HashMap) itemList.get(0)).get("zk_final_price"));
                    if (!TextUtils.isEmpty(origin_price_1) && !"null".equals(origin_price_1)) {
                        holder.search_result_yj.setText("￥"+PriceUtils.RemoveZero(origin_price_1));
                    }
                    String origin_price_2 = String.valueOf(((HashMap) itemList.get(1)).get("zk_final_price"));
                    if (!TextUtils.isEmpty(origin_price_2) && !"null".equals(origin_price_2)) {
                        holder.search_result_yj_1.setText("￥"+PriceUtils.RemoveZero(origin_price_2));
                    }
                } catch (Exception e) {
                }
                holder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加中间横线
                holder.search_result_yj_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加中间横线

                int margin_ = ScreenTools.instance(mContext).dip2px(15);

                // Both thumbnails share one square LayoutParams whose side is image_w - 15 dp.
                // Example: a 1080 px wide screen at density 3 gives 540 - 45 = 495 px.
                RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(image_w - margin_, image_w - margin_);
                holder.thumb_1.setLayoutParams(layoutParams_img);
                holder.thumb_2.setLayoutParams(layoutParams_img);
                // Thumbnails get 5 dp rounded corners, disk caching of the transformed resource
                // and no memory cache; the same settings are also chained on each request.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).
                        diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).
                        override(image_w, image_w);

                // Placeholder, fallback and error drawables come from ImageUtils, with default_img
                // passed as the resource.
                Glide
                        .with(mContext)
                        .load(new GlideUrl(String.valueOf(((HashMap) itemList.get(0)).get("thumb")), new LazyHeaders.Builder().build()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(options)
                        .skipMemoryCache(true)
                        .override(image_w, image_w)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_1);
                Glide
                        .with(mContext)
                        .load(new GlideUrl(String.valueOf(((HashMap) itemList.get(1)).get("thumb")), new LazyHeaders.Builder().build()))
                        .override(image_w, image_w)
                        .apply(options)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_2);

                // The type is printed to text, parsed as a Double and truncated, so a value that
                // prints as "21.0" gives 21. An absent type prints as "null", fails to parse, and
                // the default 11 stays.
                try {
                    type_1 = Double.valueOf(""+((HashMap) itemList.get(0)).get("type")).intValue();
                } catch (Exception e) {}
                try {
                    type_2 = Double.valueOf(""+((HashMap) itemList.get(1)).get("type")).intValue();
                } catch (Exception e) {}
                // Types 41 and 51 show a discount value followed by 折 and hide the sales line.
                // Every other type shows the coupon amount and makes the sales line visible.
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
                // The right product's type alone decides whether both coupon badges align left or
                // right. Both badge views receive the same LayoutParams object.
                if (type_2 == 41 || type_2 == 51) {
                    holder.search_result_quan_1.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) itemList.get(1)).get("discount"))) + "折");
                    holder.search_result_yh_1.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    holder.search_result_quan_layout.setLayoutParams(layoutParams);
                    holder.search_result_quan_1_layout.setLayoutParams(layoutParams);
                } else {
                    holder.search_result_quan_1.setText("券￥" + ((HashMap) itemList.get(1)).get("coupon_money"));
                    holder.search_result_yh_1.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    holder.search_result_quan_layout.setLayoutParams(layoutParams);
                    holder.search_result_quan_1_layout.setLayoutParams(layoutParams);
                }
                // The share icon is 45 x 15 dp and aligned right, with a top margin of the
                // thumbnail side minus 25 dp, which puts it near the thumbnail's bottom. Example:
                // a 495 px thumbnail at density 3 gives 495 - 75 = 420 px.
                RelativeLayout.LayoutParams share_iamge_auto_1_img = new RelativeLayout.LayoutParams(ScreenTools.instance(mContext).dip2px(45), ScreenTools.instance(mContext).dip2px(15));
                share_iamge_auto_1_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                share_iamge_auto_1_img.setMargins(0, (image_w - margin_) - ScreenTools.instance(mContext).dip2px(25), ScreenTools.instance(mContext).dip2px(1), 0);
                holder.share_iamge_auto_1.setLayoutParams(share_iamge_auto_1_img);
                holder.share_iamge_auto_2.setLayoutParams(share_iamge_auto_1_img);
                // The click reads the type again from the cell's map when tapped, so it uses the
                // map's value at that moment rather than the type_1 parsed during this bind.
                holder.share_iamge_auto_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type_1 = 11;
                        try {
                            type_1 = Double.valueOf(""+((HashMap) itemList.get(0)).get("type")).intValue();
                        } catch (Exception e) {}
                        AdapterUtils.startAutoShareDialog(mContext, origin_id_1, String.valueOf(type_1));
                    }
                });
                holder.share_iamge_auto_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type_2 = 11;
                        try {
                            type_2 = Double.valueOf(""+((HashMap) itemList.get(1)).get("type")).intValue();
                        } catch (Exception e) {}
                        AdapterUtils.startAutoShareDialog(mContext, origin_id_2, String.valueOf(type_2));
                    }
                });

                // In this two-product path the left earnings line is made visible without a zero
                // check, and the right line's visibility is not changed. The one-product path
                // below hides zero amounts.
                String yjsy1 = String.valueOf(((HashMap) itemList.get(0)).get("commission_money"));
                String yjsy2 = String.valueOf(((HashMap) itemList.get(1)).get("commission_money"));
                holder.search_result_yjsy.setText("预估赚￥"+PriceUtils.RemoveZero(yjsy1));
                holder.search_result_yjsy.setVisibility(View.VISIBLE);
                holder.search_result_yjsy_1.setText("预估赚￥"+PriceUtils.RemoveZero(yjsy2));

                String sjz1 = String.valueOf(((HashMap) itemList.get(0)).get("level_commission_money"));
                String sjz2 = String.valueOf(((HashMap) itemList.get(1)).get("level_commission_money"));
                // Zero is recognised only as the exact texts "0", "0.0" and "0.00". Any other
                // text, including other spellings of zero, shows the upgrade line.
                if (TextUtils.isEmpty(sjz1) || "0".equals(sjz1) || "0.0".equals(sjz1) || "0.00".equals(sjz1)) {
                    holder.shengjizhuang.setVisibility(View.GONE);
                } else {
                    holder.shengjizhuang.setVisibility(View.VISIBLE);
                    holder.shengjizhuang.setText("升级赚￥"+PriceUtils.RemoveZero(sjz1));
                }
                if (TextUtils.isEmpty(sjz2) || "0".equals(sjz2) || "0.0".equals(sjz2) || "0.00".equals(sjz2)) {
                    holder.shengjizhuang_1.setVisibility(View.GONE);
                } else {
                    holder.shengjizhuang_1.setVisibility(View.VISIBLE);
                    holder.shengjizhuang_1.setText("升级赚￥"+PriceUtils.RemoveZero(sjz2));
                }

                // setShoFormLogo gives a drawable resource id per type. The id is written into an
                // img tag as its src and read back by the ImageGetter.
                int fromLogo_1 = setShoFormLogo(type_1);
                int fromLogo_2 = setShoFormLogo(type_2);
                String titleString_1 = "<div><img style='marginRight: 15px;padingBottom:3px;' src='" + fromLogo_1 + "'/>" + ((HashMap) itemList.get(0)).get("title") + "</div>";
                // fromHtml passes the src text to the getter, parseInt turns it back into the
                // resource id, and the icon is drawn at 14 x 14 dp ahead of the title. getDrawable
                // with a theme argument needs API 21, hence the annotation.
                holder.search_result_title.setText(Html.fromHtml(titleString_1, new Html.ImageGetter() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public Drawable getDrawable(String source) {
                        int id = Integer.parseInt(source);
                        Drawable drawable = mContext.getResources().getDrawable(id, null);
                        drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));
                        return drawable;
                    }
                }, null));

                String titleString_2 = "<div><img style='marginRight: 15px;padingBottom:3px;' src='" + fromLogo_2 + "'/>" + ((HashMap) itemList.get(1)).get("title") + "</div>";
                holder.search_result_title_1.setText(Html.fromHtml(titleString_2, new Html.ImageGetter() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public Drawable getDrawable(String source) {
                        int id = Integer.parseInt(source);
                        Drawable drawable = mContext.getResources().getDrawable(id, null);
                        drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));
                        return drawable;
                    }
                }, null));

                String _info = String.valueOf(((HashMap) itemList.get(0)).get("description"));
                _info = String.valueOf(((HashMap) itemList.get(1)).get("description"));

                holder.search_result_qhj.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) itemList.get(0)).get("coupon_price"))));
                holder.search_result_qhj_1.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) itemList.get(1)).get("coupon_price"))));

                // Types 51 and 61 hide sales with INVISIBLE. Example: type 61 first takes the
                // default switch branch, which made the sales view VISIBLE, and this step hides it
                // again. Type 41 was set GONE above, so the text set here stays hidden.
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
                // The shop title comes from a nested shop map. When that map is missing, the
                // exception is caught and the title stays empty, so the shopName fallback or the
                // hiding below applies.
                String shop_title_1 = "";
                try {
                    HashMap shop = (HashMap) ((HashMap) itemList.get(0)).get("shop");
                    shop_title_1 = String.valueOf(shop.get("title"));
                } catch (Exception e) {
                }//店铺名称
                if (!TextUtils.isEmpty(shop_title_1)) {
                    holder.shopName_1.setText(shop_title_1);
                } else if (!TextUtils.isEmpty(shopName)) {
                    holder.shopName_1.setText(shopName);
                } else {
                    // With no title and no fallback, the name and its container both become
                    // INVISIBLE and keep their space. Nothing in this method sets them VISIBLE
                    // again.
                    holder.shopName_1.setVisibility(View.INVISIBLE);
                    holder.shopName_1_layout.setVisibility(View.INVISIBLE);
                }
                String shop_title_2 = "";
                try {
                    HashMap shop = (HashMap) ((HashMap) itemList.get(1)).get("shop");
                    shop_title_2 = String.valueOf(shop.get("title"));
                } catch (Exception e) {
                }//店铺名称
                if (!TextUtils.isEmpty(shop_title_2)) {
                    holder.shopName_2.setText(shop_title_2);
                } else if (!TextUtils.isEmpty(shopName)) {
                    holder.shopName_2.setText(shopName);
                } else {
                    holder.shopName_2.setVisibility(View.INVISIBLE);
                    holder.shopName_2_layout.setVisibility(View.INVISIBLE);
                }
                // Each cell opens its own product, using the type parsed during this bind.
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap) itemList.get(0), type_1));
                holder.search_result_right_layout.setOnClickListener(new MyListItemClick((HashMap) itemList.get(1), type_2));
            } else {
                // This path handles a row with a single product: the last row when the product
                // count is odd. Example: 6 entries hold products 1 to 5, and row 3 holds only
                // index 5. Only the left-cell views are set here.
                if (itemList.size() > 0 && itemList.get(0) instanceof HashMap == false) return;
                try {
                    type_1 = Double.valueOf(""+((HashMap) itemList.get(0)).get("type")).intValue();
                } catch (Exception e) {}

                final String origin_id_1 = String.valueOf(((HashMap) itemList.get(0)).get("origin_id"));
                if (TextUtils.isEmpty(origin_id_1) || "null".equals(origin_id_1)) {
                    holder.search_result_left_layout.setVisibility(View.GONE);
                } else {
                    holder.search_result_left_layout.setVisibility(View.VISIBLE);
                }
                String origin_price_1 = String.valueOf(((HashMap) itemList.get(0)).get("zk_final_price"));
                if (!TextUtils.isEmpty(origin_price_1) && !"null".equals(origin_price_1)) {
                    holder.search_result_yj.setText("￥"+PriceUtils.RemoveZero(origin_price_1));
                }
                holder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加中间横线

                int margin_ = ScreenTools.instance(mContext).dip2px(15);
                RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(image_w - margin_, image_w - margin_);
                holder.thumb_1.setLayoutParams(layoutParams_img);
                RelativeLayout.LayoutParams share_iamge_auto_1_img = new RelativeLayout.LayoutParams(ScreenTools.instance(mContext).dip2px(45), ScreenTools.instance(mContext).dip2px(15));
                share_iamge_auto_1_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                share_iamge_auto_1_img.setMargins(0, (image_w - margin_) - ScreenTools.instance(mContext).dip2px(25), ScreenTools.instance(mContext).dip2px(1), 0);
                holder.share_iamge_auto_1.setLayoutParams(share_iamge_auto_1_img);
                holder.share_iamge_auto_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type_1 = 11;
                        try {
                            type_1 = Double.valueOf(""+((HashMap) itemList.get(0)).get("type")).intValue();
                        } catch (Exception e) {}
                        AdapterUtils.startAutoShareDialog(mContext, origin_id_1, String.valueOf(type_1));
                    }
                });
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).
                        diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).override(image_w, image_w);
                Glide
                        .with(mContext)
                        .load(new GlideUrl(String.valueOf(((HashMap) itemList.get(0)).get("thumb")), new LazyHeaders.Builder().build()))
                        .apply(options)
                        .override(image_w, image_w)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_1);

                // Here the type also sets the left badge alignment: left for 41 and 51, right for
                // all others.
                switch (type_1) {
                    case 41:
                    case 51:
                        holder.search_result_quan.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) itemList.get(0)).get("discount"))) + "折");
                        holder.search_result_yh.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        holder.search_result_quan_layout.setLayoutParams(layoutParams);
                        break;
                    default:
                        holder.search_result_quan.setText("券￥" + ((HashMap) itemList.get(0)).get("coupon_money"));
                        holder.search_result_yh.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        holder.search_result_quan_layout.setLayoutParams(layoutParams1);
                        break;
                }

                String yjsy1 = String.valueOf(((HashMap) itemList.get(0)).get("commission_money"));
                // Unlike the two-product path, an earnings amount written as zero hides the line.
                if (!TextUtils.isEmpty(yjsy1) && !"0".equals(yjsy1) && !"0.0".equals(yjsy1) && !"0.00".equals(yjsy1)) {
                    holder.search_result_yjsy.setText("预估赚￥"+PriceUtils.RemoveZero(yjsy1));
                    holder.search_result_yjsy.setVisibility(View.VISIBLE);
                } else {
                    holder.search_result_yjsy.setVisibility(View.GONE);
                }
                String sjz1 = String.valueOf(((HashMap) itemList.get(0)).get("level_commission_money"));
                if (!TextUtils.isEmpty(sjz1) && !"0".equals(sjz1) && !"0.0".equals(sjz1) && !"0.00".equals(sjz1)) {
                    holder.shengjizhuang.setText("升级赚￥"+PriceUtils.RemoveZero(sjz1));
                    holder.shengjizhuang.setVisibility(View.VISIBLE);
                } else {
                    holder.shengjizhuang.setVisibility(View.GONE);
                }
                // The taobao icon is used when the type cannot be parsed.
                int fromLogo = R.mipmap.taobao_icon;
                try {
                    fromLogo = setShoFormLogo(Double.valueOf(""+((HashMap) itemList.get(0)).get("type")).intValue());
                } catch (Exception e) {
                    Log.e("=", "--------error------");
                }

                String titleString = "<div><img style='marginRight: 15px;padingBottom:3px;' src='" + fromLogo + "'/>" + ((HashMap) itemList.get(0)).get("title") + "</div>";
                holder.search_result_title.setText(Html.fromHtml(titleString, new Html.ImageGetter() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public Drawable getDrawable(String source) {
                        int id = Integer.parseInt(source);
                        Drawable drawable = mContext.getResources().getDrawable(id, null);
                        drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));
                        return drawable;
                    }
                }, null));

                holder.search_result_qhj.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) itemList.get(0)).get("coupon_price"))));
                try {
                    type_1 = Double.valueOf(""+((HashMap) itemList.get(0)).get("type")).intValue();
                } catch (Exception e) {
                }
                if (type_1 == 51 || type_1 == 61) {
                    holder.search_result_yh.setVisibility(View.INVISIBLE);
                } else {
                    holder.search_result_yh.setText("已售:" + ((HashMap) itemList.get(0)).get("volume"));
                }
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap) itemList.get(0), type_1));

                String shop_title_1 = "";
                try {
                    HashMap shop = (HashMap) ((HashMap) itemList.get(0)).get("shop");
                    shop_title_1 = String.valueOf(shop.get("title"));
                } catch (Exception e) {
                }//店铺名称
                if (!TextUtils.isEmpty(shop_title_1)) {
                    holder.shopName_1.setText(shop_title_1);
                } else if (!TextUtils.isEmpty(shopName)) {
                    holder.shopName_1.setText(shopName);
                } else {
                    holder.shopName_1.setVisibility(View.INVISIBLE);
                    holder.shopName_1_layout.setVisibility(View.INVISIBLE);
                }
            }
        }
        // This runs after either path and also when itemList is empty. Both logos always end up
        // visible.
        holder.shoLogo_1.setVisibility(View.VISIBLE);
        holder.shoLogo_2.setVisibility(View.VISIBLE);
        // Share icons show only when the user config has FADAN_OPEN equal to "1"; a null config
        // hides them. The click listeners set above stay attached either way.
        if (AppApplication.USER_CONFIG != null && "1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))) {
            holder.share_iamge_auto_1.setVisibility(View.VISIBLE);
            holder.share_iamge_auto_2.setVisibility(View.VISIBLE);
        } else {
            holder.share_iamge_auto_1.setVisibility(View.GONE);
            holder.share_iamge_auto_2.setVisibility(View.GONE);
        }
    }

    /**
     * Skeleton list row. Of the five config colors only the fifth is applied, as the row
     * background and the top circle fill. Placeholders are then laid over the price, title, sales,
     * image, logo and coupon views.
     */
    private void initProListView(ProListHolder holder, int position) {
        int color_1 = HomeSearchPageConfig.getConfigColors()[0];
        int color_2 = HomeSearchPageConfig.getConfigColors()[1];
        int color_3 = HomeSearchPageConfig.getConfigColors()[2];
        int colot_4 = HomeSearchPageConfig.getConfigColors()[3];
        int colot_5 = HomeSearchPageConfig.getConfigColors()[4];

        int r_4 = ScreenTools.instance(mContext).dip2px(4);
        holder.search_list_root_layout.setBackgroundColor(colot_5);
        GradientDrawable bg_5 = AutoCreateView.CreateGradientDrawable(new int[]{colot_5, colot_5}, GradientDrawable.Orientation.LEFT_RIGHT,
                new float[]{r_4, r_4, r_4, r_4, r_4, r_4, r_4, r_4});
        holder.top_cirle_l.setBackground(bg_5);
        holder.top_cirle_r.setBackground(bg_5);
        // On page type 0, the first row under the header hides its top circles and side pieces.
        // initListData applies the same rule to real rows.
        if (pagetype == 0 && position == 1) {
            holder.top_cirle_l.setVisibility(View.GONE);
            holder.top_cirle_r.setVisibility(View.GONE);
            holder.rang_l.setVisibility(View.GONE);
            holder.rang_r.setVisibility(View.GONE);
        }
        // Reuses this item view's Broccoli, and clears it before adding, so a recycled view does
        // not keep placeholders from an earlier bind.
        broccoli = mViewPlaceholderManager.get(holder.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            mViewPlaceholderManager.put(holder.itemView, broccoli);
        }
        broccoli.removeAllPlaceholders();
        BroccoliUtils.addPlaceholder(broccoli, holder.home_tuijian_sc_jiage);
        BroccoliUtils.addPlaceholder(broccoli, holder.goods_title);
        BroccoliUtils.addPlaceholder(broccoli, holder.home_tuijian_jiage);
        BroccoliUtils.addPlaceholder(broccoli, holder.good_yishou);
        BroccoliUtils.addPlaceholder(broccoli, holder.goodsLogo);
        BroccoliUtils.addPlaceholder(broccoli, holder.form_shop_logo);
        BroccoliUtils.addPlaceholder(broccoli, holder.goods_coupon_money_layout);
        broccoli.show();
    }

    /**
     * Skeleton grid row. It places placeholders over both cells' views.
     */
    private void initProGrideListView(ProGridListHolder holder) {
        broccoli = mViewPlaceholderManager.get(holder.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            mViewPlaceholderManager.put(holder.itemView, broccoli);
        }
        broccoli.removeAllPlaceholders();
        // The thumbnails get the same square size as in initGrideData before their placeholders
        // are added, so a skeleton row matches a real row's image size.
        int image_w = ScreenTools.instance(mContext).getScreenWidth() / 2;
        int margin_ = ScreenTools.instance(mContext).dip2px(15);
        RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(image_w - margin_, image_w - margin_);
        holder.thumb_1.setLayoutParams(layoutParams_img);
        holder.thumb_2.setLayoutParams(layoutParams_img);
        BroccoliUtils.addPlaceholder(broccoli, holder.thumb_1);
        BroccoliUtils.addPlaceholder(broccoli, holder.thumb_2);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_title);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_title_1);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_yh);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_yh_1);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_quan_layout);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_quan_1_layout);
        BroccoliUtils.addPlaceholder(broccoli, holder.youyi_layout);
        BroccoliUtils.addPlaceholder(broccoli, holder.youyi_layout_1);
        BroccoliUtils.addPlaceholder(broccoli, holder.shopName_1_layout);
        BroccoliUtils.addPlaceholder(broccoli, holder.shopName_2_layout);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_qhj);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_qhj_1);
        BroccoliUtils.addPlaceholder(broccoli, holder.yang_icon_text);
        BroccoliUtils.addPlaceholder(broccoli, holder.yang_icon_text_1);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_yj);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_yj_1);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_yjsy);
        BroccoliUtils.addPlaceholder(broccoli, holder.search_result_yjsy_1);
        BroccoliUtils.addPlaceholder(broccoli, holder.shengjizhuang);
        BroccoliUtils.addPlaceholder(broccoli, holder.shengjizhuang_1);

        broccoli.show();
    }


    /**
     * Binds one product in list mode. Position is used directly as the list index, since list mode
     * does not pair items. An entry that is not a map gets only the flag hiding and the
     * strike-through below.
     */
    private void initListData(int position, ViewListHolder holder) {
        // The show flags come from the base class. "0" hides the coupon block or the earnings
        // block, and both set to "0" also hide the whole lower content row. These branches only
        // ever hide views.
        if ("0".equals(getIsShowCoupon())) {
            holder.goods_coupon_money_layout.setVisibility(View.GONE);
        }
        if ("0".equals(getIsshow_commission_money())) {
            holder.search_result_yjsy_layout.setVisibility(View.GONE);
        }
        if ("0".equals(getIsShowCoupon()) && "0".equals(getIsshow_commission_money())) {
            holder.down_content_layout.setVisibility(View.GONE);
        }
        holder.home_tuijian_sc_jiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The labels are set on every bind below ("折扣" or "券"), so a recycled holder does not
        // keep another product's.
        if (list.get(position) instanceof HashMap) {

            String origin_id = String.valueOf(((HashMap) list.get(position)).get("origin_id"));
            // A missing id hides the whole row, while the rest of the fields are still bound.
            if (TextUtils.isEmpty(origin_id) || "null".equals(origin_id)) {
                holder.item_Layout.setVisibility(View.GONE);
            } else {
                holder.item_Layout.setVisibility(View.VISIBLE);
            }

            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(5));
            // Images are requested at 300 x 300 px, with a 5 dp rounded-corner transform and a
            // center-crop rounded-corner transform.
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true)
                    .override(300, 300).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(5)));

            String imageUrl = String.valueOf(((HashMap) list.get(position)).get("thumb"));
            // The image loads only when a thumb is present, because String.valueOf would turn a
            // missing one into the text "null".
            if (!TextUtils.isEmpty(imageUrl) && !"null".equals(imageUrl)) {
                Glide
                        .with(mContext)
                        .load(new GlideUrl(imageUrl, new LazyHeaders.Builder().build()))
                        .apply(options)
                        .override(300, 300)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.goodsLogo);
            }

            // Color roles: color_1 and color_2 form the price gradient. color_3 fills the coupon's
            // left part and the earnings badge and also colors the coupon text. colot_4 fills the
            // coupon's right part and its circle. colot_5 paints the row and its top circles.
            int color_1 = HomeSearchPageConfig.getConfigColors()[0];
            int color_2 = HomeSearchPageConfig.getConfigColors()[1];
            int color_3 = HomeSearchPageConfig.getConfigColors()[2];
            int colot_4 = HomeSearchPageConfig.getConfigColors()[3];
            int colot_5 = HomeSearchPageConfig.getConfigColors()[4];

            GradientDrawable bg_1 = AutoCreateView.CreateGradientDrawable(new int[]{color_1, color_2}, GradientDrawable.Orientation.LEFT_RIGHT,
                    new float[]{0, 0, 0, 0, 0, 0, 0, 0});
            holder.home_tuijian_jiage_layout.setBackground(bg_1);
            int r_2 = ScreenTools.instance(mContext).dip2px(2);
            int r_1 = ScreenTools.instance(mContext).dip2px(1);
            // bg_2 and bg_3 have opposite corner arrays: each rounds only the corners the other
            // leaves square, so the two coupon halves join into one badge.
            GradientDrawable bg_2 = AutoCreateView.CreateGradientDrawable(new int[]{color_3, color_3}, GradientDrawable.Orientation.LEFT_RIGHT,
                    new float[]{r_2, r_2, 0, 0, 0, 0, r_2, r_2});
            holder.goods_coupon_money_bg_l.setBackground(bg_2);

            GradientDrawable bg_3 = AutoCreateView.CreateGradientDrawable(new int[]{colot_4, colot_4}, GradientDrawable.Orientation.LEFT_RIGHT,
                    r_1, color_3, new float[]{0, 0, r_2, r_2, r_2, r_2, 0, 0});
            holder.goods_coupon_money_bg_r.setBackground(bg_3);
            int r_4 = ScreenTools.instance(mContext).dip2px(4);
            GradientDrawable bg_4 = AutoCreateView.CreateGradientDrawable(new int[]{colot_4, colot_4}, GradientDrawable.Orientation.LEFT_RIGHT,
                    new float[]{r_4, r_4, r_4, r_4, r_4, r_4, r_4, r_4});
            holder.quan_cirle_layout.setBackground(bg_4);
            GradientDrawable bg_5 = AutoCreateView.CreateGradientDrawable(new int[]{colot_5, colot_5}, GradientDrawable.Orientation.LEFT_RIGHT,
                    new float[]{r_4, r_4, r_4, r_4, r_4, r_4, r_4, r_4});
            holder.top_cirle_l.setBackground(bg_5);
            holder.top_cirle_r.setBackground(bg_5);
            int r_12 = ScreenTools.instance(mContext).dip2px(12);
            GradientDrawable bg_6 = AutoCreateView.CreateGradientDrawable(new int[]{color_3, color_3}, GradientDrawable.Orientation.LEFT_RIGHT,
                    new float[]{r_12, r_12, 0, 0, 0, 0, r_12, r_12});
            holder.search_result_yjsy_layout.setBackground(bg_6);
            holder.goods_coupon_money.setTextColor(color_3);
            holder.search_list_root_layout.setBackgroundColor(colot_5);
            // These three views are made visible on every bind, so a recycled row always shows its
            // labels.
            holder.youhuiquan_txt.setVisibility(View.VISIBLE);
            holder.quhuojia_txt.setVisibility(View.VISIBLE);
            holder.yishou_icon_img.setVisibility(View.VISIBLE);
            if (pagetype == 0 && position == 1) {
                holder.top_cirle_l.setVisibility(View.GONE);
                holder.top_cirle_r.setVisibility(View.GONE);
                holder.rang_l.setVisibility(View.GONE);
                holder.rang_r.setVisibility(View.GONE);
            }
            String shop_title = "";
            try {
                HashMap shop = (HashMap) ((HashMap) list.get(position)).get("shop");
                shop_title = String.valueOf(shop.get("title"));
            } catch (Exception e) {
            }
            // Type defaults to 0 here, not 11, so an unparseable type takes setShoFormLogo(0) and
            // the default detail screen.
            int type = 0;
            try {
                type = Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();
            } catch (Exception e) {
            }
            // The earnings amount is shown as stored, without RemoveZero.
            String yjsy = String.valueOf(((HashMap) list.get(position)).get("commission_money"));
            holder.search_result_yjsy.setText("预估收益￥"+yjsy);
            int fromLogo = setShoFormLogo(type);
            // The title uses the same resource-id-in-img scheme as the grid titles, with the icon
            // drawn at 16 dp.
            String titleString = "<img style='margin-bottom: 3px;' src='" + fromLogo + "'/>" + ((HashMap) list.get(position)).get("title");
            holder.goods_title.setText(Html.fromHtml(titleString, new Html.ImageGetter() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable drawable = mContext.getResources().getDrawable(id, null);
                    drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(16), ScreenTools.instance(mContext).dip2px(16));
                    return drawable;
                }
            }, null));
            // The coupon price is shown as stored, followed by a space.
            holder.home_tuijian_jiage.setText(((HashMap) list.get(position)).get("coupon_price") + " ");
            String zk_final_price = String.valueOf(((HashMap) list.get(position)).get("zk_final_price"));
            if (!TextUtils.isEmpty(zk_final_price) && !"null".equals(zk_final_price)) {
                holder.home_tuijian_sc_jiage.setText("原价￥" + zk_final_price);
            }
            // Types 41, 51 and 61 hide the sales line. Because both the text and its container are
            // switched on each bind, a recycled row takes the current product's state.
            if (type == 41 || type == 51 || type == 61) {
                holder.good_yishou.setVisibility(View.GONE);
                holder.good_yishou_layout.setVisibility(View.GONE);
            } else {
                holder.good_yishou.setVisibility(View.VISIBLE);
                holder.good_yishou_layout.setVisibility(View.VISIBLE);
                holder.good_yishou.setText("热卖" + ((HashMap) list.get(position)).get("volume") + "件");
            }
            if (type == 41 || type == 51) {//折扣
                holder.youhuiquan_txt.setText("折扣");
                holder.quhuojia_txt.setText("折后价￥");
                holder.goods_coupon_money.setText(((HashMap) list.get(position)).get("discount") + "折");
            } else {
                holder.youhuiquan_txt.setText("券");
                holder.quhuojia_txt.setText("券后价￥");
                holder.goods_coupon_money.setText("￥" + ((HashMap) list.get(position)).get("coupon_money"));
            }
            try {
                HashMap shop = (HashMap) ((HashMap) list.get(position)).get("shop");
                String name = String.valueOf(shop.get("title"));
            } catch (Exception e) {
            }
            // The listener captures this bind's product map and parsed type.
            holder.item_Layout.setOnClickListener(new MyListItemClick((HashMap) list.get(position), type));
        }
    }

    /**
     * 销毁占位图
     */
    public void destoryBroccoli() {
        // Removes each posted runnable from its view, then clears every placeholder and drops the
        // managers. Later skeleton binds create new managers.
        for (View v : mTaskManager.keySet()) {
            v.removeCallbacks(mTaskManager.get(v));
        }
        for (Broccoli b : mViewPlaceholderManager.values()) {
            b.removeAllPlaceholders();
        }
        mViewPlaceholderManager.clear();
    }

    /**
     * Header row views: the category container, the banner and the category grid, looked up once
     * for each inflated view.
     */
    class ViewTopHolder extends RecyclerView.ViewHolder {
        public LinearLayout fenlei_layout;
        public BannerView bannerview;
        public GridView gridView;

        public ViewTopHolder(@NonNull View convertView) {
            super(convertView);
            fenlei_layout = convertView.findViewById(R.id.fenlei_layout);
            bannerview = convertView.findViewById(R.id.bannerview);
            gridView = convertView.findViewById(R.id.search_gridview);
        }
    }

    /**
     * Views of one list product row. ProListHolder reuses this class for the skeleton row with the
     * same layout.
     */
    class ViewListHolder extends RecyclerView.ViewHolder {
        public TextView home_tuijian_sc_jiage;
        public ImageView goodsLogo;
        public ImageView form_shop_logo;
        public FrameLayout goods_coupon_money_layout;
        public TextView goods_title;
        public TextView home_tuijian_jiage;
        public TextView good_yishou;
        public TextView goods_coupon_money;
        public LinearLayout item_Layout;
        public LinearLayout shopName_layout;
        public LinearLayout home_tuijian_jiage_layout;
        public LinearLayout goods_coupon_money_bg_l;
        public LinearLayout goods_coupon_money_bg_r;
        public LinearLayout quan_cirle_layout;
        public LinearLayout top_cirle_l;
        public LinearLayout top_cirle_r;
        public TextView search_result_yjsy;
        public RelativeLayout good_yishou_layout;
        public LinearLayout search_result_yjsy_layout;
        public LinearLayout search_list_root_layout;
        public LinearLayout rang_l;
        public LinearLayout rang_r;
        public TextView youhuiquan_txt;
        public TextView quhuojia_txt;
        public ImageView yishou_icon_img;
        public RelativeLayout down_content_layout;

        public ViewListHolder(@NonNull View convertView) {
            super(convertView);
            home_tuijian_sc_jiage = convertView.findViewById(R.id.home_tuijian_sc_jiage);
            form_shop_logo = convertView.findViewById(R.id.form_shop_logo);
            goodsLogo = convertView.findViewById(R.id.goodsLogo);
            goods_coupon_money_layout = convertView.findViewById(R.id.goods_coupon_money_layout);
            goods_title = convertView.findViewById(R.id.goods_title);
            home_tuijian_jiage = convertView.findViewById(R.id.home_tuijian_jiage);
            good_yishou = convertView.findViewById(R.id.good_yishou);
            goods_coupon_money = convertView.findViewById(R.id.goods_coupon_money);
            item_Layout = convertView.findViewById(R.id.item_Layout);
            shopName_layout = convertView.findViewById(R.id.shopName_layout);
            home_tuijian_jiage_layout = convertView.findViewById(R.id.home_tuijian_jiage_layout);
            goods_coupon_money_bg_l = convertView.findViewById(R.id.goods_coupon_money_bg_l);
            goods_coupon_money_bg_r = convertView.findViewById(R.id.goods_coupon_money_bg_r);
            quan_cirle_layout = convertView.findViewById(R.id.quan_cirle_layout);
            top_cirle_l = convertView.findViewById(R.id.top_cirle_l);
            top_cirle_r = convertView.findViewById(R.id.top_cirle_r);
            search_result_yjsy = convertView.findViewById(R.id.search_result_yjsy);
            good_yishou_layout = convertView.findViewById(R.id.good_yishou_layout);
            search_result_yjsy_layout = convertView.findViewById(R.id.search_result_yjsy_layout);
            search_list_root_layout = convertView.findViewById(R.id.search_list_root_layout);
            rang_l = convertView.findViewById(R.id.rang_l);
            rang_r = convertView.findViewById(R.id.rang_r);
            youhuiquan_txt = convertView.findViewById(R.id.youhuiquan_txt);
            quhuojia_txt = convertView.findViewById(R.id.quhuojia_txt);
            yishou_icon_img = convertView.findViewById(R.id.yishou_icon_img);
            down_content_layout = convertView.findViewById(R.id.down_content_layout);
        }
    }

    /**
     * Adds nothing to ViewListHolder; the separate class only lets onBindViewHolder tell skeleton
     * rows from product rows.
     */
    class ProListHolder extends ViewListHolder {

        public ProListHolder(@NonNull View convertView) {
            super(convertView);
        }
    }

    /**
     * Views for a two-product grid row. Plain names, and the _1 names among thumb, shoLogo,
     * share_iamge_auto and shopName, belong to the left cell. Other _1 names and all _2 names
     * belong to the right cell.
     */
    class ViewGrideHolder extends RecyclerView.ViewHolder {
        public LinearLayout search_result_left_layout;
        public LinearLayout search_result_right_layout;
        public LinearLayout shopName_1_layout;
        public LinearLayout shopName_2_layout;
        public LinearLayout search_result_qhj_layout;
        public LinearLayout search_result_qhj_1_layout;
        public RelativeLayout youyi_layout;
        public RelativeLayout youyi_layout_1;
        public LinearLayout search_result_quan_layout;
        public LinearLayout search_result_quan_1_layout;
        public TextView search_result_yj;
        public TextView search_result_yj_1;
        public ImageView thumb_1;
        public ImageView thumb_2;
        public ImageView shoLogo_1;
        public ImageView shoLogo_2;
        public ImageView share_iamge_auto_1;
        public ImageView share_iamge_auto_2;
        public TextView search_result_quan;
        public TextView search_result_quan_1;
        public TextView yang_icon_text;
        public TextView yang_icon_text_1;
        public TextView search_result_yjsy;
        public TextView search_result_yjsy_1;
        public ImageView shop_from;
        public ImageView shop_from_1;
        public TextView search_result_title;
        public TextView search_result_title_1;
        public TextView search_result_qhj;
        public TextView search_result_qhj_1;
        public TextView search_result_yh;
        public TextView search_result_yh_1;
        public TextView shengjizhuang;
        public TextView shengjizhuang_1;
        public TextView shopName_1;
        public TextView shopName_2;

        public ViewGrideHolder(@NonNull View convertView) {
            super(convertView);
            search_result_left_layout = convertView.findViewById(R.id.search_result_left_layout);
            search_result_right_layout = convertView.findViewById(R.id.search_result_right_layout);
            shopName_1_layout = convertView.findViewById(R.id.shopName_1_layout);
            shopName_2_layout = convertView.findViewById(R.id.shopName_2_layout);
            search_result_qhj_layout = convertView.findViewById(R.id.search_result_qhj_layout);
            search_result_qhj_1_layout = convertView.findViewById(R.id.search_result_qhj_1_layout);
            youyi_layout = convertView.findViewById(R.id.youyi_layout);
            youyi_layout_1 = convertView.findViewById(R.id.youyi_layout_1);
            search_result_quan_layout = convertView.findViewById(R.id.search_result_quan_layout);
            search_result_quan_1_layout = convertView.findViewById(R.id.search_result_quan_1_layout);
            search_result_yj = convertView.findViewById(R.id.search_result_yj);
            search_result_yj_1 = convertView.findViewById(R.id.search_result_yj_1);
            thumb_1 = convertView.findViewById(R.id.thumb_1);
            thumb_2 = convertView.findViewById(R.id.thumb_2);
            shoLogo_1 = convertView.findViewById(R.id.shoLogo_1);
            shoLogo_2 = convertView.findViewById(R.id.shoLogo_2);
            share_iamge_auto_1 = convertView.findViewById(R.id.share_iamge_auto_1);
            share_iamge_auto_2 = convertView.findViewById(R.id.share_iamge_auto_2);
            search_result_quan = convertView.findViewById(R.id.search_result_quan);
            search_result_quan_1 = convertView.findViewById(R.id.search_result_quan_1);
            yang_icon_text = convertView.findViewById(R.id.yang_icon_text);
            yang_icon_text_1 = convertView.findViewById(R.id.yang_icon_text_1);
            search_result_yjsy = convertView.findViewById(R.id.search_result_yjsy);
            search_result_yjsy_1 = convertView.findViewById(R.id.search_result_yjsy_1);
            shop_from = convertView.findViewById(R.id.shop_from);
            shop_from_1 = convertView.findViewById(R.id.shop_from_1);
            search_result_title = convertView.findViewById(R.id.search_result_title);
            search_result_title_1 = convertView.findViewById(R.id.search_result_title_1);
            search_result_qhj = convertView.findViewById(R.id.search_result_qhj);
            search_result_qhj_1 = convertView.findViewById(R.id.search_result_qhj_1);
            search_result_yh = convertView.findViewById(R.id.search_result_yh);
            search_result_yh_1 = convertView.findViewById(R.id.search_result_yh_1);
            shengjizhuang = convertView.findViewById(R.id.shengjizhuang);
            shengjizhuang_1 = convertView.findViewById(R.id.shengjizhuang_1);
            shopName_1 = convertView.findViewById(R.id.shopName_1);
            shopName_2 = convertView.findViewById(R.id.shopName_2);
            // Shop name visibility is set here, at creation. initGrideData later only sets text or
            // hides, so a holder created with the flag off keeps both containers INVISIBLE.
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
     * Adds nothing to ViewGrideHolder; the separate class only marks skeleton grid rows for
     * onBindViewHolder.
     */
    class ProGridListHolder extends ViewGrideHolder {

        public ProGridListHolder(@NonNull View convertView) {
            super(convertView);
        }
    }

    /**
     * Holds one product map and its type. The type picks the detail screen, and the whole map is
     * passed to it as the "good" extra.
     */
    class MyListItemClick implements View.OnClickListener {

        private HashMap goodInfo;
        private int type;

        public MyListItemClick(HashMap goodInfo, int type) {
            this.goodInfo = goodInfo;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // 防重复点击
            long nowTime = System.currentTimeMillis();
            // Taps within 1000 ms of the last accepted tap, on any row, are dropped. Example: taps
            // at 0 and 800 ms open one screen, since the second does not move the time, and a tap
            // at 1200 ms opens another.
            if ((nowTime - mLastClickTime) > 1000) {
                mLastClickTime = nowTime;
            } else return;

            Intent intent = new Intent();
            //type=11，淘宝，type=12，天猫,type =21，京东,31，拼多多，41唯品会，51，考拉海购,61苏宁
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
                // Any other type, including the list path's default 0, opens the Taobao screen.
                default:
                    intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                    break;
            }
            // HashMap is Serializable, so the whole product map travels in the intent.
            intent.putExtra("good", goodInfo);
            mContext.startActivity(intent);
            // When the adapter is shown inside a Taobao detail screen rather than the main tab
            // screen, that screen finishes after starting the new one, so detail screens do not
            // stack up.
            if (!((Activity) mContext instanceof MainTabAcitivity) && mContext instanceof ShopTaobaoInfoactivity) {
                ((Activity) mContext).finish();
            }
        }
    }

}
