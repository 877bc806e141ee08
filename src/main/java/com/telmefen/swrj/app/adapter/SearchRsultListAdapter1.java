/*
 * Feeds a RecyclerView of search results from one raw list. Element 0 carries header data (banner
 * images and a category grid), and later elements are product HashMaps read by keys such as title,
 * thumb, type, coupon_money and origin_id. In list mode each adapter position shows the list
 * element at the same index. In grid mode (isGride, inherited) each position after the header
 * packs two consecutive products into one row, and getItemCount and onBindViewHolder share that
 * pairing arithmetic. getItemViewType picks a holder kind, onCreateViewHolder inflates it, and
 * onBindViewHolder dispatches to initTopData, initGrideData or initListData. Taps go through
 * MyListItemClick, which opens a detail activity chosen by the numeric type field and shares one
 * debounce timestamp across all rows.
 */
package com.telmefen.swrj.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform_top;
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
 * mInflater, isGride, onItemClickListener, getBindTopViewInterface and setShoFormLogo are not
 * declared in this class, so they come from BaseGoodListAdapter.
 */
public class SearchRsultListAdapter1 extends BaseGoodListAdapter {
    private Context mContext;
    /**
     * Element 0 is the header payload and each later element is normally a product HashMap. This
     * is the caller's own list, not a copy, so later changes to it are what getItemCount and the
     * bind methods read.
     */
    private ArrayList list;
    /**
     * Time of the last accepted tap, shared by every MyListItemClick instance. A tap on any row is
     * compared with the last accepted tap on any other row, not only its own.
     */
    private long mLastClickTime = 0;
    private boolean showPaixu = true;
    /**
     * Only the holder constructors read this, so a change affects holders built afterwards and
     * leaves holders already created alone.
     */
    private boolean isShowShopName = true;
    /**
     * Fallback store name used when a product has no readable shop.title. When it is empty too,
     * the store name view is hidden.
     */
    private String shopName = "";

