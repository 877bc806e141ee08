/*
 * Shows one category's items as a paged list: gift bags in a two-column grid, or goods in a single
 * column, chosen by isGoods at construction. Scrolling near the end makes the scroll listener
 * fetch the next page through EquityCenterService. The service callback wraps the reply in a
 * Message for the handler. The handler then appends to the shared list, refreshes the adapter,
 * shows the empty layout or switches the footer to its no-more state. The list, page and
 * isLoadMoreing fields are shared by the listeners, the callbacks and the handler, and each gift
 * row opens a web detail page after storing that row's data in shared preferences.
 */
package com.telmefen.swrj.app.myselft.equity.v2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.CenterCropRoundCornerTransform;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.component.util.BaseCreateViewImp;
import com.telmefen.swrj.app.service.EquityCenterService;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
import com.telmefen.swrj.app.webview.AutoTitleWebViewActivity_forApi;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftListFragment extends BaseFragment {

    /**
     * The same RecyclerView serves both modes; only its layout manager and adapter differ.
     */
    @BindView(R.id.gift_vertical_listVeiw)
    RecyclerView gift_listVeiw;
    /**
     * Backing list shared by whichever adapter is built. Service callbacks clear it on page one
     * and the handler appends to it. It holds HashMap rows for gifts, and for goods an empty
     * string followed by the goodsList entries.
     */
    ArrayList list = new ArrayList();
    MyCommonAdapter adapter;
    BaseGoodListAdapter baseGoodListAdapter;
    /**
     * Footer wrapper and its enable switch. loadMoreEnabled is assigned only inside the footer
     * callback while a load is running. The handler uses both to show the no-more footer once a
     * later page comes back empty.
     */
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Built in initHandler without an explicit Looper, so it uses the thread that runs
     * onCreateView. Messages posted from service callbacks are handled there, after the posting
     * method has returned.
     */
    private Handler handler;
    /**
     * Set after each scroll-triggered request and cleared by the handler after each message,
     * except on the two early returns for an empty later page. While it is true, the footer
     * callback starts its loading animation.
     */
    private boolean isLoadMoreing =false ;
    @BindView(R.id.nodata_layout)
    LinearLayout nodata_layout;
    @BindView(R.id.iv_nodata_logo)
    ImageView ivNodataLogo;
    @BindView(R.id.tv_nodata_txt)
    TextView tvNodataTxt;
    /**
     *  true-商品列表
     *  false-礼品列表
     * */
    private boolean isGoods = false;
    /**
     * Passed unchanged to both list requests as the value the service filters by.
     */
    private String cid = "";
    /**
     * In gift mode this is the next page number to ask for, raised by one after each reply that is
     * not an empty first page. In goods mode it is replaced by the min_id value each reply
     * carries, so it then acts as a cursor rather than a count.
     */
    private int page =1;

    public GiftListFragment(){
    }

    @SuppressLint("ValidFragment")
    public GiftListFragment(String cid) {
        this.cid = cid;
        this.page =1;
    }

    @SuppressLint("ValidFragment")
    public GiftListFragment(boolean isGoods,String cid) {
        this.isGoods = isGoods;
        this.cid = cid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only the first time. Later calls return the same view, so
        // the handler, adapter and listeners are set up once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.giftlistfragment_layout, null);
            unbinder = ButterKnife.bind(this, mView);
            this.initHandler();
            // Reset before the listeners exist so the first scroll-triggered request asks for page
            // one.
            this.page =1;
            if (isGoods){
                this.initGoodView();
            }else {
                this.initGiftView();
            }

        }
        return mView;
    }

    /**
     * Routes service results by msg.what: -2 shows the empty layout, -1 leaves the screen as it
     * is, 1 appends gift rows and 2 appends goods rows. Exceptions in any branch are swallowed, so
     * a malformed reply cannot throw out of the UI thread's message loop.
     */
    private void initHandler() {
         handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                try {
                    switch (msg.what) {
                        case -2:
                            //没有数据
                            gift_listVeiw.setVisibility(View.GONE);
                            nodata_layout.setVisibility(View.VISIBLE);
                            // The shared no-data text replaces the layout's own text only when it
                            // is non-empty and not the literal string "null".
                            if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
                                tvNodataTxt.setText(AppApplication.NODATA_TEXT);
                            }
                            ivNodataLogo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
                            break;
                        case -1:
                            break;
                        case 1:
                            //礼品某个分类数据
                            gift_listVeiw.setVisibility(View.VISIBLE);
                            ArrayList dataList = new ArrayList();
                            try {
                                // If the cast fails, the empty list created above is kept.
                                dataList = (ArrayList) msg.obj;
                            } catch (Exception e) {
                            }
                            //分页判断
                            if (dataList.size() == 0 && page != 1) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                endlessRecyclerOnScrollListener.setHasMore(false);
                                // Refreshes the slot just past the last data row so it redraws in
                                // its no-more state. Returning here skips the isLoadMoreing reset
                                // at the bottom.
                                int position = list.size();
                                adapter.notifyItemChanged(position);
                                return false;
                            } else {
                                // The range refresh starts at the old size. For example, with 20
                                // rows shown and 10 arriving, rows 20 to 29 are refreshed.
                                int start = list.size();
                                list.addAll(dataList);
                                // On page 1 the list was cleared in the callback, so a full
                                // refresh is needed rather than a range change; page already
                                // names the next page here, so 2 means page 1 arrived.
                                if (page == 2) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.notifyItemRangeChanged(start, dataList.size());
                                }
                            }
                            break;
                        case 2:
                            //商品数据
                            gift_listVeiw.setVisibility(View.VISIBLE);
                            // Hidden here so the goods list replaces any earlier empty state.
                            nodata_layout.setVisibility(View.GONE);
                            ArrayList dataList_good = new ArrayList();
                            try {
                                dataList_good = (ArrayList) msg.obj;
                            } catch (Exception e) {
                            }
                            // page now holds the min_id cursor from the reply, or its old value if
                            // parsing failed. The no-more path therefore depends on that cursor
                            // not being 1.
                            if (dataList_good.size() == 0 && page !=1){
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                endlessRecyclerOnScrollListener.setHasMore(false);
                                int position = list.size();
                                baseGoodListAdapter.notifyItemChanged(position);
                                return false;
                            }else{
                                int start = list.size();
                                list.addAll(dataList_good);
                                // Full refresh when page is 1 or 2, otherwise a range refresh from
                                // the old list size, as in the gift branch.
                                if (page == 1 || page ==2){
                                    baseGoodListAdapter.notifyDataSetChanged();
                                }else {
                                    baseGoodListAdapter.notifyItemRangeChanged(start,dataList_good.size());
                                }
                            }
                            break;
                    }
                }catch (Exception e){}

                // Reached after every handled message except the two early returns above. Clearing
                // the flag lets the next footer callback skip its animation.
                isLoadMoreing =false;

                return false;
            }
        });
    }
    @Override
    public void scroLlToTop() {
        super.scroLlToTop();
        gift_listVeiw.scrollToPosition(0);
        //回到顶部
    }


    /**
     * Builds the two-column gift grid. Each row is bound from its HashMap in list, the adapter is
     * wrapped with load-more footer views, and a scroll listener requests the next page using the
     * current page value.
     */
    private void initGiftView() {
        gift_listVeiw.setBackgroundColor(Color.parseColor("#ffffff"));
        adapter = new MyCommonAdapter<>(getContext(), R.layout.giftverticallist_items, list, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                // Even positions sit in the left column of the two-span grid and get a 15dp left
                // margin. Odd positions sit in the right column and get 5dp, which leaves the gap
                // between the two columns.
                if (position % 2 == 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = ScreenTools.instance(getContext()).dip2px(15);
                    holder.getConvertView().setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = ScreenTools.instance(getContext()).dip2px(5);
                    holder.getConvertView().setLayoutParams(layoutParams);
                }

                ImageView gift_good_logo = holder.getView(R.id.gift_good_logo);
                // Each image is a square whose side is half the screen width after 40dp of
                // margins. On a 1080px screen where dip2px(40) is 120, each image is (1080 - 120)
                // / 2 = 480px.
                int imgW = (ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(40)) / 2;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgW, imgW);
                gift_good_logo.setLayoutParams(layoutParams);
                // Eight radii, one x and y pair per corner, all 2dp, round the badge's two-colour
                // gradient background.
                float shap_r = ScreenTools.instance(getContext()).dip2px(2);
                holder.getView(R.id.give_content_layout).setBackground(
                        BaseCreateViewImp.CreateGradientDrawable(new int[]{Color.parseColor("#FF4B29"), Color.parseColor("#FF8E38")},
                                new float[]{shap_r, shap_r, shap_r, shap_r, shap_r, shap_r, shap_r, shap_r}));
                HashMap itemMap = null;
                try {
                    // A row that is not a HashMap leaves itemMap null. Nothing is then bound, and
                    // the tag below becomes Gson's JSON for null.
                    itemMap = (HashMap) list.get(position);
                } catch (Exception e) {
                }
                if (itemMap != null) {
                    // String.valueOf turns a missing key into the text "null", which the logoTitle
                    // check below treats as absent.
                    String title = String.valueOf(itemMap.get("title"));
                    String thumb = String.valueOf(itemMap.get("thumb"));
                    String coupon_price = String.valueOf(itemMap.get("coupon_price"));
                    String logoTitle = String.valueOf(itemMap.get("logoTitle"));
                    String is_exchange = String.valueOf(itemMap.get("is_exchange"));
                    // Only the string "1" shows the exchange icon.
                    if ("1".equals(is_exchange)) {
                        holder.getView(R.id.dui_icon_img).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.dui_icon_img).setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(logoTitle) || "null".equals(logoTitle)) {
                        holder.getView(R.id.give_content_layout).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.give_content_layout).setVisibility(View.VISIBLE);
                    }
                    ((TextView) holder.getView(R.id.give_content_txt)).setText(logoTitle);
                    ((TextView) holder.getView(R.id.gift_good_name)).setText(title);
                    //圆角
                    RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(getContext()).dip2px(5));
                    // Images are cached on disk as transformed results, skip the memory cache, and
                    // are sized to the imgW square.
                    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true).override(imgW, imgW);
                    options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(5)));
                    LazyHeaders.Builder builder = new LazyHeaders.Builder();
                    GlideUrl glideUrl_product = null;
                    try {
                        // The headers are empty. If GlideUrl rejects the thumb string, the model
                        // stays null and Glide shows the fallback image.
                        glideUrl_product = new GlideUrl(thumb, builder.build());
                    } catch (Exception e) {
                    }
                    Glide.with(getContext()).load(glideUrl_product).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(options).skipMemoryCache(true).placeholder(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img)).fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img)).error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img)).into(gift_good_logo);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    SpannableString spannableString_1 = new SpannableString("￥ ");
                    // The currency sign and its space are drawn at 8dp; the price after them uses
                    // the view's own text size.
                    spannableString_1.setSpan(new AbsoluteSizeSpan(8, true), 0, spannableString_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString spannableString_2 = new SpannableString(coupon_price);
                    spannableStringBuilder.append(spannableString_1).append(spannableString_2);
                    ((TextView) holder.getView(R.id.coupon_price)).setText(spannableStringBuilder);
                }
                // The row's data travels with its view as JSON, so the click handler reads the
                // item of the row actually tapped rather than a captured position.
                holder.getView(R.id.items_root_layout).setTag(new Gson().toJson(itemMap));
                holder.getView(R.id.items_root_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail data goes into shared preferences under one fixed key before
                        // the web activity starts, so only the most recent tap is kept there.
                        SharedPreferencesUtils.put(getContext(), "android_web_giftBagDetail", String.valueOf(view.getTag()));
                        Intent intent = new Intent(getContext(), AutoTitleWebViewActivity_forApi.class);
                        intent.putExtra("url", Url.getInstance().EQUITY_GIFT_BAG_DETAIL_HTML);
                        startActivity(intent);
                    }
                });
            }
        });
        // Two spans, vertical; the even/odd margin rule above depends on this count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        gift_listVeiw.setLayoutManager(gridLayoutManager);
        gift_listVeiw.setAdapter(adapter);
        this.loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        try {
                            if (isLoadMoreing) {
                                GifImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                                byte[] loadimg = ImageUtils.getLoading_img(getContext());
                                if (loadimg != null) {
                                    Glide.with(getContext()).load(loadimg).into(more_img);
                                } else {
                                    Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                                }
                                if (more_img != null) {
                                    more_img.startAnimation();
                                }
                                loadMoreEnabled = enabled;
                            }
                        } catch (Exception e) {
                        }
                    }
                }).into(gift_listVeiw);
        // Each scroll to the end asks for the current page. The flag is set after the call but
        // still before the reply is handled, because the handler runs queued messages only later.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                //加载更多
                initGiftData(page);
                isLoadMoreing =true;
            }
        };
        gift_listVeiw.addOnScrollListener(endlessRecyclerOnScrollListener);

    }
    /**
     * Fetches one gift page, and page one clears list first. An empty page one sends -2; any other
     * reply raises page and sends its rows as message 1. A null reply or a failure sends -1, which
     * changes nothing on screen.
     */
    private void initGiftData(final int pageNum){
        EquityCenterService.getInstance(getContext()).getGiftListFormCid(pageNum, cid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                if (hashMap != null) {
                    if (pageNum ==1){
                        list.clear();
                    }
                    // An empty later page still reaches message 1, where it ends paging.
                    ArrayList dataList = (ArrayList) hashMap.get("data");
                    if (dataList.size() == 0 && pageNum ==1){
                        handler.sendEmptyMessage(-2);
                    }else{
                        page+=1;
                        Message message = new Message();
                        message.what = 1;
                        message.obj = dataList;
                        handler.sendMessage(message);
                    }
                }else{
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void fail(HashMap hashMap) {
                handler.sendEmptyMessage(-1);
            }
        });
    }
    /**
     * Fetches one goods page from the data map's goodsList. Page one clears list and puts an empty
     * string first, so a size of one there means no goods and sends -2. Otherwise page takes the
     * reply's min_id before message 2 is sent, and any exception while reading the reply sends -1.
     */
    private void initGoodData(final int pageNum){
        EquityCenterService.getInstance(getContext()).getGoodslistFormCid(pageNum, cid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                if (hashMap != null){
                    try {
                        ArrayList dataList = new ArrayList();
                        HashMap data = (HashMap) hashMap.get("data");
                        if (pageNum == 1) {
                            list.clear();
                            dataList.add("");
                            dataList.addAll((ArrayList) data.get("goodsList"));
                        } else {
                            dataList.addAll((ArrayList) data.get("goodsList"));
                        }
                        if ((dataList.size() == 1 && pageNum == 1)) {
                            handler.sendEmptyMessage(-2);
                        } else {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = dataList;
                            try {
                                // If min_id is missing or not a number, page keeps its last value
                                // and the next request repeats it.
                                page = Integer.valueOf(String.valueOf(data.get("min_id")));
                            } catch (Exception e) {
                            }
                            handler.sendMessage(message);
                        }
                    }catch (Exception e){
                        handler.sendEmptyMessage(-1);
                    }
                }else{
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void fail(HashMap hashMap) {
                handler.sendEmptyMessage(-1);
            }
        });
    }


    /**
     * Builds the single-column goods list from the shared adapter helper. It uses the same footer
     * wrapper and scroll-triggered loading as the gift grid, but calls initGoodData.
     */
    private void initGoodView() {
        baseGoodListAdapter = AdapterUtils.getGoodListAdapter(getContext(), list);
        // Stable ids let the RecyclerView match rows across the full refreshes that pages one and
        // two trigger.
        baseGoodListAdapter.setHasStableIds(true);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        gift_listVeiw.setLayoutManager(layoutManager);
        gift_listVeiw.setAdapter(baseGoodListAdapter);
        this.loadMoreAdapter = LoadMoreWrapper.with(baseGoodListAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        try {
                            if (isLoadMoreing){
                                GifImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                                byte[] loadimg = ImageUtils.getLoading_img(getContext());
                                if (loadimg != null) {
                                    Glide.with(getContext()).load(loadimg).into(more_img);
                                } else {
                                    Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                                }
                                if (more_img != null) {
                                    more_img.startAnimation();
                                }
                                loadMoreEnabled = enabled;
                            }
                        }catch (Exception e){}
                    }
                }).into(gift_listVeiw);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                //加载更多
                initGoodData(page);
                isLoadMoreing = true;
            }
        };
        gift_listVeiw.addOnScrollListener(endlessRecyclerOnScrollListener);

    }

}
