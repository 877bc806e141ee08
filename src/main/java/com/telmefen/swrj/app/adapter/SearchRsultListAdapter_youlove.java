/*
 * Feeds a RecyclerView of search results. Position 0 is a header row with a banner and a category
 * grid. Every later position shows goods, either one per row or two per row depending on isGride.
 * The backing list holds the header data at index 0 and one HashMap per good after it.
 * onBindViewHolder maps each adapter position to those entries and hands off to initTopData,
 * initGrideData or initListData. Each bound good gets a MyListItemClick, which opens a detail
 * screen chosen by the good's numeric platform code, or, for goods whose type is "design", starts
 * an activity through ActivityManager from the good's link data.
 */
package com.telmefen.swrj.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.component.BannerView;
import com.telmefen.swrj.app.component.model.BannerModel;
import com.telmefen.swrj.app.shopinfo.ShopJingDongInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopPddInfoactivity;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The ArrayList passed in is stored by reference, not copied, so the caller's later changes to it
 * are read at the next bind.
 */
@Deprecated
public class SearchRsultListAdapter_youlove extends RecyclerView.Adapter{

    /**
     * Used for inflating, Glide requests, dp conversion and starting activities. MyListItemClick
     * casts it to Activity, so an Activity context is expected.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Index 0 is the header entry, an ArrayList holding a category list and then a banner image
     * list. Later indices are goods as HashMap. Grid binding, list binding and getItemCount all
     * assume this layout.
     */
    private ArrayList list;
    /**
     * Decides whether each position past 0 gets view type 2 (two goods per row) or 1 (one per
     * row). It also changes how getItemCount and onBindViewHolder map positions to list indices.
     */
    private boolean isGride = true;//是否显示网格形式布局
    private boolean showPaixu = true;//是否显示排序布局
    /**
     * Read only in the holder constructors, so it sets shop-name visibility when a holder is
     * created, not when it is bound.
     */
    private boolean isShowShopName = false;//是否在商品列表中商店名称
    /**
     * Handed to the header's category GridView in initTopData. It must be set before the header
     * row is bound to reach that grid.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public SearchRsultListAdapter_youlove(Context mContext, ArrayList list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Does not notify. Holders that already exist keep the visibility chosen when they were
     * constructed.
     */
    public void setShowShopName(boolean showShopName) {
        isShowShopName = showShopName;
    }

    /**
     * Passing null makes the category grid drop its listener the next time the header is bound.
     */
    public void setOnItemClickListener( AdapterView.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isGride() {
        return isGride;
    }

    /**
     * The whole set is refreshed because both the view type of each row and the row count depend
     * on this flag. Holders of the old type would otherwise stay bound.
     */
    public void setGride(boolean gride) {
        isGride = gride;
        this.notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Type 0 is the header, 1 a one-good row and 2 a two-good row. These codes must match the
     * cases in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0){
           return 0;
        }
        if (isGride){
            return 2;
        }else{
            return 1;
        }
    }