    /**
     * mInflater is inherited, and it must be set here because onCreateViewHolder inflates every
     * row kind with it.
     */
    public SearchRsultListAdapter1(Context context, ArrayList list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Takes effect only for holders created after the call, because ViewListHolder and
     * ViewGrideHolder apply it in their constructors.
     */
    public void setShowShopName(boolean isShow){
        this.isShowShopName = isShow;
    }

    /**
     * Every bind method uses this as the store-name fallback, so rows already on screen change
     * only when they are rebound.
     */
    public void setShopName(String shopName){
        this.shopName = shopName;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header (type 0). Otherwise the element at the same list index
        // decides: an Integer gives 3 (list) or 4 (grid), and anything else gives 1 (list) or 2
        // (grid). In grid mode the position is a row number but still indexes list directly, so
        // row 2 tests list.get(2) while it displays list indices 3 and 4.
        if (position == 0) {
            return 0;
        }
        if (list.get(position) instanceof Integer) {
            if (isGride) {
                return 4;
            } else {
                return 3;
            }
        } else {
            if (isGride) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * The id is the position itself, so it stays with the slot, not with a product, when entries
     * move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Types 3 and 4 inflate the same layouts as 1 and 2 and differ only in holder class.
        switch (viewType) {
            case 0:
                // When a top-view binder is registered, the base class builds the header holder
                // instead of serarch_top_layout.
                if (getBindTopViewInterface() != null) {
                    return super.onCreateViewHolder(viewGroup, viewType);
                }
                return new ViewTopHolder(mInflater.inflate(R.layout.serarch_top_layout, viewGroup, false));
            case 1://普通竖列商品数据列表
                return new ViewListHolder(mInflater.inflate(R.layout.item_shopinfo_layout, viewGroup, false));
            case 2:
                return new ViewGrideHolder(mInflater.inflate(R.layout.item_shopinfo_gride_layout, viewGroup, false));
            case 3:
                return new ProListHolder(mInflater.inflate(R.layout.item_shopinfo_layout, viewGroup, false));
            case 4:
                return new ProGridListHolder(mInflater.inflate(R.layout.item_shopinfo_gride_layout, viewGroup, false));
            // getItemViewType yields only 0 to 4, so this adapter's own types never reach this
            // branch.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        // Base-class binding runs before the instanceof branches below fill in the holders created
        // here.
        super.onBindViewHolder(viewHolder, position);

        // ProGridListHolder and ProListHolder subclass the grid and list holders, so they pass
        // these instanceof checks and are bound by the same code.
        if (viewHolder instanceof ViewTopHolder) {
            initTopData((ViewTopHolder) viewHolder);
        }
        if (viewHolder instanceof ViewGrideHolder) {

            // Starts as the whole list. If the subList call below throws, the catch logs and list1
            // keeps that full list.
            List<Object> list1 = list;
            try {
                // Row p covers list indices 2p-1 and 2p because index 0 is the header. max counts
                // the products left from 2p-1, and end caps it at 2. Example with size 6 and p 3:
                // start is 5, max is 6-1-4 = 1, end is 1, so subList(5, 6) holds one product.
                int max = list.size() -1 - ((position - 1) * 2);
                int end = 2;
                if(max >= 2){
                    end = 2;
                }else{
                    end = max;
                }
                // Logs the row position and the subList bounds under tag DDD on every grid bind.
                Log.i("DDD","position="+ position);
                Log.i("DDD","sub("+((position - 1) * 2+1)+","+ ((position - 1) * 2 + end+1) +")");
                list1 = list.subList((position - 1) * 2 + 1, (position - 1) * 2 + end + 1);
            } catch (Exception e) {
                Log.i("------------", "计算网格错误");
            }

            // With one product the right cell becomes INVISIBLE, so it still takes its layout
            // space beside the left cell. An empty slice leaves the right cell's visibility as it
            // was.
            if (list1.size() > 0) {
                if (list1.size() > 1) {
                    ((ViewGrideHolder) viewHolder).search_result_right_layout.setVisibility(View.VISIBLE);
                } else {
                    ((ViewGrideHolder) viewHolder).search_result_right_layout.setVisibility(View.INVISIBLE);
                }
            }
            initGrideData(list1, ((ViewGrideHolder) viewHolder));
        }
        // Also reached for ProListHolder. The adapter position is used as the list index directly.
        if (viewHolder instanceof ViewListHolder) {
            initListData(position, ((ViewListHolder) viewHolder));
        }
    }

    @Override
    public int getItemCount() {
        // In grid mode each row after the header holds two items. For an odd size it returns
        // size/2+1, so 5 gives 3. For an even size it returns size/2+1, so 6 gives 4. Size 2 is
        // forced to 2 so the single item still gets a row after the header.
        if (list.size() > 1 && isGride) {
            if (list.size() % 2 > 0) {
                return list.size() / 2 + 1;
            } else {
                if (list.size() / 2 == 1) {
                    return 2;
                }
                return list.size() / 2 + 1;
            }
        }
        // In list mode, or in grid mode with only the header, there is one position per element,
        // header included.
        return list.size();
    }

    /**
     * Expects list.get(0) to be an ArrayList whose entry 0 is the category list and entry 1 the
     * banner image list. A header that is not an ArrayList, or an empty one, leaves the header
     * views as inflated.
     */
    private void initTopData(ViewTopHolder holder) {
        if (list.get(0) instanceof ArrayList) {
            ArrayList listcat = (ArrayList) list.get(0);
            if (listcat.size() > 0) {
                ArrayList listType = (ArrayList) listcat.get(0);
                // Precondition: listcat needs at least two entries and both must be ArrayLists;
                // the guard above checks only that it is non-empty.
                ArrayList listImg = (ArrayList) listcat.get(1);
                if (listImg.size() > 0) {
                    // Any exception while building or applying the banner is swallowed, leaving
                    // the banner as it was before this bind.
                    try {
                        BannerModel bannerModel = new BannerModel();
                        bannerModel.setRoundcorners(0);
                        bannerModel.setImgs(listImg);
                        bannerModel.setStyle("2");
                        holder.bannerview.updateView(bannerModel);
                        holder.bannerview.setVisibility(View.VISIBLE);
                        holder.bannerview.banner_layout.setPadding(0, 0, 0, 0);
                    } catch (Exception e) {

                    }

                } else {
                    holder.bannerview.setVisibility(View.GONE);
                }
                if (listType.size() > 0) {
                    GridViewAdapter gridViewAdapter = null;
                    // Rows are the ceiling of category count over 5 columns. For example, 7
                    // categories give mod 2, so 7/5+1 = 2 rows, and 10 categories give mod 0, so
                    // 10/5 = 2 rows.
                    int NumColumns = 5;
                    int mod = listType.size() % 5;
                    int NumRows;
                    if (mod > 0) {
                        NumRows = listType.size() / 5 + 1;
                    } else {
                        NumRows = (listType.size() / 5);
                    }
                    gridViewAdapter = new GridViewAdapter(mContext, listType);
                    // Category taps go to the listener field held by the base adapter, not to
                    // MyListItemClick.
                    gridViewAdapter.setOnItemClickListener(this.onItemClickListener);
                    gridViewAdapter.setImgWH(40);
                    holder.gridView.setNumColumns(NumColumns);
                    holder.gridView.setAdapter(gridViewAdapter);

                    // Only the first cell is built and measured, so the height below assumes every
                    // cell is as tall as it. measure(0, 0) passes UNSPECIFIED specs, so the cell
                    // reports its natural size.
                    View listItem = gridViewAdapter.getView(0, null, holder.gridView);
                    listItem.measure(0, 0); //计算子项View 的宽高

                    ViewGroup.LayoutParams params = holder.gridView.getLayoutParams();
                    // Fixed height is cell height times rows plus 5 px, so every category row
                    // shows at full size. For example, 60 px cells and 2 rows give 125 px. The
                    // params are then set back so the new height is applied.
                    params.height = listItem.getMeasuredHeight() * NumRows + 5;//计算gridView的高度
                    holder.gridView.setLayoutParams(params); //设置布局高度
                } else {
                    holder.gridView.setVisibility(View.GONE);
                }


                // The category section is shown whenever the header list is non-empty, even when
                // both the banner and the grid were hidden above.
                holder.fenlei_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds one grid row from a slice of one or two product maps. The parameter shadows the
     * adapter's list field, so inside this method list means the slice, and index 0 is the left
     * cell and 1 the right.
     */
    private void initGrideData(final List<Object> list, ViewGrideHolder holder) {
        // Views that the branches below may hide are set visible first, because a recycled holder
        // still carries the state of the row it showed before.
        holder.shoLogo_1.setVisibility(View.VISIBLE);
        holder.shoLogo_2.setVisibility(View.VISIBLE);
        holder.yang_icon_text.setVisibility(View.VISIBLE);
        holder.yang_icon_text_1.setVisibility(View.VISIBLE);
        holder.search_result_left_layout.setVisibility(View.VISIBLE);
        // Each cell gets half the screen width in px, and the thumbnail size and share-icon offset
        // are derived from it.
        int image_w = ScreenTools.instance(mContext).getScreenWidth() / 2;
        // Both types default to 11 when a map's type value cannot be parsed.
        int type_1 = 11;
        int type_2 = 11;
        if (list.size() > 0) {
            // Two-product branch. The matching else handles the one-product case and binds only
            // the left cell.
            if (list.size() > 1) {
                if (list.size() > 0) {
                    // If either slot is not a HashMap, the bind ends here, which also skips the
                    // share-icon visibility block at the end of the method.
                    if (!(list.get(0) instanceof HashMap)) {
                        return;
                    }
                } else {
                    return;
                }
                if (list.size() > 1) {
                    if (!(list.get(1) instanceof HashMap)) {
                        return;
                    }
                } else {
                    return;
                }
                // String.valueOf turns a missing key into the text "null", which is why that
                // string is checked alongside isEmpty.
                String origin_id_1 = String.valueOf(((HashMap) list.get(0)).get("origin_id"));
                if (TextUtils.isEmpty(origin_id_1) || "null".equals(origin_id_1)) {
                    holder.search_result_left_layout.setVisibility(View.GONE);
                }
                String origin_id_2 = String.valueOf(((HashMap) list.get(1)).get("origin_id"));
                if (TextUtils.isEmpty(origin_id_2) || "null".equals(origin_id_2)) {
                    holder.search_result_right_layout.setVisibility(View.INVISIBLE);
                }

                // If reading either price throws, the rest of this block is skipped and the price
                // views keep their previous text.
                try {
                    String origin_price_1 = String.valueOf(((HashMap) list.get(0)).get("zk_final_price"));
                    if (!TextUtils.isEmpty(origin_price_1) && !"null".equals(origin_price_1)) {
                        holder.search_result_yj.setText("￥" + origin_price_1);
                    }
                    String origin_price_2 = String.valueOf(((HashMap) list.get(1)).get("zk_final_price"));
                    if (!TextUtils.isEmpty(origin_price_2) && !"null".equals(origin_price_2)) {
                        holder.search_result_yj_1.setText("￥" + origin_price_2);
                    }
                } catch (Exception e) {

                }

                // setFlags replaces the paint's whole flag set with the strike-through flag alone,
                // marking these values as former prices.
                holder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.search_result_yj_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Thumbnails are square with side image_w minus 15 dp. For example, image_w 540
                // and a margin_ of 45 px give 495 px sides.
                int margin_ = ScreenTools.instance(mContext).dip2px(15);
                RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(image_w - margin_,
                        image_w - margin_);
                holder.thumb_1.setLayoutParams(layoutParams_img);
                holder.thumb_2.setLayoutParams(layoutParams_img);

                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(10));
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .override(image_w,image_w);
                // In Glide, transform replaces the transformations set earlier, so
                // CenterCropRoundCornerTransform_top, not the RoundedCorners above, is what
                // applies to these images.
                options = options.transform(new CenterCropRoundCornerTransform_top(ScreenTools.instance(mContext).dip2px(10)));

                // An empty thumb makes the GlideUrl constructor throw, which leaves the model null
                // so Glide shows the fallback drawable. A missing key becomes the URL text "null",
                // whose load fails and shows the error drawable.
                GlideUrl glideUrl_1 = null;
                try {
                    String imageUrl_1 = String.valueOf(((HashMap) list.get(0)).get("thumb"));
                    LazyHeaders headers_1 = new LazyHeaders.Builder()
                            .build();
                    glideUrl_1 = new GlideUrl(imageUrl_1, headers_1);
                } catch (Exception e) {

                }
                GlideUrl glideUrl_2 = null;
                try {
                    String imageUrl_2 = String.valueOf(((HashMap) list.get(1)).get("thumb"));
                    LazyHeaders headers_2 = new LazyHeaders.Builder()
                            .build();
                    glideUrl_2 = new GlideUrl(imageUrl_2, headers_2);
                } catch (Exception e) {

                }
                // Memory caching is skipped, so each rebind decodes again, using the transformed
                // resource kept in the disk cache.
                Glide.with(mContext).load(glideUrl_1).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(options)
                        .skipMemoryCache(true).override(image_w, image_w)
                        .placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).
                        error(ImageUtils.getFailure_img(mContext,R.mipmap.default_img)).into(holder.thumb_1);

                Glide.with(mContext).load(glideUrl_2).override(image_w, image_w).apply(options).
                        placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).
                        error(ImageUtils.getFailure_img(mContext,R.mipmap.default_img)).into(holder.thumb_2);

                // type may arrive as a number such as 11.0 or as text, and parsing through Double
                // accepts both; for example, "31.0" gives 31. On failure the value stays at 11.
                try {
                    type_1 = Double.valueOf("" + ((HashMap) list.get(0)).get("type")).intValue();
                } catch (Exception e) {
                }
                try {
                    type_2 = Double.valueOf("" + ((HashMap) list.get(1)).get("type")).intValue();
                } catch (Exception e) {
                }

                // Types 41 and 51 show a discount (discount through RemoveZero plus 折) and hide
                // the info line. Every other type, 11 and 12 included, shows coupon_money plus 元券
                // and makes the info line visible.
                switch (type_1) {
                    case 11://淘宝
                        holder.search_result_quan.setText(((HashMap) list.get(0)).get("coupon_money") + "元券");
                        holder.search_result_yh.setVisibility(View.VISIBLE);
                        break;
                    case 12://淘宝
                        holder.search_result_quan.setText(((HashMap) list.get(0)).get("coupon_money") + "元券");
                        holder.search_result_yh.setVisibility(View.VISIBLE);
                        break;
                    case 51:
                    case 41:
                        holder.search_result_quan.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) list.get(0)).get("discount"))) + "折");
                        holder.search_result_yh.setVisibility(View.GONE);
                        break;
                    default:
                        holder.search_result_quan.setText(((HashMap) list.get(0)).get("coupon_money") + "元券");
                        holder.search_result_yh.setVisibility(View.VISIBLE);
                        break;
                }

                // Same mapping for the right cell. 11 and 12 fall to default here, which produces
                // the same text and visibility as their explicit cases on the left.
                switch (type_2) {
                    case 51:
                    case 41:
                        holder.search_result_quan_1.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) list.get(1)).get("discount"))) + "折");
                        holder.search_result_yh_1.setVisibility(View.GONE);
                        break;
                    default:
                        holder.search_result_quan_1.setText(((HashMap) list.get(1)).get("coupon_money") + "元券");
                        holder.search_result_yh_1.setVisibility(View.VISIBLE);
                        break;
                }

                //赋值

                int width_ = ScreenTools.instance(mContext).dip2px(45);
                int height_ = ScreenTools.instance(mContext).dip2px(15);
                // The share icon is 45 by 15 dp and pinned right, with a top margin of image_w
                // minus 15 dp minus 25 dp, so its top sits 25 dp short of the thumbnail side. One
                // params object serves both cells.
                RelativeLayout.LayoutParams share_iamge_auto_1_img = new RelativeLayout.LayoutParams(width_,
                        height_);
                share_iamge_auto_1_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                share_iamge_auto_1_img.setMargins(0, image_w - margin_ - ScreenTools.instance(mContext).dip2px(25), 0, 0);
                holder.share_iamge_auto_1.setLayoutParams(share_iamge_auto_1_img);
                holder.share_iamge_auto_2.setLayoutParams(share_iamge_auto_1_img);

                // The type is read again at tap time, defaulting to 11. The origin id is the
                // string captured at bind time.
                holder.share_iamge_auto_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type = 11;
                        try {
                            type = Double.valueOf("" + ((HashMap) list.get(0)).get("type")).intValue();
                        } catch (Exception e) {
                        }
                        AdapterUtils.startAutoShareDialog(mContext, origin_id_1, String.valueOf(type));
                    }
                });
                holder.share_iamge_auto_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type = 11;
                        try {
                            type = Double.valueOf("" + ((HashMap) list.get(1)).get("type")).intValue();
                        } catch (Exception e) {
                        }
                        AdapterUtils.startAutoShareDialog(mContext, origin_id_2, String.valueOf(type));
                    }
                });


                // In this branch both commissions are shown as they are, while the one-product
                // branch hides zero values.
                String yjsy1 = String.valueOf(((HashMap) list.get(0)).get("commission_money"));
                String yjsy2 = String.valueOf(((HashMap) list.get(1)).get("commission_money"));
                holder.search_result_yjsy.setText("预估赚￥" + yjsy1);//普通
                holder.search_result_yjsy.setVisibility(View.VISIBLE);
                holder.search_result_yjsy_1.setText("预估赚￥" + yjsy2);//普通
                String levelyjsy1 = String.valueOf(((HashMap) list.get(0)).get("level_commission_money"));
                String levelyjsy2 = String.valueOf(((HashMap) list.get(1)).get("level_commission_money"));

                // setShoFormLogo returns a drawable resource id, which is placed into the title
                // HTML as a decimal src.
                int shopLogoR1 = setShoFormLogo(type_1);
                int shopLogoR2 = setShoFormLogo(type_2);

                // The title HTML puts the store logo before the title as an img tag. The
                // ImageGetter parses src back to an int and draws that resource 14 dp square.
                String imgHref1 = "<div><img style='marginRight: 15px;padingBottom:3px;' src='" + shopLogoR1 + "'/>" + ((HashMap) list.get(0)).get("title")
                        + "</div>";
                holder.search_result_title.setText(Html.fromHtml(imgHref1, new Html.ImageGetter() {
                    // getDrawable(int, Theme) needs API 21, hence the annotation on the getter.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {

                        int src = Integer.parseInt(source);
                        Drawable drawable = mContext.getResources().getDrawable(src, null);
                        drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));

                        return drawable;
                    }
                }, null));

                String imgHref2 = "<div><img style='marginRight: 15px;padingBottom:3px;' src='" + shopLogoR2 + "'/>" + ((HashMap) list.get(1)).get("title")
                        + "</div>";
                holder.search_result_title_1.setText(Html.fromHtml(imgHref2, new Html.ImageGetter() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {

                        int src = Integer.parseInt(source);
                        Drawable drawable = mContext.getResources().getDrawable(src, null);
                        drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));

                        return drawable;
                    }
                }, null));


                String couponNum_1 = String.valueOf(((HashMap) list.get(0)).get("description"));
                String couponNum_2 = String.valueOf(((HashMap) list.get(1)).get("description"));
                holder.search_result_qhj.setText(String.valueOf(((HashMap) list.get(0)).get("coupon_price")));
                holder.search_result_qhj_1.setText(String.valueOf(((HashMap) list.get(1)).get("coupon_price")));
                // Across both switches the left info line ends as follows: 51 INVISIBLE, 41 GONE
                // (its sold text is still set), 61 INVISIBLE, and every other type visible with 已售
                // plus volume.
                switch (type_1) {
                    case 51:
                    case 61:
                        holder.search_result_yh.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        holder.search_result_yh.setText("已售:" + ((HashMap) list.get(0)).get("volume"));
                        break;
                }
                switch (type_2) {
                    case 51:
                    case 61:
                        holder.search_result_yh_1.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        holder.search_result_yh_1.setText("已售:" + ((HashMap) list.get(1)).get("volume"));
                        break;
                }
                // Store name lookup: the nested shop map's title comes first, then the adapter's
                // shopName, and otherwise the name and its layout are hidden. A missing shop map
                // throws inside the try, so shopName_ stays empty and the fallback applies.
                String shopName_ = "";
                try {
                    HashMap shopMap = (HashMap) ((HashMap) list.get(0)).get("shop");
                    shopName_ = String.valueOf(shopMap.get("title"));
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(shopName_)) {
                    holder.shopName_1.setText(shopName_);
                } else {
                    if (!TextUtils.isEmpty(shopName)) {
                        holder.shopName_1.setText(shopName);
                    } else {
                        holder.shopName_1.setVisibility(View.INVISIBLE);
                        holder.shopName_1_layout.setVisibility(View.INVISIBLE);
                    }

                }

                // Resets the shared variable so a name found for the left product cannot leak into
                // the right cell.
                shopName_ = "";
                try {
                    HashMap shopMap = (HashMap) ((HashMap) list.get(1)).get("shop");
                    shopName_ = String.valueOf(shopMap.get("title"));
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(shopName_)) {
                    holder.shopName_2.setText(shopName_);
                } else {
                    if (!TextUtils.isEmpty(shopName)) {
                        holder.shopName_2.setText(shopName);
                    } else {
                        holder.shopName_2.setVisibility(View.INVISIBLE);
                        holder.shopName_2_layout.setVisibility(View.INVISIBLE);
                    }
                }


                // Each cell opens details for its own map, using the type parsed at bind time.
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick(((HashMap) list.get(0)), type_1));
                holder.search_result_right_layout.setOnClickListener(new MyListItemClick(((HashMap) list.get(1)), type_2));
            } else {
                // One-product row, which occurs for the last row when the product count is odd.
                // Only the left cell is bound; onBindViewHolder has already made the right cell
                // INVISIBLE.
                if (list.size() > 0) {
                    if (!(list.get(0) instanceof HashMap)) {
                        return;
                    }
                } else {
                    return;
                }
                try {
                    type_1 = Double.valueOf("" + ((HashMap) list.get(0)).get("type")).intValue();
                } catch (Exception e) {
                }

                String origin_id_1 = String.valueOf(((HashMap) list.get(0)).get("origin_id"));
                if (TextUtils.isEmpty(origin_id_1) || "null".equals(origin_id_1)) {
                    holder.search_result_left_layout.setVisibility(View.GONE);
                }

                String origin_price_1 = String.valueOf(((HashMap) list.get(0)).get("zk_final_price"));
                if (!TextUtils.isEmpty(origin_price_1) && !"null".equals(origin_price_1)) {
                    holder.search_result_yj.setText("￥" + origin_price_1);
                }

                holder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Same square sizing as in the two-product branch, applied to the left thumbnail
                // only.
                int margin_ = ScreenTools.instance(mContext).dip2px(15);
                RelativeLayout.LayoutParams layoutParams_img = new RelativeLayout.LayoutParams(image_w - margin_,
                        image_w - margin_);
                holder.thumb_1.setLayoutParams(layoutParams_img);

                int width_ = ScreenTools.instance(mContext).dip2px(45);
                int height_ = ScreenTools.instance(mContext).dip2px(15);
                RelativeLayout.LayoutParams share_iamge_auto_1_img = new RelativeLayout.LayoutParams(width_,
                        height_);
                share_iamge_auto_1_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                share_iamge_auto_1_img.setMargins(0, image_w - margin_ - ScreenTools.instance(mContext).dip2px(25), 0, 0);
                holder.share_iamge_auto_1.setLayoutParams(share_iamge_auto_1_img);

                holder.share_iamge_auto_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type = 11;
                        try {
                            type = Double.valueOf("" + ((HashMap) list.get(0)).get("type")).intValue();
                        } catch (Exception e) {
                        }
                        AdapterUtils.startAutoShareDialog(mContext, origin_id_1, String.valueOf(type));
                    }
                });

                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(10));
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .override(image_w,image_w);
                // Uses the full CenterCropRoundCornerTransform here, unlike the top-only variant
                // in the two-product branch; it again replaces the RoundedCorners set above.
                options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(10)));

                GlideUrl glideUrl_1 = null;
                try {
                    String imageUrl_1 = String.valueOf(((HashMap) list.get(0)).get("thumb"));
                    LazyHeaders headers_1 = new LazyHeaders.Builder()
                            .build();
                    glideUrl_1 = new GlideUrl(imageUrl_1, headers_1);
                } catch (Exception e) {

                }

                Glide.with(mContext).load(glideUrl_1).apply(options).
                        override(image_w, image_w).
                        placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).
                        error(ImageUtils.getFailure_img(mContext,R.mipmap.default_img)).into(holder.thumb_1);

                switch (type_1) {
                    case 11://淘宝
                        holder.search_result_quan.setText(((HashMap) list.get(0)).get("coupon_money") + "元券");
                        holder.search_result_yh.setVisibility(View.VISIBLE);
                        break;
                    case 12://淘宝
                        holder.search_result_quan.setText(((HashMap) list.get(0)).get("coupon_money") + "元券");
                        holder.search_result_yh.setVisibility(View.VISIBLE);
                        break;
                    case 51:
                    case 41:
                        holder.search_result_quan.setText(PriceUtils.RemoveZero(String.valueOf(((HashMap) list.get(0)).get("discount"))) + "折");
                        holder.search_result_yh.setVisibility(View.GONE);
                        break;
                    default:
                        holder.search_result_quan.setText(((HashMap) list.get(0)).get("coupon_money") + "元券");
                        holder.search_result_yh.setVisibility(View.VISIBLE);
                        break;
                }
                //赋值
                String yjsy1 = String.valueOf(((HashMap) list.get(0)).get("commission_money"));
                // Commission is hidden when it is empty or written exactly as 0, 0.0 or 0.00.
                // Other spellings, such as 0.000, are still shown.
                if (!TextUtils.isEmpty(yjsy1) && !"0".equals(yjsy1) && !"0.0".equals(yjsy1) && !"0.00".equals(yjsy1)) {
                    holder.search_result_yjsy.setText("预估赚￥" + yjsy1);//普通
                    holder.search_result_yjsy.setVisibility(View.VISIBLE);
                } else {
                    holder.search_result_yjsy.setVisibility(View.GONE);
                }


                // Falls back to the taobao_icon resource if type cannot be parsed.
                int shopLogoR1 = R.mipmap.taobao_icon;
                try {
                    shopLogoR1 = setShoFormLogo(Double.valueOf("" + ((HashMap) list.get(0)).get("type")).intValue());
                } catch (Exception e) {
                    Log.e("=", "--------error------");
                }


                String imgHref1 = "<div><img style='marginRight: 15px;padingBottom:3px;' src='" + shopLogoR1 + "'/>" + ((HashMap) list.get(0)).get("title")
                        + "</div>";
                holder.search_result_title.setText(Html.fromHtml(imgHref1, new Html.ImageGetter() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {

                        int src = Integer.parseInt(source);
                        Drawable drawable = mContext.getResources().getDrawable(src, null);
                        drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));

                        return drawable;
                    }
                }, null));
                // type_1 is parsed again before the sold-count switch, with the same default of 11
                // kept on failure.
                try {
                    type_1 = Double.valueOf("" + ((HashMap) list.get(0)).get("type")).intValue();
                } catch (Exception e) {
                }

                holder.search_result_qhj.setText(String.valueOf(((HashMap) list.get(0)).get("coupon_price")));
                // Types 51 and 61 hide the sold count, and any other type writes 已售 plus volume
                // without changing visibility.
                switch (type_1) {
                    case 51:
                    case 61:
                        holder.search_result_yh.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        holder.search_result_yh.setText("已售:" + ((HashMap) list.get(0)).get("volume"));
                        break;
                }
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick(((HashMap) list.get(0)), type_1));
                String shopName_ = "";
                try {
                    HashMap shopMap = (HashMap) ((HashMap) list.get(0)).get("shop");
                    shopName_ = String.valueOf(shopMap.get("title"));
                } catch (Exception e) {
                }

                if (!TextUtils.isEmpty(shopName_)) {
                    holder.shopName_1.setText(shopName_);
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
        // Share icons show only when USER_CONFIG has FADAN_OPEN equal to "1" as text. A null
        // config, or any other value, hides both icons.
        if(AppApplication.USER_CONFIG != null) {
            if ("1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))) {
                holder.share_iamge_auto_1.setVisibility(View.VISIBLE);
                holder.share_iamge_auto_2.setVisibility(View.VISIBLE);
            } else {
                holder.share_iamge_auto_1.setVisibility(View.GONE);
                holder.share_iamge_auto_2.setVisibility(View.GONE);
            }
        }else {
            holder.share_iamge_auto_1.setVisibility(View.GONE);
            holder.share_iamge_auto_2.setVisibility(View.GONE);
        }


    }

    /**
     * Binds one list row, with position indexing list directly. A non-map element skips everything
     * except the two visibility calls at the end.
     */
    private void initListData(final int position, ViewListHolder holder) {
        // Marks the market price as a former price. setFlags replaces the whole paint flag set.
        holder.home_tuijian_sc_jiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (list.get(position) instanceof HashMap) {
            // A missing origin_id hides the row content. The VISIBLE branch is needed because a
            // recycled holder may have been hidden by an earlier row.
            final String origin_id = String.valueOf(((HashMap) list.get(position)).get("origin_id"));
            if (TextUtils.isEmpty(origin_id) || "null".equals(origin_id)) {
                holder.item_Layout.setVisibility(View.GONE);
            } else {
                holder.item_Layout.setVisibility(View.VISIBLE);
            }

            // Uses 3 dp corners and a fixed 300 by 300 px decode. The trailing transform replaces
            // the RoundedCorners given to bitmapTransform.
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .override(300, 300)
                    .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

            String imageUrl = String.valueOf(((HashMap) list.get(position)).get("thumb"));
            // No load is started for an empty or "null" thumb, so goodsLogo keeps whatever image
            // it showed last.
            if (!TextUtils.isEmpty(imageUrl) && !"null".equals(imageUrl)) {
                GlideUrl glideUrl = null;
                try {
                    glideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder().build());
                } catch (Exception e) {

                }
                Glide.with(mContext).load(glideUrl).apply(options).override(300, 300)
                        .placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).
                        error(ImageUtils.getFailure_img(mContext,R.mipmap.default_img)).into(holder.goodsLogo);
            }

            // First store-name pass. The lookup is repeated further down, and that second pass
            // decides the final text and visibility.
            String shopName_ = "";
            try {
                HashMap shopMap = (HashMap) ((HashMap) list.get(position)).get("shop");
                shopName_ = String.valueOf(shopMap.get("title"));
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(shopName_)) {
                holder.shopName.setText(shopName_);
            } else {
                if (!TextUtils.isEmpty(shopName)) {
                    holder.shopName.setText(shopName);
                } else {
                    holder.shopName.setVisibility(View.INVISIBLE);
                    holder.shopName_layout.setVisibility(View.INVISIBLE);
                }
            }

            // The type defaults to 0 here, not 11. A 0 reaches every default case, so the row
            // shows coupon text and opens ShopTaobaoInfoactivity on tap.
            int type = 0;
            try {
                type = Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();
            } catch (Exception e) {
            }
            int shopLogoR = setShoFormLogo(type);
            String imgHref = "<img src='" + shopLogoR + "'/>" + ((HashMap) list.get(position)).get("title");
            holder.goods_title.setText(Html.fromHtml(imgHref, new Html.ImageGetter() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public Drawable getDrawable(String source) {

                    int src = Integer.parseInt(source);
                    Drawable drawable = mContext.getResources().getDrawable(src, null);
                    drawable.setBounds(0, 0, ScreenTools.instance(mContext).dip2px(14), ScreenTools.instance(mContext).dip2px(14));

                    return drawable;
                }
            }, null));

            holder.home_tuijian_jiage.setText(((HashMap) list.get(position)).get("coupon_price") + " ");
            String zk_final_price = String.valueOf(((HashMap) list.get(position)).get("zk_final_price"));
            if (!TextUtils.isEmpty(zk_final_price) && !"null".equals(zk_final_price)) {
                holder.home_tuijian_sc_jiage.setText("￥" + zk_final_price);
            }
            // Across both switches the sold count ends as follows: 51 GONE, 41 GONE, 61 INVISIBLE,
            // and every other type VISIBLE with 已售 plus volume.
            switch (type) {
                case 51:
                case 61:
                    holder.good_yishou.setVisibility(View.INVISIBLE);
                    break;
                default:
                    holder.good_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume"));
                    holder.good_yishou.setVisibility(View.VISIBLE);
                    break;
            }
            switch (type) {
                case 51:
                case 41:
                    holder.good_yishou.setVisibility(View.GONE);
                    // Unlike the grid row, the discount is printed without RemoveZero.
                    holder.goods_coupon_money.setText(((HashMap) list.get(position)).get("discount") + "折");
                    break;
                default:
                    holder.goods_coupon_money.setText(((HashMap) list.get(position)).get("coupon_money") + "元券");
                    break;
            }

            String yuguzhuang = String.valueOf(((HashMap) list.get(position)).get("commission_money"));
            holder.yuguzhuang.setText("预估赚￥" + yuguzhuang);//普通
            String levelyuguzhuang = String.valueOf(((HashMap) list.get(position)).get("level_commission_money"));

            // Repeats the shop-name lookup, and this pass also restores VISIBLE when a title
            // exists. When the title and the fallback are both empty, only the name view is
            // hidden, not shopName_layout.
            String shop_title = "";
            try {
                HashMap shopMap = (HashMap) ((HashMap) list.get(position)).get("shop");
                shop_title = String.valueOf(shopMap.get("title"));
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(shop_title)) {
                holder.shopName.setText(shop_title);
                holder.shopName.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(shopName)) {
                    holder.shopName.setText(shopName);
                } else {
                    holder.shopName.setVisibility(View.INVISIBLE);
                }
            }

            holder.item_Layout.setOnClickListener(new MyListItemClick((HashMap) list.get(position), type));
            // At tap time the type is parsed again with default 0, and origin_id is the value
            // captured at bind time.
            holder.share_iamge_auto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int t = 0;
                    try {
                        t = Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();
                    } catch (Exception e) {
                    }
                    AdapterUtils.startAutoShareDialog(mContext, origin_id, String.valueOf(t));
                }
            });
            // Same FADAN_OPEN rule as the grid row: the icon shows only for the text "1".
            if(AppApplication.USER_CONFIG != null) {
                if ("1".equals(String.valueOf(AppApplication.USER_CONFIG.get("FADAN_OPEN")))) {
                    holder.share_iamge_auto.setVisibility(View.VISIBLE);
                } else {
                    holder.share_iamge_auto.setVisibility(View.GONE);
                }
            }else {
                holder.share_iamge_auto.setVisibility(View.GONE);
            }
        }
        // Runs for every element, map or not.
        holder.yang_icon_text.setVisibility(View.VISIBLE);
        holder.shoLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Per-product tap handler: keeps the product map and its parsed type, and opens the detail
     * activity matching that type.
     */
    class MyListItemClick implements View.OnClickListener {
        private HashMap goodInfo;
        private int type;

        public MyListItemClick(HashMap good, int type_) {
            goodInfo = good;
            type = type_;
        }

        @Override
        public void onClick(View v) {
            // Debounce: a tap within 1000 ms of the last accepted tap on any row is dropped. For
            // example, taps at 0, 600 and 1200 ms open details at 0 and 1200 only.
            long nowTime = System.currentTimeMillis();
            if (nowTime - mLastClickTime > 1000) {
                mLastClickTime = nowTime;
            } else {
                return;
            }
            Intent intent = new Intent();
            // Type codes choose the screen: 11 and 12 ShopTaobaoInfoactivity, 21
            // ShopJingDongInfoactivity, 31 ShopPddInfoactivity, 41 ShopWphInfoActivity, 51
            // ShopKaoLaInfoactivity, 61 ShopSuNingInfoactivity. Any other code also opens
            // ShopTaobaoInfoactivity.
            switch (type) {
                case 11://淘宝
                    intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                    break;
                case 12://淘宝
                    intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                    break;
                case 21://京东
                    intent.setClass(mContext, ShopJingDongInfoactivity.class);
                    break;
                case 31://拼多多
                    intent.setClass(mContext, ShopPddInfoactivity.class);
                    break;
                case 41://唯品会
                    intent.setClass(mContext, ShopWphInfoActivity.class);
                    break;
                case 51://考拉
                    intent.setClass(mContext, ShopKaoLaInfoactivity.class);
                    break;
                case 61://苏宁
                    intent.setClass(mContext, ShopSuNingInfoactivity.class);
                    break;
                default:
                    intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                    break;
            }
            // The whole product map is sent as the Serializable extra "good".
            intent.putExtra("good", goodInfo);
            mContext.startActivity(intent);
            // The cast requires mContext to be an Activity. A ShopTaobaoInfoactivity host finishes
            // itself after starting the next detail screen, while MainTabAcitivity and other hosts
            // stay open.
            if (((Activity) mContext instanceof MainTabAcitivity)) {
                return;
            } else {
                if ((mContext instanceof ShopTaobaoInfoactivity)) {
                    ((Activity) mContext).finish();
                }
            }
        }
    }

    /**
     * Caches the views of an item_shopinfo_layout row so initListData can bind them without
     * lookups.
     */
    class ViewListHolder extends RecyclerView.ViewHolder {
        public LinearLayout item_Layout;
        public ImageView goodsLogo;
        public ImageView form_shop_logo;
        public ImageView shoLogo;
        public ImageView goods_coupon_money_bg_row;//优惠券箭头图标
        public ImageView share_iamge_auto;
        public TextView goods_title;
        public TextView home_tuijian_jiage;//现价
        public TextView home_tuijian_sc_jiage;//市场价
        public TextView goods_coupon_money;//优惠券金额
        public TextView good_yishou;//已售
        public TextView yuguzhuang;//普通预估赚多少钱
        public TextView shopName;//店
        public LinearLayout goods_coupon_money_layout;
        public LinearLayout shopName_layout;
        public TextView yang_icon_text;

        public ViewListHolder(@NonNull View itemView) {
            super(itemView);
            item_Layout = (LinearLayout) itemView.findViewById(R.id.item_Layout);
            goodsLogo = (ImageView) itemView.findViewById(R.id.goodsLogo);
            shoLogo = (ImageView) itemView.findViewById(R.id.shoLogo);
            goods_coupon_money_bg_row = (ImageView) itemView.findViewById(R.id.goods_coupon_money_bg_row);//优惠券箭头图标
            goods_title = (TextView) itemView.findViewById(R.id.goods_title);
            form_shop_logo = (ImageView) itemView.findViewById(R.id.form_shop_logo);
            home_tuijian_jiage = (TextView) itemView.findViewById(R.id.home_tuijian_jiage);//现价
            home_tuijian_sc_jiage = (TextView) itemView.findViewById(R.id.home_tuijian_sc_jiage);//市场价
            goods_coupon_money = (TextView) itemView.findViewById(R.id.goods_coupon_money);//优惠券金额
            yuguzhuang = (TextView) itemView.findViewById(R.id.yuguzhuang);//普通预估赚多少钱
            shopName = (TextView) itemView.findViewById(R.id.shopName);//店铺名字
            good_yishou = (TextView) itemView.findViewById(R.id.good_yishou);//已售
            share_iamge_auto = (ImageView) itemView.findViewById(R.id.share_iamge_auto);

            goods_coupon_money_layout = (LinearLayout) itemView.findViewById(R.id.goods_coupon_money_layout);

            shopName_layout = (LinearLayout) itemView.findViewById(R.id.shopName_layout);

            yang_icon_text = (TextView)itemView.findViewById(R.id.yang_icon_text);

            // Sets the starting store-name visibility from isShowShopName at construction.
            // initListData can later change it for each row it binds.
            if(isShowShopName){
                shopName.setVisibility(View.VISIBLE);
            }else{
                shopName.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Caches both cells of a grid row. Pairs such as search_result_quan and search_result_quan_1
     * are left and right, while pairs such as thumb_1 and thumb_2 or shopName_1 and shopName_2 are
     * also left and right.
     */
    class ViewGrideHolder extends RecyclerView.ViewHolder {
        public ImageView thumb_1;//左侧商品图片
        public ImageView thumb_2;//右侧商品图片
        public ImageView share_iamge_auto_1;
        public ImageView share_iamge_auto_2;
        public ImageView search_result_quan_row;
        public ImageView search_result_quan_row_1;
        public ImageView shoLogo_1;
        public ImageView shoLogo_2;
        public ImageView shop_from;
        public ImageView shop_from_1;

        public RelativeLayout search_result_left_layout;//左侧商品整体
        public RelativeLayout search_result_right_layout;//右侧商品整体

        public TextView search_result_quan;//优惠券金额
        public TextView search_result_quan_1;//右侧优惠券金额

        public TextView search_result_qhj;//券后价
        public TextView search_result_qhj_1;

        public TextView search_result_yj;//原价
        public TextView search_result_yj_1;

        public TextView search_result_yh;//优惠信息
        public TextView search_result_yh_1;//优惠信息

        public TextView shopName_1;//店
        public TextView shopName_2;//店
        public TextView search_result_yjsy_1;//右侧预估收益
        public TextView search_result_yjsy;
        public TextView search_result_title;//左侧商品名称
        public TextView search_result_title_1;//右侧商品名称
        public LinearLayout shopName_1_layout;
        public LinearLayout shopName_2_layout;
        public TextView yang_icon_text;
        public TextView yang_icon_text_1;

        public ViewGrideHolder(@NonNull View itemView) {
            super(itemView);
            search_result_left_layout = (RelativeLayout) itemView.findViewById(R.id.search_result_left_layout);
            search_result_right_layout = (RelativeLayout) itemView.findViewById(R.id.search_result_right_layout);


            shopName_1_layout = (LinearLayout) itemView.findViewById(R.id.shopName_1_layout);
            shopName_2_layout = (LinearLayout) itemView.findViewById(R.id.shopName_2_layout);

            thumb_1 = (ImageView) itemView.findViewById(R.id.thumb_1);
            thumb_2 = (ImageView) itemView.findViewById(R.id.thumb_2);
            shoLogo_1 = (ImageView) itemView.findViewById(R.id.shoLogo_1);
            shoLogo_2 = (ImageView) itemView.findViewById(R.id.shoLogo_2);

            search_result_quan_row = (ImageView) itemView.findViewById(R.id.search_result_quan_row);
            search_result_quan_row_1 = (ImageView) itemView.findViewById(R.id.search_result_quan_row_1);
            shop_from = (ImageView) itemView.findViewById(R.id.shop_from);
            shop_from_1 = (ImageView) itemView.findViewById(R.id.shop_from_1);

            share_iamge_auto_1 = (ImageView) itemView.findViewById(R.id.share_iamge_auto_1);
            share_iamge_auto_2 = (ImageView) itemView.findViewById(R.id.share_iamge_auto_2);


            search_result_quan = (TextView) itemView.findViewById(R.id.search_result_quan);//优惠券金额
            search_result_quan_1 = (TextView) itemView.findViewById(R.id.search_result_quan_1);

            search_result_qhj = (TextView) itemView.findViewById(R.id.search_result_qhj);//券后价
            search_result_qhj_1 = (TextView) itemView.findViewById(R.id.search_result_qhj_1);

            search_result_yj = (TextView) itemView.findViewById(R.id.search_result_yj);//原价
            search_result_yj_1 = (TextView) itemView.findViewById(R.id.search_result_yj_1);

            search_result_yh = (TextView) itemView.findViewById(R.id.search_result_yh);//优惠信息
            search_result_yh_1 = (TextView) itemView.findViewById(R.id.search_result_yh_1);

            search_result_title = (TextView) itemView.findViewById(R.id.search_result_title);//左侧商品名称
            search_result_title_1 = (TextView) itemView.findViewById(R.id.search_result_title_1);//右侧商品名称

            shopName_1 = (TextView) itemView.findViewById(R.id.shopName_1);//左店
            shopName_2 = (TextView) itemView.findViewById(R.id.shopName_2);//右店
            search_result_yjsy_1 = (TextView) itemView.findViewById(R.id.search_result_yjsy_1);//普通预估赚多少钱
            search_result_yjsy = (TextView) itemView.findViewById(R.id.search_result_yjsy);//普通预估赚多少钱

            yang_icon_text = (TextView)itemView.findViewById(R.id.yang_icon_text);
            yang_icon_text_1 = (TextView)itemView.findViewById(R.id.yang_icon_text_1);

            // The else branch hides only the two layouts and leaves the name views' own visibility
            // as inflated.
            if(isShowShopName){
                shopName_1.setVisibility(View.VISIBLE);
                shopName_2.setVisibility(View.VISIBLE);
                shopName_1_layout.setVisibility(View.VISIBLE);
                shopName_2_layout.setVisibility(View.VISIBLE);
            }else{
                shopName_1_layout.setVisibility(View.INVISIBLE);
                shopName_2_layout.setVisibility(View.INVISIBLE);
            }


        }
    }


    /**
     * Header holder for the banner, the category grid and the section wrapping them, all filled by
     * initTopData.
     */
    class ViewTopHolder extends RecyclerView.ViewHolder {
        public BannerView bannerview;
        public GridView gridView;
        public LinearLayout fenlei_layout;

        public ViewTopHolder(@NonNull View itemView) {
            super(itemView);
            fenlei_layout = (LinearLayout) itemView.findViewById(R.id.fenlei_layout);
            bannerview = (BannerView) itemView.findViewById(R.id.bannerview);
            gridView = (GridView) itemView.findViewById(R.id.search_gridview);

        }
    }

    /**
     * Same views and binding as ViewListHolder. Being created for view type 3, it is recycled
     * separately from the type 1 holders.
     */
    class ProListHolder extends ViewListHolder {

        public ProListHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Same views and binding as ViewGrideHolder. Being created for view type 4, it is recycled
     * separately from the type 2 holders.
     */
    class ProGridListHolder extends ViewGrideHolder {

        public ProGridListHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
