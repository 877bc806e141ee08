/*
 * Adapts a flat list of search results for an Android list view. Entry 0 feeds a header row that
 * holds sort tabs, a banner and a category grid. Each later entry is an item map, shown one per
 * row in list mode or two per row in grid mode. getCount, getItemViewType and getView all switch
 * on the isGride flag, so setGride, which the header's layout switch calls, goes through
 * notifyDataSetChanged to keep them in step. Sort tabs and the sort popup report integer codes to
 * an OnSortLister, while item cells open a detail activity chosen by the item's type code through
 * MyListItemClick, debounced by one shared timestamp; the Context must be an Activity.
 */
package com.telmefen.swrj.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.component.BannerView;
import com.telmefen.swrj.app.component.model.BannerModel;
import com.telmefen.swrj.app.home.search.TopMiddlePopup;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果列表展示
 */
@Deprecated
public class SearchRsultListAdapter extends BaseAdapter {
    /**
     * Must be an Activity: the constructor, the keyboard hiding in OnSearchClick and the check
     * after a detail launch all cast it to one.
     */
    private Context mContext;
    /**
     * Raw backing list, read in place on every bind. Entry 0 is the header's data, a list whose
     * first element is the category list and second the banner image list; every later entry is
     * read as one item map. Changes made by the caller show after notifyDataSetChanged.
     */
    private ArrayList list;
    /**
     * Built once in the constructor and shared by every header bind, so its click listener
     * survives header recycling.
     */
    private TopMiddlePopup topMiddlePopup;

    private LayoutInflater mInflater;
    /**
     * Handed to the header's category grid in initTopData; result rows do not use it, they get
     * MyListItemClick instead.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    private OnSortLister onSortLister;
    /**
     * Last accepted tap time in milliseconds, shared by every MyListItemClick this adapter
     * creates, so the one-second debounce spans all rows and cells, not just one item.
     */
    private long mLastClickTime = 0;
    /**
     * Selects the row layout: false gives one item per row, true gives two per row after the
     * header. Changing it through setGride redraws the list so counts and row types agree.
     */
    private boolean isGride = false;
    /**
     * Read only when a header view is first inflated, so it takes effect if set before the list
     * first draws the header; a recycled header keeps the visibility it was given then.
     */
    private boolean showPaixu = true;

    /**
     * The cast to Activity throws ClassCastException for any other Context. The popup is sized to
     * the whole default display in pixels, taken from its DisplayMetrics.
     */
    public SearchRsultListAdapter(Context mContext, ArrayList list) {
        this.mContext = mContext;
        this.list = list;
        this.mInflater = LayoutInflater.from(mContext);

        // 初始化窗口

        DisplayMetrics dm = new DisplayMetrics();
        int popupWidth = 0;
        int popupHeight = 0;
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        popupWidth = dm.widthPixels;
        popupHeight = dm.heightPixels;

        // Popup choices go to the same OnSortLister as the header tabs, so the listener receives
        // the popup's type codes alongside the codes 1, 2, 4, 5, 7 and 8 sent by OnSearchClick.
        topMiddlePopup = new TopMiddlePopup(mContext, popupWidth, popupHeight, 3);
        topMiddlePopup.setClickListener(new TopMiddlePopup.OnpopupWindowClick() {
            @Override
            public void click(int type) {
                // The listener is read at click time, not at construction, so setOnSortLister may
                // be called after this constructor; with none set, popup choices are dropped.
                if (onSortLister != null) {
                    onSortLister.onsortclick(type);
                }
            }
        });
    }

    /**
     * 是否显示列表排序
     *
     * @param showPaixu
     */
    public void setShowPaixu(boolean showPaixu) {
        // Example: setShowPaixu(false) before the list appears hides the sort bar; calling it once
        // the header view exists changes nothing until a new header view is inflated.
        this.showPaixu = showPaixu;
    }

    /**
     * Receives every sort code from the header tabs and the popup; while it is null, the arrow
     * tabs neither change their arrows nor toggle their stored direction.
     */
    public void setOnSortLister(OnSortLister onSortLister) {
        this.onSortLister = onSortLister;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 获得是否以九格展示
     *
     * @return
     */
    public boolean isGride() {
        return isGride;
    }

    //全局参数调整
    public void setGride(boolean isGride) {
        // notifyDataSetChanged makes the list ask getCount and getItemViewType again, so the row
        // count and the row layouts switch together. Example with 5 entries: list mode gives 5
        // rows, grid mode gives 3.
        this.isGride = isGride;
        SearchRsultListAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // In grid mode the header row comes first, then each row holds two of the items after
        // entry 0. With 5 entries it gives 5/2 + 1 = 3 rows; with 4 it gives 3 too. A list of 0
        // or 1 entries, or list mode, returns the plain size.
        int count = list.size() > 1 && isGride ? list.size() / 2 + 1 : list.size();
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Position 0 is the header, type 0, in both modes; other rows are 1 in list mode and 2 in grid
     * mode. The list recycles a view only into a row of the same type, which is what lets getView
     * read the matching holder back from the tag.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else
            return isGride ? 2 : 1;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0, 1 and 2); a smaller
     * count would let the list hand a view of the wrong kind back to getView.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }


    /**
     * Inflates the layout for the row's type on first use and stores its holder as a keyed tag,
     * otherwise takes the holder from the recycled view, then binds through initTopData,
     * initListData or initGrideData. The pair slice is computed for every row, but only grid rows
     * use it.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        int TYPE = getItemViewType(position);

        // Default for rows where the slice below fails, such as position 0 where the start index
        // is -1; header and list rows never read it.
        List subList = list;
        try {
            // This takes the pair of items shown by this row: indices position*2-1 and position*2,
            // as entry 0 is the header's, cut to one item when only one remains. With 4 entries,
            // row 2 takes subList(3, 4), a single item. If the start index is out of range,
            // subList throws, and subList stays as the whole list.
            subList = list.subList(position * 2 - 1, position * 2 - 1 + (list.size() - position * 2 + 1 >= 2 ? 2 : list.size() - position * 2 + 1));
        } catch (Exception e) {
            // A failed slice is only logged; the row still binds, with subList left as the whole
            // list.
            Log.i("------------", "计算网格错误");
        }


        // Only the holder that matches TYPE is filled in; the other two stay null and are not read
        // for this row.
        ViewListHolder holder = null;
        ViewTopHolder topHolder = null;
        ViewGrideHolder grideholder = null;
        // A null view means the list has no recycled view of this type, so the layout for TYPE is
        // inflated and its children looked up once.
        if (view == null) {
            if (TYPE == 0) {
                topHolder = new ViewTopHolder();
                view = mInflater.inflate(R.layout.serarch_top_layout, null);
                topHolder.search_result_zh_layout = (LinearLayout) view.findViewById(R.id.search_result_zh_layout);
                topHolder.search_result_yjbl_layout = (LinearLayout) view.findViewById(R.id.search_result_yjbl_layout);
                topHolder.search_result_qhj_layout = (LinearLayout) view.findViewById(R.id.search_result_qhj_layout);
                topHolder.search_result_xl_layout = (LinearLayout) view.findViewById(R.id.search_result_xl_layout);
                topHolder.search_result_chenged_layout = (LinearLayout) view.findViewById(R.id.search_result_chenged_layout);

                topHolder.search_result_zh_text = (TextView) view.findViewById(R.id.search_result_zh_text);
                topHolder.search_result_yjbl_txt = (TextView) view.findViewById(R.id.search_result_yjbl_txt);
                topHolder.search_result_qhj_txt = (TextView) view.findViewById(R.id.search_result_qhj_txt);
                topHolder.search_result_xl_txt = (TextView) view.findViewById(R.id.search_result_xl_txt);

                topHolder.search_result_zh_img = (ImageView) view.findViewById(R.id.search_result_zh_img);
                topHolder.search_result_chenged_img = (ImageView) view.findViewById(R.id.search_result_chenged_img);

                topHolder.fenlei_layout = (LinearLayout) view.findViewById(R.id.fenlei_layout);
                topHolder.bannerview = (BannerView) view.findViewById(R.id.bannerview);
                topHolder.gridView = (GridView) view.findViewById(R.id.search_gridview);

                topHolder.paixu_layout = (LinearLayout) view.findViewById(R.id.paixu_layout_1);

                topHolder.yongjin_1 = (ImageView) view.findViewById(R.id.yongjin_1);
                topHolder.yongjin_2 = (ImageView) view.findViewById(R.id.yongjin_2);
                topHolder.youhuiquan_1 = (ImageView) view.findViewById(R.id.youhuiquan_1);
                topHolder.youhuiquan_2 = (ImageView) view.findViewById(R.id.youhuiquan_2);
                topHolder.xiaoliang_1 = (ImageView) view.findViewById(R.id.xiaoliang_1);
                topHolder.xiaoliang_2 = (ImageView) view.findViewById(R.id.xiaoliang_2);


                // Applied only here, at inflation; later binds of a recycled header do not revisit
                // it.
                if (showPaixu) {
                    topHolder.paixu_layout.setVisibility(View.VISIBLE);
                } else {
                    topHolder.paixu_layout.setVisibility(View.GONE);
                }

                // Keyed tags need an application resource id; the layout id serves as the key, and
                // each row kind uses its own key so a lookup returns its own holder type.
                view.setTag(R.layout.serarch_top_layout, topHolder);


            } else if (TYPE == 1) {
                holder = new ViewListHolder();
                view = mInflater.inflate(R.layout.serachresult_layout_item_list, null);

                holder.home_tuijian_sc_jiage = (TextView) view.findViewById(R.id.home_tuijian_sc_jiage);
                holder.goodsLogo = (ImageView) view.findViewById(R.id.goodsLogo);
                holder.form_shop_logo = (ImageView) view.findViewById(R.id.form_shop_logo);
                holder.goods_title = (TextView) view.findViewById(R.id.goods_title);
                holder.home_tuijian_jiage = (TextView) view.findViewById(R.id.home_tuijian_jiage);
                holder.good_yishou = (TextView) view.findViewById(R.id.good_yishou);
                holder.goods_share_zhuan = (TextView) view.findViewById(R.id.goods_share_zhuan);
                holder.goods_coupon_money = (TextView) view.findViewById(R.id.goods_coupon_money);
                holder.shengjizhuang = (TextView) view.findViewById(R.id.shengjizhuang);
                holder.yuguzhuang = (TextView) view.findViewById(R.id.yuguzhuang);
                holder.search_result_miaoshu = (TextView) view.findViewById(R.id.search_result_miaoshu);

                holder.item_Layout = (LinearLayout) view.findViewById(R.id.item_Layout);


                view.setTag(R.layout.serachresult_layout_item_list, holder);


            } else if (TYPE == 2) {
                // Grid rows use their own layout with a left and a right cell, each carrying a
                // full set of item views, fetched here into paired fields.
                grideholder = new ViewGrideHolder();
                view = mInflater.inflate(R.layout.serachresult_layout_item_gride, null);
                grideholder.search_result_left_layout = (LinearLayout) view.findViewById(R.id.search_result_left_layout);
                grideholder.search_result_right_layout = (LinearLayout) view.findViewById(R.id.search_result_right_layout);

                grideholder.search_result_yj = (TextView) view.findViewById(R.id.search_result_yj);
                grideholder.search_result_yj_1 = (TextView) view.findViewById(R.id.search_result_yj_1);

                grideholder.thumb_1 = (ImageView) view.findViewById(R.id.thumb_1);
                grideholder.thumb_2 = (ImageView) view.findViewById(R.id.thumb_2);


                grideholder.search_result_quan = (TextView) view.findViewById(R.id.search_result_quan);
                grideholder.search_result_quan_1 = (TextView) view.findViewById(R.id.search_result_quan_1);
                grideholder.search_result_logo_fxz = (TextView) view.findViewById(R.id.search_result_logo_fxz);
                grideholder.search_result_logo_fxz_1 = (TextView) view.findViewById(R.id.search_result_logo_fxz_1);
                grideholder.search_result_yjsy = (TextView) view.findViewById(R.id.search_result_yjsy);
                grideholder.search_result_yjsy_1 = (TextView) view.findViewById(R.id.search_result_yjsy_1);

                grideholder.shop_from = (ImageView) view.findViewById(R.id.shop_from);
                grideholder.shop_from_1 = (ImageView) view.findViewById(R.id.shop_from_1);
                grideholder.search_result_title = (TextView) view.findViewById(R.id.search_result_title);
                grideholder.search_result_title_1 = (TextView) view.findViewById(R.id.search_result_title_1);
                grideholder.search_result_miaoshu = (TextView) view.findViewById(R.id.search_result_miaoshu);
                grideholder.search_result_miaoshu_1 = (TextView) view.findViewById(R.id.search_result_miaoshu_1);
                grideholder.search_result_qhj = (TextView) view.findViewById(R.id.search_result_qhj);
                grideholder.search_result_qhj_1 = (TextView) view.findViewById(R.id.search_result_qhj_1);
                grideholder.search_result_yh = (TextView) view.findViewById(R.id.search_result_yh);
                grideholder.search_result_yh_1 = (TextView) view.findViewById(R.id.search_result_yh_1);

                // The right cell is hidden with INVISIBLE, not GONE, so it still takes its space
                // and a lone left item keeps the width of a grid cell. initGrideData sets it again
                // each time a row is bound.
                if (subList.size() > 0) {
                    if (subList.size() > 1) {
                        grideholder.search_result_right_layout.setVisibility(View.VISIBLE);
                    } else {
                        grideholder.search_result_right_layout.setVisibility(View.INVISIBLE);
                    }
                }

                view.setTag(R.layout.serachresult_layout_item_gride, grideholder);

            }

        } else {

            // These casts rely on the view-type contract: a recycled view always comes from a row
            // of the same type, so the tag under that key holds the matching holder.
            if (TYPE == 0) {
                topHolder = (ViewTopHolder) view.getTag(R.layout.serarch_top_layout);
            } else if (TYPE == 1) {
                holder = (ViewListHolder) view.getTag(R.layout.serachresult_layout_item_list);
            } else if (TYPE == 2) {
                grideholder = (ViewGrideHolder) view.getTag(R.layout.serachresult_layout_item_gride);
            }


        }

        //初始列表数据
        if (TYPE == 0) {
            // Runs on every getView call for position 0, so the tab listeners and the category
            // adapter are rebuilt each time the header is bound again.
            initTopData(topHolder);
        } else if (TYPE == 1) {
            // List mode reads list.get(position) directly: row 1 is entry 1, since entry 0 belongs
            // to the header.
            initListData(position, holder);
        } else if (TYPE == 2) {
            // Example with 5 entries in grid mode: row 1 gets entries 1 and 2, row 2 gets entries
            // 3 and 4.
            initGrideData(subList, position, grideholder);
        }


        return view;
    }


    /**
     * 初始化商品列表
     *
     * @param subList
     * @param position
     * @param holder
     */
    private void initGrideData(List subList, int position, ViewGrideHolder holder) {
        //第一个商品展示
        if (subList.size() > 0) {
            //第二个商品
            if (subList.size() > 1) {
                // Two items: both cells are filled from subList entries 0 and 1, and the right
                // cell is made visible again because a recycled row may have hidden it for a lone
                // item.
                holder.search_result_right_layout.setVisibility(View.VISIBLE);
                holder.search_result_yj.setText("￥" + ((HashMap) subList.get(0)).get("zk_final_price"));
                holder.search_result_yj_1.setText("￥" + ((HashMap) subList.get(1)).get("zk_final_price"));
                // Set on each bind, so the original price in both cells is struck through whether
                // the view is new or recycled.
                holder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.search_result_yj_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                Glide.with(mContext)
                        .load(String.valueOf(((HashMap) subList.get(0)).get("thumb")))
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_1);
                Glide.with(mContext)
                        .load(String.valueOf(((HashMap) subList.get(1)).get("thumb")))
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_2);


                // Corner radius is 3 dp converted to pixels for the current screen, and the same
                // options go to both cells. RESOURCE disk caching stores the transformed image,
                // and the memory cache stays in use.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
                RequestOptions options =
                        RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
                                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));


                // Each stays null when GlideUrl rejects the string, for example an empty one, and
                // Glide then shows the fallback drawable for that cell. A missing thumb becomes
                // the text null, which GlideUrl accepts, and its load then ends on the error
                // drawable.
                GlideUrl glideUrl_=null;
                GlideUrl glideUrl_1 =null;

                try {
                    glideUrl_ = new GlideUrl(String.valueOf(((HashMap) subList.get(0)).get("thumb")),
                            new LazyHeaders.Builder()
                                    .build()
                    );

                } catch (Exception error) {

                }

                try {
                    glideUrl_1 = new GlideUrl(String.valueOf(((HashMap) subList.get(1)).get("thumb")),
                            new LazyHeaders.Builder()
                                    .build()
                    );

                } catch (Exception error) {

                }



                Glide.with(mContext)
                        .load(glideUrl_)
                        .apply(options)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_1);
                Glide.with(mContext)
                        .load(glideUrl_1)
                        .apply(options)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_2);

                // String concatenation turns a missing key into the text null, so these labels do
                // not throw on absent data; the same holds for the other joined fields below.
                holder.search_result_quan.setText(((HashMap) subList.get(0)).get("coupon_money") + "元券");
                holder.search_result_quan_1.setText(((HashMap) subList.get(1)).get("coupon_money") + "元券");
                holder.search_result_yjsy.setText("预估收益￥" + ((HashMap) subList.get(0)).get("commission_money"));
                holder.search_result_yjsy_1.setText("预估收益￥" + ((HashMap) subList.get(1)).get("commission_money"));
                holder.search_result_logo_fxz.setText("分享赚:" + ((HashMap) subList.get(0)).get("commission_money"));
                holder.search_result_logo_fxz_1.setText("分享赚:" + ((HashMap) subList.get(1)).get("commission_money"));

                //来源形式
                int type = 11;
                // Both start at 11, so if parsing fails the click handler still gets code 11. Both
                // parses share one try: if the left item's type fails, the right keeps 11 and
                // neither logo is updated.
                int type_1 = 11;
                try {
                    // Going through Double accepts whole and decimal text alike: "21" and "21.0"
                    // both give 21. A missing key yields the text null, which throws
                    // NumberFormatException and lands in the catch.
                    type = Double.valueOf("" + ((HashMap) subList.get(0)).get("type")).intValue();
                    setShoFormLogo(type, holder.shop_from);
                    type_1 = Double.valueOf("" + ((HashMap) subList.get(1)).get("type")).intValue();
                    setShoFormLogo(type_1, holder.shop_from_1);
                } catch (Exception e) {
                    Log.e("=", "--------error------");
                }


                holder.search_result_title.setText(String.valueOf(((HashMap) subList.get(0)).get("title")));
                holder.search_result_title_1.setText(String.valueOf(((HashMap) subList.get(1)).get("title")));
                String str_1 = String.valueOf(((HashMap) subList.get(0)).get("description"));
                String str_2 = String.valueOf(((HashMap) subList.get(1)).get("description"));
                // String.valueOf turns a missing value into "null", so that text is skipped as
                // well. Here the description is then cleared, so a recycled view does not keep
                // the text of an earlier item.
                if (!TextUtils.isEmpty(str_1) && !"null".equals(str_1)) {
                    holder.search_result_miaoshu.setText(str_1);
                } else {
                    holder.search_result_miaoshu.setText("");
                }

                if (!TextUtils.isEmpty(str_2) && !"null".equals(str_2)) {
                    holder.search_result_miaoshu_1.setText(str_2);
                } else {
                    holder.search_result_miaoshu_1.setText("");
                }

                holder.search_result_qhj.setText(String.valueOf(((HashMap) subList.get(0)).get("coupon_price")));
                holder.search_result_qhj_1.setText(String.valueOf(((HashMap) subList.get(1)).get("coupon_price")));
                holder.search_result_yh.setText("已售:" + ((HashMap) subList.get(0)).get("volume"));
                holder.search_result_yh_1.setText("已售:" + ((HashMap) subList.get(1)).get("volume"));


                // Listeners are replaced on every bind, so a recycled row opens the items it now
                // shows, each with its own parsed type.
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap) subList.get(0), type));
                holder.search_result_right_layout.setOnClickListener(new MyListItemClick((HashMap) subList.get(1), type_1));


            }else{

                // One item left: the last grid row when the number of items after the header is
                // odd, e.g. 4 entries give entries 1 and 2, then entry 3 alone. The right cell
                // stays INVISIBLE so the left keeps its half width, and only left-cell views are
                // bound.
                holder.search_result_right_layout.setVisibility(View.INVISIBLE);
                holder.search_result_yj.setText("￥" + ((HashMap) subList.get(0)).get("zk_final_price"));
                holder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // Same 3 dp rounded options as the two-item branch.
                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
                RequestOptions options =
                        RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
                                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

                GlideUrl glideUrl_=null;
                try {
                    glideUrl_ = new GlideUrl(String.valueOf(((HashMap) subList.get(0)).get("thumb")),
                            new LazyHeaders.Builder()
                                    .build()
                    );

                } catch (Exception error) {

                }

                Glide.with(mContext)
                        .load(glideUrl_)
                        .apply(options)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.thumb_1);
                holder.search_result_quan.setText(((HashMap) subList.get(0)).get("coupon_money") + "元券");
                holder.search_result_yjsy.setText("预估收益￥" + ((HashMap) subList.get(0)).get("commission_money"));

                //来源形式
                int type = 11;
                // Only the left item's type is parsed; on failure it stays 11 and the logo is not
                // updated.
                try {
                    type = Double.valueOf("" + ((HashMap) subList.get(0)).get("type")).intValue();
                    setShoFormLogo(type, holder.shop_from);

                } catch (Exception e) {
                    Log.e("=", "--------error------");
                }


                holder.search_result_title.setText(String.valueOf(((HashMap) subList.get(0)).get("title")));
                String str_1 = String.valueOf(((HashMap) subList.get(0)).get("description"));
                if (!TextUtils.isEmpty(str_1) && !"null".equals(str_1)) {
                    holder.search_result_miaoshu.setText(str_1);
                }
                holder.search_result_qhj.setText(String.valueOf(((HashMap) subList.get(0)).get("coupon_price")));

                holder.search_result_yh.setText("已售:" + ((HashMap) subList.get(0)).get("volume"));
                holder.search_result_logo_fxz.setText("分享赚:" + ((HashMap) subList.get(0)).get("commission_money"));
                // Only the left cell gets a new listener; the right cell is INVISIBLE, and an
                // invisible view receives no touch events.
                holder.search_result_left_layout.setOnClickListener(new MyListItemClick((HashMap) subList.get(0), type));

            }
        }
    }

    /**
     * Click handler for the header's sort tabs and layout switch. Each arrow tab keeps its
     * direction as a String tag on its first arrow ImageView; that view belongs to the recycled
     * header, so the state lasts across rebinds and across the new handlers made on each bind.
     */
    class OnSearchClick implements View.OnClickListener {
        private ViewTopHolder topHolder;

        public OnSearchClick(ViewTopHolder topHolder) {
            this.topHolder = topHolder;
        }

        @Override
        public void onClick(View view) {

            // Dispatches on the tapped view's id; each sort tab first resets every tab through
            // setTabBgDef, so only the tapped one ends up highlighted.
            switch (view.getId()) {
                case R.id.search_result_zh_layout:
                    setTabBgDef();
                    topHolder.search_result_zh_text.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_on));
                    topHolder.search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);


                    // peekDecorView returns null when the window has no decor yet, and then the
                    // keyboard is left alone. The token comes from the tapped view, which sits in
                    // the same window.
                    final View view2 = ((Activity) mContext).getWindow().peekDecorView();
                    if (view2 != null) {
                        InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // The popup anchors to the sort bar; the choice made in it comes back through
                    // the constructor's listener as an onsortclick call.
                    topMiddlePopup.show(topHolder.paixu_layout);

                    break;
                case R.id.search_result_yjbl_layout:
                    setTabBgDef();


                    if (onSortLister != null) {
                        // Toggle cycle: any tag other than "0", including none, sends 8 with the
                        // up arrow orange and stores "0"; the next tap sees "0", sends 5 with the
                        // down arrow orange and stores "1"; the tap after that sends 8 again.
                        if ("0".equals(topHolder.yongjin_1.getTag())) {

                            topHolder.yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            topHolder.yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);

                            onSortLister.onsortclick(5);

                            topHolder.yongjin_1.setTag("1");
                        } else {
                            topHolder.yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            topHolder.yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(8);
                            topHolder.yongjin_1.setTag("0");
                        }
                    }


                    // The label color is set even with no listener, while the arrows and the tag
                    // change only when a listener exists.
                    topHolder.search_result_yjbl_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_on));


                    break;
                case R.id.search_result_qhj_layout:
                    setTabBgDef();

                    if (onSortLister != null) {
                        // When the tag is not "0", it sends 2 with the down arrow orange and
                        // stores "0"; the next tap sees "0", sends 1 with the up arrow orange and
                        // stores "1", and so on alternately.
                        if ("0".equals(topHolder.youhuiquan_1.getTag())) {

                            topHolder.youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            topHolder.youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);

                            onSortLister.onsortclick(1);

                            topHolder.youhuiquan_1.setTag("1");
                        } else {

                            topHolder.youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            topHolder.youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(2);
                            topHolder.youhuiquan_1.setTag("0");
                        }
                    }

                    topHolder.search_result_qhj_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_on));

                    break;

                case R.id.search_result_xl_layout:

                    setTabBgDef();
                    if (onSortLister != null) {
                        // Same alternation: a tag other than "0" sends 4 with the down arrow
                        // orange, and "0" sends 7 with the up arrow orange. Here the tag is stored
                        // before the listener call rather than after.
                        if ("0".equals(topHolder.xiaoliang_1.getTag())) {

                            topHolder.xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            topHolder.xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            topHolder.xiaoliang_1.setTag("1");
                            onSortLister.onsortclick(7);
                        } else {

                            topHolder.xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            topHolder.xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            topHolder.xiaoliang_1.setTag("0");
                            onSortLister.onsortclick(4);
                        }
                    }

                    topHolder.search_result_xl_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_on));


                    break;
                // The layout switch skips setTabBgDef, so the current sort highlight stays.
                // setGride triggers notifyDataSetChanged, so the row count and row layouts change
                // on the next layout pass.
                case R.id.search_result_chenged_layout:


                    if (isGride) {

                        setGride(false);
                        topHolder.search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    } else {
                        setGride(true);
                        topHolder.search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }


                    break;

            }


        }

        /**
         * Returns all four tab labels to the off color and every arrow to gray without touching
         * the stored direction tags, so a tab resumes its toggle where it left off.
         */
        public void setTabBgDef() {
            topHolder.search_result_zh_text.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_off));
            topHolder.search_result_yjbl_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_off));
            topHolder.search_result_qhj_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_off));
            topHolder.search_result_xl_txt.setTextColor(mContext.getResources().getColor(R.color.searchResultTabColor_off));

            topHolder.search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downgray);

            topHolder.yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            topHolder.yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            topHolder.youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            topHolder.youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);

            topHolder.xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            topHolder.xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        }
    }

    /**
     * 设置来源平台图标
     *
     * @param type
     * @param imageView
     */
    public void setShoFormLogo(int type, ImageView imageView) {

        // Maps the numeric source type to one of four icons; 11 and every code not listed share
        // one icon, so a row whose type failed to parse, such as a list row left at 0, still shows
        // a logo.
        switch (type) {
            case 11://淘宝

                imageView.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12://天猫
                imageView.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21://京东
                imageView.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31://拼多多
                imageView.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                imageView.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }


    /**
     * 外部排序监听
     */
    public interface OnSortLister {

        /**
         * 排序类型
         * @param type
         */
        public void onsortclick(int type);
    }

    /**
     * 初始化标题数据
     *
     * @param topHolder
     */
    private void initTopData(ViewTopHolder topHolder) {
        // A new OnSearchClick is made for each tab on every bind, all sharing this holder. The
        // banner and category views are filled only when entry 0 is an ArrayList; otherwise the
        // header shows its sort bar and those views are left as they are.
        topHolder.search_result_zh_layout.setOnClickListener(new OnSearchClick(topHolder));
        topHolder.search_result_yjbl_layout.setOnClickListener(new OnSearchClick(topHolder));
        topHolder.search_result_qhj_layout.setOnClickListener(new OnSearchClick(topHolder));
        topHolder.search_result_xl_layout.setOnClickListener(new OnSearchClick(topHolder));
        topHolder.search_result_chenged_layout.setOnClickListener(new OnSearchClick(topHolder));


        // 获得banner图片与分类
        if (list.get(0) instanceof ArrayList) {
            ArrayList data = (ArrayList) list.get(0);
            if (data.size() > 0) {
                // Expects index 0 of the header data to be the category list and index 1 the
                // banner image list; both must be ArrayLists.
                ArrayList category = (ArrayList) data.get(0);//分类
                ArrayList imgs = (ArrayList) data.get(1);//banner
                if (imgs.size() > 0) {

                    // Banner errors are caught and dropped, so on an exception the banner keeps
                    // its previous visibility and the header still renders.
                    try {

                        BannerModel bannerModel = new BannerModel();
                        bannerModel.setRoundcorners(0);
                        bannerModel.setImgs(imgs);
                        bannerModel.setStyle("2");

                        // The banner is shown only after updateView returns; its inner layout is
                        // then fixed at 180 dp high with no padding.
                        topHolder.bannerview.updateView(bannerModel);
                        topHolder.bannerview.setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(mContext).dip2px(180));
                        topHolder.bannerview.banner_layout.setLayoutParams(layoutParams);
                        topHolder.bannerview.banner_layout.setPadding(0, 0, 0, 0);

                    } catch (Exception error) {


                    }
                } else {
                    topHolder.bannerview.setVisibility(View.GONE);
                }

                //分类
                if (category.size() > 0) {
                    //网格显式

                    int numColumns = 5;//总列数
                    // numRows is the ceiling of count/5: 7 categories leave remainder 2, giving
                    // 7/5+1 = 2 rows; 10 leave remainder 0, giving exactly 2 rows.
                    int numRows = 1;//总行数
                    int numRemainder = category.size() % 5;
                    numRows = numRemainder > 0 ? category.size() / numColumns + 1 : category.size() / numColumns;


                    // The category grid uses the adapter-level item listener, so category taps
                    // reach whoever called setOnItemClickListener.
                    topHolder.gridView.setOnItemClickListener(onItemClickListener);
                    GridViewAdapter adapter = new GridViewAdapter(mContext, category);
                    adapter.setImgWH(40);
                    topHolder.gridView.setNumColumns(numColumns);
                    topHolder.gridView.setAdapter(adapter);

                    //gridview高度
                    View hight = adapter.getView(0, null, topHolder.gridView);
                    // measure(0, 0) passes MeasureSpec UNSPECIFIED for both axes, giving the first
                    // cell's natural height, and every cell is taken to be that tall. Example: a
                    // 70 px cell and 2 rows give 70*2+5 = 145 px.
                    hight.measure(0, 0);
                    ViewGroup.LayoutParams params = topHolder.gridView.getLayoutParams();
                    // The explicit height lets every category row show inside the header row
                    // without the grid scrolling on its own.
                    params.height = hight.getMeasuredHeight() * numRows + 5;
                    topHolder.gridView.setLayoutParams(params);
                } else {
                    // With no categories the grid is removed from the layout and takes no space.
                    topHolder.gridView.setVisibility(View.GONE);
                }
                // The category area is shown whenever the header data list is non-empty, even when
                // the banner and the grid are both hidden.
                topHolder.fenlei_layout.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * 初始化列表商品格式数据
     *
     * @param position
     * @param holder
     */
    private void initListData(int position, ViewListHolder holder) {

        // Binds one list-mode row from list.get(position); an entry that is not a HashMap leaves
        // the row's views as they were. The strike-through on the market price is applied before
        // that check, on every bind.
        holder.home_tuijian_sc_jiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (list.get(position) instanceof HashMap) {
            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));
            RequestOptions options =
                    RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
                            .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

            // String.valueOf turns a missing thumb into the text null, which is skipped here along
            // with empty text, so no image load starts for it.
            String photo = String.valueOf(((HashMap) list.get(position)).get("thumb"));
            if (!TextUtils.isEmpty(photo) && !"null".equals(photo)) {

                GlideUrl glideUrl_=null;
                try {
                    glideUrl_ = new GlideUrl(photo,
                            new LazyHeaders.Builder()
                                    .build()
                    );

                } catch (Exception error) {

                }


                Glide.with(mContext)
                        .load(glideUrl_)
                        .apply(options)
                        .placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img))
                        .into(holder.goodsLogo);
            }

            //来源形式
            int type = 0;
            // Stays 0 if parsing fails; setShoFormLogo and MyListItemClick both handle 0 through
            // their default branches.
            try {
                // Parsing through Double accepts decimal text such as "31.0", and intValue then
                // truncates it to 31.
                type = Double.valueOf(String.valueOf(((HashMap) list.get(position)).get("type"))).intValue();
            } catch (Exception e) {

            }
            setShoFormLogo(type, holder.form_shop_logo);

            holder.goods_title.setText(String.valueOf(((HashMap) list.get(position)).get("title")));
            holder.home_tuijian_jiage.setText(((HashMap) list.get(position)).get("coupon_price") + "    ");
            holder.home_tuijian_sc_jiage.setText("￥" + ((HashMap) list.get(position)).get("origin_price"));
            holder.good_yishou.setText("已售:" + ((HashMap) list.get(position)).get("volume"));
            holder.goods_share_zhuan.setText("分享赚:" + ((HashMap) list.get(position)).get("commission_money"));
            holder.goods_coupon_money.setText(((HashMap) list.get(position)).get("coupon_money") + "元券");
            String str_1 = String.valueOf(((HashMap) list.get(position)).get("description"));
            if (!TextUtils.isEmpty(str_1) && !"null".equals(str_1)) {
                holder.search_result_miaoshu.setText(str_1);
            } else {
                holder.search_result_miaoshu.setText("");
            }


            //点击商品到详情 页面 事件
            holder.item_Layout.setOnClickListener(new MyListItemClick((HashMap) list.get(position), type));
        }
    }

    /**
     * View lookups for a list-mode row, created once per inflated row and stored under the list
     * layout's tag key.
     */
    class ViewListHolder {
        public ImageView goodsLogo;      //商品列表显示图片
        public ImageView form_shop_logo;      //来源平台图标

        public TextView goods_title;//标题
        public TextView search_result_miaoshu;//描述


        public TextView home_tuijian_jiage;//劵后价格
        public TextView home_tuijian_sc_jiage;//商城价格
        public TextView good_yishou;//已售
        public TextView goods_share_zhuan;//分享赚
        public TextView goods_coupon_money;//券金额
        public TextView shengjizhuang;//升级赚
        public TextView yuguzhuang;//预估收益

        public LinearLayout item_Layout;//列表容器

    }

    /**
     * View lookups for the header row: the sort tabs with their labels and arrow pairs, the layout
     * switch, the banner, the category grid and the area around it.
     */
    class ViewTopHolder {
        public LinearLayout otherLayout;
        public LinearLayout search_result_zh_layout;
        public LinearLayout search_result_yjbl_layout;
        public LinearLayout search_result_qhj_layout;
        public LinearLayout search_result_xl_layout;
        public LinearLayout search_result_chenged_layout;
        public LinearLayout fenlei_layout;
        public LinearLayout paixu_layout;


        public BannerView bannerview;
        public GridView gridView;


        public TextView search_result_zh_text;
        public TextView search_result_yjbl_txt;
        public TextView search_result_qhj_txt;
        public TextView search_result_xl_txt;
        public ImageView search_result_zh_img;
        public ImageView search_result_chenged_img;


        public ImageView yongjin_1;
        public ImageView yongjin_2;
        public ImageView youhuiquan_1;
        public ImageView youhuiquan_2;
        public ImageView xiaoliang_1;
        public ImageView xiaoliang_2;

    }

    /**
     * View lookups for a grid row; each plain field belongs to the left cell and its _1 twin to
     * the right cell.
     */
    class ViewGrideHolder {

        public ImageView shop_from;//来源平台图标
        public ImageView shop_from_1;//来源平台图标
        public TextView search_result_miaoshu;//描述
        public TextView search_result_miaoshu_1;//描述
        public TextView search_result_title;//标题
        public TextView search_result_title_1;//标题


        public LinearLayout search_result_left_layout;//左侧格子
        public LinearLayout search_result_right_layout;//右侧格子


        public TextView search_result_yj;//原价
        public TextView search_result_yj_1;//原价


        public TextView search_result_quan;
        public TextView search_result_quan_1;

        public TextView search_result_qhj;
        public TextView search_result_qhj_1;

        public TextView search_result_yh;//已售
        public TextView search_result_yh_1;//已售

        public TextView search_result_logo_fxz;//分享赚
        public TextView search_result_logo_fxz_1;//分享赚

        public TextView search_result_yjsy;//预估收益
        public TextView search_result_yjsy_1;//预估收益

        public ImageView thumb_1;//商品图片
        public ImageView thumb_2;//商品图片

    }


    /**
     * 商品列表点击事件
     */
    public class MyListItemClick implements View.OnClickListener {
        /**
         * Per-cell click target holding one item map and its parsed type code; the map is passed
         * on to the detail activity it opens.
         */
        private HashMap goodInfo;
        private int type;

        public MyListItemClick(HashMap goodInfo, int type) {
            this.goodInfo = goodInfo;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // Taps within 1000 ms of the last accepted one are ignored. Example: taps at t, t+600
            // and t+1200 ms open a page on the first and third only. The first tap always passes
            // since mLastClickTime starts at 0.
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastClickTime > 1000) {
                mLastClickTime = currentTime;


                Intent intent = new Intent();
                // Codes 11 and 12 share one detail activity, 21 and 31 each have their own, and
                // any other code, including the 0 a list row keeps when parsing fails, goes to the
                // code-11 activity.
                switch (type) {
                    case 11://淘宝
                    case 12://天猫
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                    case 21://京东
                        intent.setClass(mContext, ShopJingDongInfoactivity.class);
                        break;
                    case 31://拼多多
                        intent.setClass(mContext, ShopPddInfoactivity.class);
                        break;
                    default:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                }

                // HashMap is Serializable, so this uses the putExtra(String, Serializable)
                // overload under the key good.
                intent.putExtra("good", goodInfo);
                mContext.startActivity(intent);
                // 从商品详情页打开时关闭当前详情页
                if (!((Activity) mContext instanceof MainTabAcitivity)) {
                    // When this adapter is hosted by the detail activity used for codes 11 and 12,
                    // that activity finishes after starting the next page, so opening a result
                    // from a detail page replaces it instead of stacking another.
                    if (mContext instanceof ShopTaobaoInfoactivity) {
                        ((Activity) mContext).finish();
                    }
                }

            }
        }
    }


}