    /**
     * Ids equal positions, so an id follows the slot, not the good shown in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type code picks the layout to inflate. Any code other than 0, 1 or 2 returns
        // null.
        switch (i){
            case 0:
                return new ViewTopHolder( mInflater.inflate(R.layout.serarch_top_layout, viewGroup,false));
            case 1:
                return new ViewListHolder(mInflater.inflate(R.layout.serachresult_layout_item_list, viewGroup, false));
            case 2:
                return new ViewGrideHolder(mInflater.inflate(R.layout.serachresult_youlove_layout_item_gride, viewGroup, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder==null){
            return;
        }
        // The header holder always reads list index 0, whatever the mode.
        if(viewHolder instanceof ViewTopHolder ){
            initTopData( (ViewTopHolder )viewHolder);
        }

        // In grid mode, adapter position i covers up to two list entries, starting at list index
        // i*2-1.
        if(viewHolder instanceof ViewGrideHolder){
            // Starts as the whole list. If the subList range below throws, the catch leaves l as
            // the whole list and binding goes on with it.
            List<Object > l = list;
            try {
                // haveNum is the count of entries from this row's first index on, and count caps it
                // at 2. Example: with size 4 and i = 2, haveNum = 1 and count = 1, so this takes
                // subList(3, 4). With i = 1, haveNum = 3 and count = 2, so it takes subList(1, 3).
                int haveNum = list.size()-(i*2-1);
                int count = haveNum>=2 ? 2 :haveNum;
                // subList is a view backed by list, so binding reads the same HashMap objects the
                // adapter holds.
                l = list.subList(i*2-1,i*2+count-1);
            }catch (Exception e){
                // The failure is only logged, at info level, and the row still binds.
                Log.i("------------","计算网格错误");
            }
            // INVISIBLE, unlike GONE, keeps the right half's space in the row layout, so a lone
            // good in the last row does not stretch across it.
            if(l.size()>0){
                if(l.size()>1){
                    ((ViewGrideHolder)viewHolder).search_result_right_layout.setVisibility(View.VISIBLE);
                }else {
                    ((ViewGrideHolder)viewHolder).search_result_right_layout.setVisibility(View.INVISIBLE);
                }
            }
            // initGrideData branches again on l.size(): two entries fill both halves and one entry
            // fills only the left half.
            initGrideData(l, (ViewGrideHolder) viewHolder);
        }
        if(viewHolder instanceof ViewListHolder){
            // List mode uses the adapter position directly as the list index, because position 0
            // is both the header position and list index 0.
            initListData(i, (ViewListHolder) viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        // In grid mode the row count is the header row plus half the goods, rounded up. Example:
        // 5 entries give 3 rows and 4 entries give 3. A list of 0 or 1 entries is counted one per
        // position.
        if(list.size()>1 && isGride) {
            if (list.size() % 2 > 0) {
                return list.size() / 2 + 1;
            } else {
                return list.size() / 2 + 1;
            }
        }
        // In list mode there is one position per list entry, the header entry included.
        return list.size();
    }

    /**
     * 顶部数据
     */
    private void initTopData(ViewTopHolder topHolder){
        // Runs only when index 0 is an ArrayList. Otherwise the header views keep what their
        // layout shows.
        if (list.get(0) instanceof ArrayList){
            ArrayList drr = (ArrayList) list.get(0);
            if (drr.size() > 0) {

                // The casts assume drr holds at least two ArrayLists: the categories first, then
                // the banner images.
                ArrayList category = (ArrayList) drr.get(0); //分类
                ArrayList imgs = (ArrayList) drr.get(1); //轮播

                // An empty image list hides the banner. An exception while configuring a non-empty
                // banner is swallowed and leaves the banner as it was.
                if (imgs.size() > 0){
                    try {
                        // Corner radius 0 and style "2" go into the model before updateView
                        // applies it.
                        BannerModel bannerModel2 = new BannerModel();
                        bannerModel2.setRoundcorners(0);
                        bannerModel2.setImgs(imgs);
                        bannerModel2.setStyle("2");
                        topHolder.bannerview.updateView(bannerModel2);
                        topHolder.bannerview.setVisibility(View.VISIBLE);
                        // After updateView, the banner container is forced to full width, 180 dp
                        // high and zero padding.
                        RelativeLayout.LayoutParams layoutParams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(mContext).dip2px(180));
                        topHolder.bannerview.banner_layout.setLayoutParams(layoutParams);
                        topHolder.bannerview.banner_layout.setPadding(0,0,0,0);
                    } catch (Exception e) {
                    }
                }
                else{
                    topHolder.bannerview.setVisibility(View.GONE);
                }

                if(category.size() > 0) {

                    // Five columns per row, and s is the row count rounded up. Example: 7
                    // categories give 7 % 5 = 2 > 0, so s = 7 / 5 + 1 = 2; 10 categories give
                    // exactly 10 / 5 = 2.
                    int num_zong = 5;
                    int s = category.size() % num_zong > 0 ? category.size() / num_zong + 1 : category.size() / num_zong;

                    topHolder.gridView.setOnItemClickListener(onItemClickListener);
                    GridViewAdapter gridadapter = new GridViewAdapter(mContext, category);
                    // The image size of 40 is set before the grid gets the adapter, so the item
                    // measured below is built with it.
                    gridadapter.setImgWH(40);

                    topHolder.gridView.setNumColumns(num_zong);

                    topHolder.gridView.setAdapter(gridadapter);

                    //获取item的高度
                    View  listItem = gridadapter.getView(0, null,  topHolder.gridView);
                    listItem.measure(0, 0);
                    ViewGroup.LayoutParams params =  topHolder.gridView.getLayoutParams();
                    params.height = listItem.getMeasuredHeight() * s +5;

                    topHolder.gridView.setLayoutParams(params);

                } else{
                    topHolder.gridView.setVisibility(View.GONE);
                }
                // The category section is shown whenever the header has data, even if both the
                // banner and the grid were hidden above.
                topHolder.fenlei_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 标记商店logo
     * @param type
     * @param shop_logo_iv
     */
    public void setShoFormLogo(int type, ImageView shop_logo_iv){

        // Sets the view's background, not its image source. Any unknown code, including the 0 that
        // initListData uses after a failed parse, gets the same icon as code 11.
        switch (type) {
            case 12:// tmall天猫
                shop_logo_iv.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 11:// taobao 淘宝
                shop_logo_iv.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 21:// jingdong 京东
                shop_logo_iv.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:// pingduoduo 拼多多
                shop_logo_iv.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shop_logo_iv.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    /**
     * 网格形式数据设置
     * @param l
     * @param grideHolder
     */
    private void initGrideData(List<Object> l ,ViewGrideHolder grideHolder) {
        if (l.size()>0){
            // Two-good branch. Index 0 fills the left half: the unsuffixed fields, thumb_1 and
            // shopName_1. Index 1 fills the right half: the _1 fields, thumb_2 and shopName_2.
            if (l.size()>1) {
                try{
                    // A null price is concatenated as the text "null". The try catches a
                    // ClassCastException when an entry is not a HashMap.
                    grideHolder.search_result_yj.setText("￥" + ((HashMap)l.get(0)).get("zk_final_price"));
                    grideHolder.search_result_yj_1.setText("￥" + ((HashMap)l.get(1)).get("zk_final_price"));
                }catch (Exception e){
                }
                // The original price is drawn struck through.
                grideHolder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                grideHolder.search_result_yj_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // Both thumbnails are decoded at 200 x 200 px, whatever the size of the view.
                int w = 200;
                int h = 200;

                Glide.with(mContext).load(String.valueOf(((HashMap)l.get(0)).get("thumb"))).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).override(w, h).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(grideHolder.thumb_1);
                Glide.with(mContext).load(String.valueOf(((HashMap)l.get(1)).get("thumb"))).override(w, h).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(grideHolder.thumb_2);

                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));

                // Shared by both thumbnails. It holds the 3 dp corner transforms, the 200 px
                // override, RESOURCE disk caching (which stores the transformed result) and no
                // memory cache.
                RequestOptions options=RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .override(w, h)
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

                // If construction throws, glideUrl stays null, and Glide shows the fallback
                // drawable for a null model.
                GlideUrl glideUrl=null;
                try {
                    glideUrl=new GlideUrl(String.valueOf(((HashMap)l.get(0)).get("thumb")), new LazyHeaders.Builder().build());
                } catch (Exception e) {
                }

                GlideUrl glideUrl2=null;
                try {
                    glideUrl2=new GlideUrl(String.valueOf(((HashMap)l.get(1)).get("thumb")), new LazyHeaders.Builder().build());
                } catch (Exception e) {
                }

                // These loads target the same ImageViews as the two loads above. Glide cancels a
                // view's earlier request when a new one starts on it, so these results are the
                // ones shown.
                Glide.with(mContext).load(glideUrl).apply(options).override(w, h).placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(grideHolder.thumb_1);
                Glide.with(mContext).load(glideUrl2).apply(options).override(w, h).placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(grideHolder.thumb_2);

                // Coupon amount followed by the coupon suffix. Example: a value of 5 shows "5元券".
                grideHolder.search_result_quan.setText("" + ((HashMap)l.get(0)).get("coupon_money") + "元券");
                grideHolder.search_result_quan_1.setText("" + ((HashMap)l.get(1)).get("coupon_money") + "元券");
                String yjsy1 = String.valueOf(((HashMap)l.get(0)).get("commission_money"));
                String yjsy2 = String.valueOf(((HashMap)l.get(1)).get("commission_money"));
                grideHolder.search_result_yjsy.setText("预估赚￥" + yjsy1);
                grideHolder.search_result_yjsy.setVisibility(View.VISIBLE);
                grideHolder.search_result_yjsy_1.setText("预估赚￥" + yjsy2);

                String shengjizhuang1 = String.valueOf(((HashMap)l.get(0)).get("level_commission_money"));
                String shengjizhuang2 = String.valueOf(((HashMap)l.get(1)).get("level_commission_money"));
                // Earnings of "0", "0.0" or "0.00" count as none and hide the label. Example:
                // "2.5" shows "升级赚￥2.5".
                if (!TextUtils.isEmpty(shengjizhuang1) && !"0".equals(shengjizhuang1) && !"0.0".equals(shengjizhuang1) && !"0.00".equals(shengjizhuang1)) {

                    grideHolder.shengjizhuang.setText("升级赚￥" + shengjizhuang1);
                    grideHolder.shengjizhuang.setVisibility(View.VISIBLE);
                } else {
                    // The label is hidden here and made visible again above when a later good
                    // has upgrade earnings.
                    grideHolder.shengjizhuang.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(shengjizhuang2) && !"0".equals(shengjizhuang2) && !"0.0".equals(shengjizhuang2) && !"0.00".equals(shengjizhuang2)) {
                    grideHolder.shengjizhuang_1.setText("升级赚￥" + shengjizhuang2);
                    grideHolder.shengjizhuang_1.setVisibility(View.VISIBLE);
                } else {
                    grideHolder.shengjizhuang_1.setVisibility(View.GONE);
                }

                grideHolder.search_result_logo_fxz.setText("分享赚:" + ((HashMap)l.get(0)).get("commission_money"));
                grideHolder.search_result_logo_fxz_1.setText("分享赚:" + ((HashMap)l.get(1)).get("commission_money"));

                // Each good's platform code sets its own logo and click handler. If parsing
                // fails, the code stays 11.
                int type = 11;
                int type2 = 11;

                try{
                    // The value goes through a Double so that both "11" and "11.0" parse. A
                    // non-numeric type such as "design" throws, which skips that logo update.
                    type = Double.valueOf(""+ ((HashMap)l.get(0)).get("type"))
                            .intValue();
                    // The logo is set only after parsing succeeds, so a failed parse leaves the
                    // view's previous background.
                    setShoFormLogo(type, grideHolder.shop_from);
                }catch (Exception e){
                    Log.e("=","--------error------");
                }
                try{
                    type2 = Double.valueOf(""+ ((HashMap)l.get(1)).get("type"))
                            .intValue();
                    setShoFormLogo(type2, grideHolder.shop_from_1);
                }catch (Exception e){
                    Log.e("=","--------error------");
                }

                grideHolder.search_result_title.setText(String.valueOf(((HashMap)l.get(0)).get("title")));
                grideHolder.search_result_title_1.setText(String.valueOf(((HashMap)l.get(1)).get("title")));

                String description1 = String.valueOf(((HashMap)l.get(0)).get("description"));
                String description2 = String.valueOf(((HashMap)l.get(1)).get("description"));
                // String.valueOf turns a missing description into the text "null", so that text is
                // treated like an empty one and not shown.
                if (!TextUtils.isEmpty(description1) && !"null".equals(description1)) {
                    grideHolder.search_result_miaoshu.setText(description1);
                }
                if (!TextUtils.isEmpty(description2) && !"null".equals(description2)) {
                    grideHolder.search_result_miaoshu_1.setText(description2);
                }

                // The coupon_price value is shown as-is, with no currency sign.
                grideHolder.search_result_qhj.setText(String.valueOf(((HashMap)l.get(0)).get("coupon_price")));
                grideHolder.search_result_qhj_1.setText(String.valueOf(((HashMap)l.get(1)).get("coupon_price")));

                // Sold count label. A missing volume prints as "null".
                grideHolder.search_result_yh.setText("已售:" + ((HashMap)l.get(0)).get("volume"));
                grideHolder.search_result_yh_1.setText("已售:" + ((HashMap)l.get(1)).get("volume"));


                String shopTitle1 = "";
                try {

                    // A missing or non-map "shop" entry throws inside the try, which leaves
                    // shopTitle1 empty and hides shopName_1.
                    HashMap shopinfo = (HashMap) ((HashMap)l.get(0)).get("shop");
                    shopTitle1 = String.valueOf(shopinfo.get("title"));
                } catch (Exception e) {
                }

                // This only ever hides the view. Showing it again depends on isShowShopName when a
                // holder is created.
                if (!TextUtils.isEmpty(shopTitle1)) {
                    grideHolder.shopName_1.setText(shopTitle1);
                } else {
                    grideHolder.shopName_1.setVisibility(View.GONE);
                }

                String shopTitle2 = "";
                try {

                    HashMap shopinfo = (HashMap) ((HashMap)l.get(1)).get("shop");
                    shopTitle2 = String.valueOf(shopinfo.get("title"));
                } catch (Exception e) {
                }

                if (!TextUtils.isEmpty(shopTitle2)) {
                    grideHolder.shopName_2.setText(shopTitle2);
                } else {
                    grideHolder.shopName_2.setVisibility(View.GONE);
                }

                // Each half opens its own good with its own platform code.
                grideHolder.search_result_left_layout.setOnClickListener(new MyListItemClick(((HashMap)l.get(0)), type));
                grideHolder.search_result_right_layout.setOnClickListener(new MyListItemClick(((HashMap)l.get(1)), type2));


                //-----------------自定义
                try {
                    // type is compared as text here. "design" marks a custom image card, while
                    // numeric codes arrive as text such as "11" or "11.0".
                    String type_1 = String.valueOf(((HashMap)l.get(0)).get("type"));
                    String type_2 = String.valueOf(((HashMap)l.get(1)).get("type"));

                    // A design good shows only left_img and hides its top and bottom detail
                    // layouts. Any other good reverses that, which matters because holders are
                    // reused across rows.
                    if ("design".equals(type_1)) {
                        grideHolder.left_img.setVisibility(View.VISIBLE);
                        grideHolder.left_top_layout.setVisibility(View.GONE);
                        grideHolder.left_down_layout.setVisibility(View.GONE);

                        //增加随机参数
                        String img_url1 =  ((HashMap)l.get(0)).get("img") + "?time=" + new Date().getTime();

                        // Only the memory cache is skipped here. The disk cache is keyed by the
                        // URL, which changes on every bind.
                        Glide.with(mContext).load(img_url1).skipMemoryCache(true).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(grideHolder.left_img);
                    } else {
                        grideHolder.left_img.setVisibility(View.GONE);
                        grideHolder.left_top_layout.setVisibility(View.VISIBLE);
                        grideHolder.left_down_layout.setVisibility(View.VISIBLE);
                    }

                    if ("design".equals(type_2)) {
                        grideHolder.right_img.setVisibility(View.VISIBLE);
                        grideHolder.right_top_layout.setVisibility(View.GONE);
                        grideHolder.right_down_layout.setVisibility(View.GONE);

                        //增加随机参数
                        String img_url2 =  ((HashMap)l.get(1)).get("img") + "?time=" + new Date().getTime();

                        Glide.with(mContext).load(img_url2).skipMemoryCache(true).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(grideHolder.right_img);
                    } else {
                        grideHolder.right_img.setVisibility(View.GONE);
                        grideHolder.right_top_layout.setVisibility(View.VISIBLE);
                        grideHolder.right_down_layout.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {

                }

            }else{//只有一个的情况

                // One-good branch. Only the left half is filled; the right half was made INVISIBLE
                // in onBindViewHolder.
                grideHolder.search_result_yj.setText("￥" + ((HashMap)l.get(0)).get("zk_final_price"));
                grideHolder.search_result_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));

                int sw = 200;
                int sh = 200;
                RequestOptions options=RequestOptions.bitmapTransform(roundedCorners)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .override(sw, sh)
                        .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

                GlideUrl glideUrl=null;
                try {
                    glideUrl=new GlideUrl(String.valueOf(((HashMap)l.get(0)).get("thumb")), new LazyHeaders.Builder().build());
                } catch (Exception e) {

                }
                // Uses the same transform, size and cache options as the two-good thumbnails.
                Glide.with(mContext).load(glideUrl).apply(options).override(sw, sh).placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(grideHolder.thumb_1);

                grideHolder.search_result_quan.setText(""+ ((HashMap)l.get(0)).get("coupon_money")+"元券");
                String yjsy1 = String.valueOf(((HashMap)l.get(0)).get("commission_money"));
                // In this branch, empty or zero estimated earnings hide the label, using the same
                // zero test as the upgrade label.
                if (!TextUtils.isEmpty(yjsy1) && !"0".equals(yjsy1) && !"0.0".equals(yjsy1) && !"0.00".equals(yjsy1)) {
                    grideHolder.search_result_yjsy.setText("预估赚￥"+ yjsy1);
                    grideHolder.search_result_yjsy.setVisibility(View.VISIBLE);
                }else {
                    grideHolder.search_result_yjsy.setVisibility(View.GONE);
                }

                String shengjizhuang1 = String.valueOf(((HashMap)l.get(0)).get("level_commission_money"));
                if (!TextUtils.isEmpty(shengjizhuang1) && !"0".equals(shengjizhuang1) && !"0.0".equals(shengjizhuang1) && !"0.00".equals(shengjizhuang1)) {
                    grideHolder.shengjizhuang.setText("升级赚￥" + shengjizhuang1);
                    grideHolder.shengjizhuang.setVisibility(View.VISIBLE);
                }else {
                    grideHolder.shengjizhuang.setVisibility(View.GONE);
                }

                try{
                    // The parsed code is local to this try and only picks the logo.
                    int type = Double.valueOf(""+ ((HashMap)l.get(0)).get("type")).intValue();
                    setShoFormLogo(type, grideHolder.shop_from);
                }catch (Exception e){
                    Log.e("=","--------error------");
                }

                grideHolder.search_result_title.setText(String.valueOf(((HashMap)l.get(0)).get("title")));

                String description1 = String.valueOf(((HashMap)l.get(0)).get("description"));

                if (!TextUtils.isEmpty(description1) && !"null".equals(description1)) {
                    grideHolder.search_result_miaoshu.setText(description1);
                }

                grideHolder.search_result_qhj.setText(String.valueOf(((HashMap)l.get(0)).get("coupon_price")));
                grideHolder.search_result_yh.setText("已售:" + ((HashMap)l.get(0)).get("volume"));
                grideHolder.search_result_logo_fxz.setText("分享赚:" + ((HashMap)l.get(0)).get("commission_money"));

                // The click handler gets the fixed code 11. A non-design good in this branch
                // therefore opens ShopTaobaoInfoactivity, whatever its type.
                grideHolder.search_result_left_layout.setOnClickListener(new MyListItemClick(((HashMap)l.get(0)), 11));


                String shopTitle1 = "";
                try {
                    HashMap shopinfo = (HashMap) ((HashMap)l.get(0)).get("shop");
                    shopTitle1 = String.valueOf(shopinfo.get("title"));
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(shopTitle1)) {
                    grideHolder.shopName_1.setText(shopTitle1);
                } else {
                    grideHolder.shopName_1.setVisibility(View.GONE);
                }


                //---------------自定义
                String type_1 = String.valueOf(((HashMap)l.get(0)).get("type"));
                // Same design check as the two-good branch, but this branch also stores the good's
                // link on left_img as a tag.
                if ("design".equals(type_1)) {
                    grideHolder.left_img.setVisibility(View.VISIBLE);
                    grideHolder.left_top_layout.setVisibility(View.GONE);
                    grideHolder.left_down_layout.setVisibility(View.GONE);

                    //自定义图片添加一个随机参数，避免缓存，无法实时更新问题
                    String img_url1 = ((HashMap)l.get(0)).get("img") + "?time="+new Date().getTime();
                    Glide.with(mContext).load(img_url1).skipMemoryCache(true).placeholder(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(grideHolder.left_img);

                    // The link may arrive as a JSON string or as an already parsed map. Both
                    // become a LinkedTreeMap with string values for url, type and label, and
                    // missing keys become the text "null". Any other form leaves the map empty.
                    LinkedTreeMap objec = new LinkedTreeMap();
                    Object obj = ((HashMap)l.get(0)).get("link");
                    if (obj instanceof String) {
                        String aa = String.valueOf(obj);
                        Gson gson = new Gson();
                        HashMap map = gson.fromJson(aa, HashMap.class);
                        objec.put("url", String.valueOf(map.get("url")));
                        objec.put("type", String.valueOf(map.get("type")));
                        objec.put("label", String.valueOf(map.get("label")));
                    }
                    else if (obj instanceof HashMap) {
                        HashMap aa = (HashMap) obj;
                        objec.put("url", String.valueOf(aa.get("url")));
                        objec.put("type", String.valueOf(aa.get("type")));
                        objec.put("label", String.valueOf(aa.get("label")));
                    }

                    // Stores the normalized link on the image view.
                    grideHolder.left_img.setTag(objec);

                } else {
                    grideHolder.left_img.setVisibility(View.GONE);
                    grideHolder.left_top_layout.setVisibility(View.VISIBLE);
                    grideHolder.left_down_layout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * 列表形式数据设置
     * @param i
     * @param listHolder
     */
    private void initListData(int i,ViewListHolder listHolder) {

        // The strike-through is applied before the type check, so rows whose entry is not a
        // HashMap get it too.
        listHolder.home_tuijian_sc_jiage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Only map entries are bound. Index 0 never reaches here, because position 0 always uses
        // the header holder.
        if(list.get(i) instanceof HashMap) {

            RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(mContext).dip2px(3));

            int w = 200;
            int h = 200;
            RequestOptions options=RequestOptions.bitmapTransform(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(true)
                    .override(w, h)
                    .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));

            // A missing thumb becomes the text "null", and that text or an empty string skips the
            // image load.
            String img_url = String.valueOf(((HashMap) list.get(i)).get("thumb"));
            if (!TextUtils.isEmpty(img_url) && !"null".equals(img_url)) {

                GlideUrl glideUrl=null;
                try {
                    glideUrl=new GlideUrl(img_url, new LazyHeaders.Builder().build());
                } catch (Exception e) {
                }

                Glide.with(mContext).load(glideUrl).apply(options).override(w, h).placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(mContext, R.mipmap.default_img)).error(ImageUtils.getFailure_img(mContext, R.mipmap.default_img)).into(listHolder.goodsLogo);

            }

            // Defaults to 0 when type is missing or not numeric. setShoFormLogo and
            // MyListItemClick both send 0 to their default branches. Example: "21.0" parses
            // through Double to 21.
            int type = 0;
            try {
                type = Double.valueOf(String.valueOf(((HashMap)list.get(i)).get("type"))).intValue();
            }catch (Exception e){}

            setShoFormLogo(type, listHolder.form_shop_logo);

            listHolder.goods_title.setText(String.valueOf(((HashMap) list.get(i)).get("title")));
            listHolder.home_tuijian_jiage.setText(((HashMap) list.get(i)).get("coupon_price") + "    ");
            listHolder.home_tuijian_sc_jiage.setText("￥"+((HashMap) list.get(i)).get("zk_final_price"));
            listHolder.good_yishou.setText("已售:" + ((HashMap) list.get(i)).get("volume"));
            listHolder.goods_share_zhuan.setText("分享赚:" + ((HashMap) list.get(i)).get("commission_money"));
            listHolder.goods_coupon_money.setText(((HashMap) list.get(i)).get("coupon_money") + "元券");

            // Estimated earnings are always shown, zero included, unlike the upgrade earnings
            // below.
            String yuguzhuang = String.valueOf(((HashMap) list.get(i)).get("commission_money"));
            listHolder.yuguzhuang.setText("预估赚￥" + yuguzhuang);

            String shengjizhuang = String.valueOf(((HashMap) list.get(i)).get("level_commission_money"));
            if (!TextUtils.isEmpty(shengjizhuang) && !"0".equals(shengjizhuang) && !"0.0".equals(shengjizhuang) && !"0.00".equals(shengjizhuang)) {
                listHolder.shengjizhuang.setText("升级赚￥" + shengjizhuang);
                listHolder.shengjizhuang.setVisibility(View.VISIBLE);
            } else {
                // This uses INVISIBLE, not GONE, so the row keeps its layout. It is made
                // visible again on rebind when a good has upgrade earnings.
                listHolder.shengjizhuang.setVisibility(View.INVISIBLE);
            }

            // A missing description is cleared to empty text, so a reused row never shows the
            // previous good's description.
            String description = String.valueOf(((HashMap) list.get(i)).get("description"));
            if (!TextUtils.isEmpty(description)&&!"null".equals(description)) {
                listHolder.search_result_miaoshu.setText(description);
            } else {
                listHolder.search_result_miaoshu.setText("");
            }

            String shopTitle = "";
            try {

                HashMap shopinfo = (HashMap) ((HashMap) list.get(i)).get("shop");
                shopTitle = String.valueOf(shopinfo.get("title"));
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(shopTitle)) {
                listHolder.shopName.setText(shopTitle);
            } else {
                listHolder.shopName.setVisibility(View.GONE);
            }

            // The parsed type also decides which detail screen opens when the row is tapped.
            listHolder.item_Layout.setOnClickListener(new MyListItemClick(((HashMap) list.get(i)), type));


        }
    }

    /**
     * Holds the list-row views, looked up once when the holder is created.
     */
    class ViewListHolder extends RecyclerView.ViewHolder{
        public TextView home_tuijian_sc_jiage;

        public ImageView goodsLogo;

        public ImageView form_shop_logo;

        public TextView goods_title;

        public TextView home_tuijian_jiage;

        public TextView good_yishou;

        public TextView goods_share_zhuan;

        public TextView goods_coupon_money;

        public TextView shengjizhuang;

        public TextView yuguzhuang;

        public TextView search_result_miaoshu;

        public LinearLayout item_Layout;

        public TextView shopName;

        public ViewListHolder(@NonNull View itemView) {
            super(itemView);
            home_tuijian_sc_jiage = itemView.findViewById(R.id.home_tuijian_sc_jiage);

            goodsLogo = itemView.findViewById(R.id.goodsLogo);

            form_shop_logo = itemView.findViewById(R.id.form_shop_logo);
            goods_title = itemView.findViewById(R.id.goods_title);
            home_tuijian_jiage = itemView.findViewById(R.id.home_tuijian_jiage);
            good_yishou = itemView.findViewById(R.id.good_yishou);
            goods_share_zhuan = itemView.findViewById(R.id.goods_share_zhuan);
            goods_coupon_money = itemView.findViewById(R.id.goods_coupon_money);
            shengjizhuang = itemView.findViewById(R.id.shengjizhuang);
            yuguzhuang = itemView.findViewById(R.id.yuguzhuang);
            search_result_miaoshu = itemView.findViewById(R.id.search_result_miaoshu);
            item_Layout = itemView.findViewById(R.id.item_Layout);
            shopName = itemView.findViewById(R.id.shopName);

            // Set once per holder from isShowShopName. initListData can still hide the view when a
            // good has no shop title.
            if (isShowShopName){
                shopName.setVisibility(View.VISIBLE);
            }else{
                shopName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds both halves of a two-good row. The unsuffixed fields, thumb_1, shopName_1 and the
     * left_* views belong to the left good. The _1 fields, thumb_2, shopName_2 and the right_*
     * views belong to the right good.
     */
    class ViewGrideHolder extends RecyclerView.ViewHolder{
        public LinearLayout search_result_left_layout ,
                search_result_right_layout;
        public TextView search_result_yj ,
                search_result_yj_1;
        public ImageView thumb_1 ,
                thumb_2;
        public TextView search_result_quan ,
                search_result_quan_1 ,
                search_result_logo_fxz,
                search_result_logo_fxz_1,
                search_result_yjsy ,
                search_result_yjsy_1;
        public ImageView shop_from ,
                shop_from_1;
        public TextView search_result_title ,
                search_result_title_1;
        public TextView search_result_miaoshu,
                search_result_miaoshu_1;
        public TextView search_result_qhj ,
                search_result_qhj_1;
        public TextView search_result_yh ,
                search_result_yh_1;
        public TextView shengjizhuang,
                shengjizhuang_1;
        public TextView shopName_1,shopName_2;

        public ImageView left_img,right_img;

        public RelativeLayout left_top_layout,right_top_layout;
        public LinearLayout left_down_layout,right_down_layout;

        public ViewGrideHolder(@NonNull View itemView) {
            super(itemView);
            this.search_result_left_layout = (LinearLayout) itemView.findViewById(R.id.search_result_left_layout);
            this.search_result_right_layout = (LinearLayout) itemView.findViewById(R.id.search_result_right_layout);
            this.search_result_yj = (TextView) itemView.findViewById(R.id.search_result_yj);
            this.search_result_yj_1 = (TextView) itemView.findViewById(R.id.search_result_yj_1);
            this.thumb_1 = (ImageView) itemView.findViewById(R.id.thumb_1);
            this.thumb_2 = (ImageView) itemView.findViewById(R.id.thumb_2);
            this.search_result_quan = (TextView) itemView.findViewById(R.id.search_result_quan);
            this.search_result_quan_1 = (TextView) itemView.findViewById(R.id.search_result_quan_1);
            this.search_result_logo_fxz = (TextView) itemView.findViewById(R.id.search_result_logo_fxz);
            this.search_result_logo_fxz_1 = (TextView) itemView.findViewById(R.id.search_result_logo_fxz_1);
            this.search_result_yjsy = (TextView) itemView.findViewById(R.id.search_result_yjsy);
            this.search_result_yjsy_1 = (TextView) itemView.findViewById(R.id.search_result_yjsy_1);
            this.shop_from = (ImageView) itemView.findViewById(R.id.shop_from);
            this.shop_from_1 = (ImageView) itemView.findViewById(R.id.shop_from_1);
            this.search_result_title = (TextView) itemView.findViewById(R.id.search_result_title);
            this.search_result_title_1 = (TextView) itemView.findViewById(R.id.search_result_title_1);
            this.search_result_miaoshu = (TextView) itemView.findViewById(R.id.search_result_miaoshu);
            this.search_result_miaoshu_1 = (TextView) itemView.findViewById(R.id.search_result_miaoshu_1);
            this.search_result_qhj = (TextView) itemView.findViewById(R.id.search_result_qhj);
            this.search_result_qhj_1 = (TextView) itemView.findViewById(R.id.search_result_qhj_1);
            this.search_result_yh = (TextView) itemView.findViewById(R.id.search_result_yh);
            this.search_result_yh_1 = (TextView) itemView.findViewById(R.id.search_result_yh_1);
            this.shengjizhuang = (TextView) itemView.findViewById(R.id.shengjizhuang);
            this.shengjizhuang_1 = (TextView) itemView.findViewById(R.id.shengjizhuang_1);
            this.shopName_1 = (TextView) itemView.findViewById(R.id.shopName_1);
            this.shopName_2 = (TextView) itemView.findViewById(R.id.shopName_2);

            left_img = itemView.findViewById(R.id.left_img);
            right_img = itemView.findViewById(R.id.right_img);

            left_top_layout = itemView.findViewById(R.id.left_top_layout);
            right_top_layout = itemView.findViewById(R.id.right_top_layout);
            left_down_layout = itemView.findViewById(R.id.left_down_layout);
            right_down_layout = itemView.findViewById(R.id.right_down_layout);

            // Both halves get the same visibility, fixed when the holder is created.
            if (isShowShopName){
                shopName_1.setVisibility(View.VISIBLE);
                shopName_2.setVisibility(View.VISIBLE);
            }else{
                shopName_1.setVisibility(View.GONE);
                shopName_2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header holder: the category section, its banner and its category grid.
     */
    class ViewTopHolder extends RecyclerView.ViewHolder{

        public LinearLayout fenlei_layout;
        public BannerView bannerview;
        public GridView gridView;

        public ViewTopHolder(@NonNull View itemView) {
            super(itemView);
            this.fenlei_layout = itemView.findViewById(R.id.fenlei_layout);
            this.bannerview = itemView.findViewById(R.id.bannerview);
            this.gridView = (GridView) itemView.findViewById(R.id.search_gridview);
        }
    }

    /**
     * Click handler for one good. It keeps the good's map and the platform code chosen at bind
     * time.
     */
    public class MyListItemClick implements View.OnClickListener{
        private HashMap good;
        private  int type;

        public MyListItemClick(HashMap good, int type) {
            this.good = good;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            //------------------------------自定义
            String autoViewType = String.valueOf(good.get("type"));
            if ("design".equals(autoViewType)) {

                LinkedTreeMap objec = new LinkedTreeMap();
                // Same link normalization as in initGrideData: JSON string or map in,
                // LinkedTreeMap of string url, type and label out.
                Object obj = good.get("link");
                if (obj instanceof String) {
                    String aa = String.valueOf(obj);
                    Gson gson = new Gson();
                    HashMap map = gson.fromJson(aa, HashMap.class);
                    objec.put("url", String.valueOf(map.get("url")));
                    objec.put("type", String.valueOf(map.get("type")));
                    objec.put("label", String.valueOf(map.get("label")));
                }
                else if (obj instanceof HashMap) {
                    HashMap aa = (HashMap) obj;
                    objec.put("url", String.valueOf(aa.get("url")));
                    objec.put("type", String.valueOf(aa.get("type")));
                    objec.put("label", String.valueOf(aa.get("label")));
                }
                // ActivityManager receives the normalized link map and decides what to open.
                ActivityManager.getInstance().startActivity(mContext, objec);
            }else{
                Intent intent = new Intent();
                // Codes 11 and 12, and any unknown code, open ShopTaobaoInfoactivity. Code 21
                // opens ShopJingDongInfoactivity and code 31 opens ShopPddInfoactivity.
                switch (this.type) {
                    case 12:// tmall天猫
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                    case 11:// taobao 淘宝
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                    case 21:// jingdong 京东
                        intent.setClass(mContext, ShopJingDongInfoactivity.class);
                        break;
                    case 31:// pingduoduo 拼多多
                        intent.setClass(mContext, ShopPddInfoactivity.class);
                        break;
                    default:
                        intent.setClass(mContext, ShopTaobaoInfoactivity.class);
                        break;
                }
                // The whole good map travels as the "good" extra. HashMap is Serializable, so it
                // goes as a serializable extra and its values must be serializable too.
                intent.putExtra("good",good);

                mContext.startActivity(intent);
                // The cast to Activity runs before either test, so mContext must be an Activity.
                // When the adapter sits in a ShopTaobaoInfoactivity, that screen finishes after
                // starting the next one, so back navigation skips it.
                if(!((Activity)mContext instanceof MainTabAcitivity) && mContext instanceof ShopTaobaoInfoactivity) {
                    ((Activity)mContext).finish();

                }
            }
        }
    }

}
