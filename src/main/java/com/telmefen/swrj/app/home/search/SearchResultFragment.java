/*
 * Shows a paged list of goods that is fed either by keyword search through searchData (when
 * channelID is "-1" or "-2") or by a channel listing through initData, with a header row of
 * categories and images loaded by initClassificationData. Each loader first replays a cached JSON
 * copy of the same request into searchDataObj and posts message 0 to the handler built in
 * initHandler. It then calls GoodService, writes non-empty results back to the cache, and posts 0
 * again only if no cached copy was already shown; failures post 400. The handler merges
 * searchDataObj into the shared list and drives the empty, error, skeleton and load-more footer
 * views, but it renders only once netTimes has reached 2, counting the category load and the goods
 * load. Sort tabs, filter popups, pull-to-refresh and the coupon checkbox each reset page to 1 and
 * the scroll listener, then reload through the same two loaders.
 */
package com.telmefen.swrj.app.home.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.SearchRsultListAdapter2;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.shopinfo.YouLoveFrafment;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.SharedPreferencesUtils;
import com.telmefen.swrj.base.greendao.entity.DbManager;
import com.telmefen.swrj.base.greendao.entity.HistoricalRecord;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;
import com.youquanyun.app.greendao.HistoricalRecordDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressLint("ValidFragment")
public class SearchResultFragment extends BaseFragment {
    private final String TAG = "SearchResultFragment";

    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;

    @BindView(R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;

    @BindView(R.id.search_result_zh_text)
    public TextView search_result_zh_text;

    @BindView(R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;

    @BindView(R.id.search_result_shaixuan_layout)
    public LinearLayout search_result_shaixuan_layout;

    @BindView(R.id.search_result_shaixuan_txt)
    public TextView search_result_shaixuan_txt;

    @BindView(R.id.search_result_yjbl_txt)
    public TextView search_result_yjbl_txt;

    @BindView(R.id.search_result_qhj_layout)
    public LinearLayout search_result_qhj_layout;

    @BindView(R.id.search_result_qhj_txt)
    public TextView search_result_qhj_txt;

    @BindView(R.id.search_result_xl_layout)
    public LinearLayout search_result_xl_layout;

    @BindView(R.id.search_result_xl_txt)
    public TextView search_result_xl_txt;

    @BindView(R.id.search_result_chenged_layout)
    public LinearLayout search_result_chenged_layout;

    @BindView(R.id.search_result_chenged_img)
    public ImageView search_result_chenged_img;

    @BindView(R.id.search_result_zh_img)
    public ImageView search_result_zh_img;

    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;

    @BindView(R.id.quanwang_search_layout)
    public LinearLayout quanwang_search_layout;

    @BindView(R.id.quanwang_search_txt)
    public TextView quanwang_search_txt;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    @BindView(R.id.search_result_listview_layout)
    public LinearLayout search_result_listview_layout;

    @BindView(R.id.nomessage_logo)
    public ImageView nomessage_logo;

    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;

    @BindView(R.id.xiaoliang_1)
    public ImageView xiaoliang_1;

    @BindView(R.id.xiaoliang_2)
    public ImageView xiaoliang_2;

    @BindView(R.id.yongjin_1)
    public ImageView yongjin_1;

    @BindView(R.id.yongjin_2)
    public ImageView yongjin_2;

    @BindView(R.id.youhuiquan_1)
    public ImageView youhuiquan_1;

    @BindView(R.id.youhuiquan_2)
    public ImageView youhuiquan_2;

    @BindView(R.id.no_msg_layout)
    public RelativeLayout no_msg_layout;

    @BindView(R.id.root_content_layout)
    RelativeLayout root_content_layout;

    /**
     * Not bound by ButterKnife: initView looks it up in mView, so it stays null until onCreateView
     * has run and every use before that point is guarded by a try/catch.
     */
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * Written only by searchData. It goes into the search cache key and the search-history insert,
     * and initView reads it to choose the empty-state text of the recommendation block.
     */
    private String keyword;



    /**
     * Backing list shared with adapter_list. On page 1 the handler resets it so that index 0 holds
     * a two-element list [category, imgs] as the header row; each later page is appended after it
     * and then de-duplicated.
     */
    public ArrayList list = new ArrayList();
    /**
     * Set by setCid or by initData. searchGoods receives it, and the item-click intent forwards it
     * to HomeSearchActivity.
     */
    private String cid;


    /**
     * Shimmer placeholder that proLoadView binds over search_result_listview_layout. The handler
     * hides it after every render, empty result or failure.
     */
    private ViewSkeletonScreen viewskeleton;

    @BindView(R.id.youlove_layout)
    public LinearLayout youlove_layout;

    @BindView(R.id.rl_check_layout)
    public RelativeLayout rl_check_layout;
    @BindView(R.id.shaixuan_layout_outside)
    public RelativeLayout shaixuan_layout_outside;
    @BindView(R.id.content_list_layout)
    public RelativeLayout content_list_layout;
    @BindView(R.id.isshow_coupon_outside)
    public CheckBox isshow_coupon_outside;

    /**
     * "-1" selects keyword search with the coupon checkbox and the recommendation block. "-2"
     * selects keyword search without either. Any other value is treated as a channel id for
     * initData and initClassificationData.
     */
    private String channelID = "-1";

    /**
     * A View visibility constant, not a boolean. initView applies it once to the grid toggle, so
     * it must be set before onCreateView to have any effect.
     */
    private int isShowChangedGrideButton = View.GONE;

    public TopMiddlePopup topMiddlePopup;
    private SearchShaixuanPopup searchShaixuanPopup;

    private boolean isGride = false;
    private boolean showPaixu = true;
    /**
     * Passed only to getTaobaoDataForm_znOrqw, which means only type 1 searches use it. The
     * quanwang_search_layout click flips it and reloads.
     */
    private boolean isQuanWangSearch=true;
    private boolean isShowShaixuan=false;
    private boolean isShowYongjin = false;
    /**
     * When false, tapping the composite tab does not open topMiddlePopup and instead resets sort
     * to 0 through onSortLister.
     */
    private boolean isZongheCanClickShowDialog = true;

    /**
     * Read both by initView and by the legacy scroll listener, so it must be set before the view
     * is created. When false, the scroll listener never re-enables pull-to-refresh.
     */
    private boolean swiperefreshlayout_enabled = true;

    private OnSortLister onSortLister;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle captured from the load-more footer callback. reload uses it to turn loading back on
     * after the no-more state.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private YouLoveFrafment youLoveFrafment;


    /**
     * Created lazily on the first load-more. Afterwards searchData shows it for page-1 requests
     * that are not load-more requests, and both handler branches dismiss it.
     */
    private LoadingDialog loadingDialog;
    private BaseGoodListAdapter adapter_list;

    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton floatingactionbutton;

    /**
     * Mirrors the coupon checkbox so that the row click can toggle it without reading the view.
     */
    private boolean checkState = false;
    /**
     * Counts completed responses. The category load counts as one (it does so immediately for
     * negative channel ids), and each goods response, cached or network, counts as another. The
     * handler's render path runs only once the count is at least 2.
     */
    private int netTimes = 0;
    /**
     * Header data filled by initClassificationData and wrapped with imgs into list index 0
     * whenever page 1 is rendered.
     */
    private ArrayList category = new ArrayList();
    private ArrayList imgs = new ArrayList();
    /**
     * Hand-off between the loaders and the handler. Loaders place the latest page of goods and,
     * for channel listings, the next page number here, and message 0 tells the handler to consume
     * it.
     */
    private SerarchData searchDataObj = new SerarchData();
    private LoadViewFailFragment loadViewFailFragment;
    /**
     * True between an endless-scroll load-more and the next handler message. It keeps searchData
     * from showing the loading dialog and lets the footer callback start its animation.
     */
    private boolean isLoadMoreing=false;
    private boolean isReload = false;
    /**
     * Set once cached categories have filled the header. From then on a network success only
     * refreshes the cache instead of adding the same categories twice; nothing here clears it.
     */
    private boolean isPreLoadClassificationData = false;
    /**
     * Built with Handler(Callback), so it is bound to the looper of the thread that calls
     * initHandler, which is onCreateView or refreshFragment. All loader results reach the UI
     * through it.
     */
    private Handler handler;
    private int page;
    private int sort;
    private int isCoupon;
    private int type;
    private String price_min;
    private String price_max;
    /**
     * True when the current request's page was already posted from the cache. The network callback
     * then only refreshes the cache and does not post the page a second time.
     */
    private boolean goodlist_cache;

    /**
     * Plain holder for one page of results. nextPageNum is read by the handler only for channel
     * listings.
     */
    class SerarchData {
        private int nextPageNum = 0;
        private ArrayList arrayList = new ArrayList();

        public int getNextPageNum() {
            return nextPageNum;
        }

        public void setNextPageNum(int nextPageNum) {
            this.nextPageNum = nextPageNum;
        }

        public ArrayList getArrayList() {
            return arrayList;
        }

        public void setArrayList(ArrayList arrayList) {
            this.arrayList = arrayList;
        }
    }

    /**
     * Defaults to page 1, type 0, sort 0, no coupon filter and an empty price range, with
     * channelID kept at "-1" from its field initializer.
     */
    public SearchResultFragment() {
        page = 1;
        type = 0;
        sort = 0;
        isCoupon = 0;
        price_min = "";
        price_max = "";
        goodlist_cache = false;
    }

    public void setShowPaixu(boolean showPaixu) {
        this.showPaixu = showPaixu;
    }

    /**
     * Only toggles the outer filter layout that holds the coupon checkbox; the isShowYongjin field
     * is left as it is. Before the view is bound the layout is null and the call does nothing.
     */
    public void setShowYongjin(boolean isShowYongjin){
        if (this.shaixuan_layout_outside != null){
            if (isShowYongjin){
                this.shaixuan_layout_outside.setVisibility(View.VISIBLE);
            }else{
                this.shaixuan_layout_outside.setVisibility(View.GONE);
            }
        }
    }

    public void setRefreshLayoutEnabled(boolean swiperefreshlayout_enabled) {
        this.swiperefreshlayout_enabled = swiperefreshlayout_enabled;
    }


    public void setZongheCanClickShowDialog(boolean zongheCanClickShowDialog){
       this.isZongheCanClickShowDialog = zongheCanClickShowDialog;
    }

    /**
     * Besides the base behaviour, jumps the goods list back to position 0 and swallows any
     * exception the RecyclerView throws.
     */
    @Override
    public void scroLlToTop() {
        super.scroLlToTop();
        if (search_result_listview != null) {
            try {
                search_result_listview.scrollToPosition(0);
            } catch (java.lang.Exception e) {
            }
        }
    }

    public void setShowChangedGrideButton(int isShowChangedGrideButton) {
        this.isShowChangedGrideButton = isShowChangedGrideButton;
    }

    public void setGride(boolean isGride) {
        this.isGride = isGride;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    @SuppressLint("ValidFragment")
    public SearchResultFragment(String channelID) {
        this.page = 1;
        this.type = 0;
        this.sort = 0;
        this.isCoupon = 0;

        this.price_min = "";
        this.price_max = "";
        this.channelID=channelID;
        this.goodlist_cache =false;
    }


    /**
     * With isPreLoadData true, the category and goods requests start at construction time, before
     * onCreateView has created the handler, the views or the adapter.
     */
    @SuppressLint("ValidFragment")
    public SearchResultFragment(String channelID,boolean isPreLoadData) {
        this.page = 1;
        this.type = 0;
        this.sort = 0;
        this.isCoupon = 0;
        this.price_min = "";
        this.price_max = "";
        this.goodlist_cache =false;
        this.channelID=channelID;
        if (isPreLoadData){
            initClassificationData(channelID);
            initData(type, page, channelID, sort);
        }
    }

    /**
     * mView is reused, so binding, handler creation, the category request and the first goods
     * request happen only on the first call. initHandler comes first because every loader posts to
     * it. initClassificationData runs before proLoadView so that both responses can add up in
     * netTimes. initView must finish before any message is handled, because the handler uses
     * adapter_list and loadMoreAdapter.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.searchresultfragment_layout, null);
            unbinder = ButterKnife.bind(this, mView);
            page = 1;
            try {
                initHandler();
            }catch (java.lang.Exception e){
            }
            initClassificationData(channelID);
            initView();
            initErrorView();
            proLoadView();
        }
        Log.i("===", "------------" + channelID + "");
        return mView;
    }

    /**
     * For channel listings, hides the recommendation block and uses the configurable no-data image
     * and text. A NODATA_TEXT that is empty or the literal string "null" leaves the layout's text
     * unchanged.
     */
    private void initErrorView() {
        if (!"-1".equals(channelID)) {
            youlove_layout.setVisibility(View.GONE);
            nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(),R.mipmap.no_msg_bg));
            if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)){
                nomessage_txt.setText(AppApplication.NODATA_TEXT);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only the "-1" search gets the coupon row. Its checked state, checkState and isCoupon are
     * restored from the "showyouhuiquan" preference so that the first request already uses the
     * saved filter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if ("-1".equals(channelID)) {
            shaixuan_layout_outside.setVisibility(View.VISIBLE);
            boolean ishowyouhuiquan = (boolean) SharedPreferencesUtils.get(getContext(),"showyouhuiquan",false);
            if(ishowyouhuiquan){
                isshow_coupon_outside.setChecked(true);
                checkState=true;
                isCoupon=1;
            }else{
                isshow_coupon_outside.setChecked(false);
                checkState=false;
                isCoupon=0;
            }
            // The click proceeds only when ClickUtils.isFastClick returns true. It flips
            // checkState, maps it to isCoupon 1 or 0, and reloads from page 1 with the endless
            // listener reset so that paging starts over.
            rl_check_layout.setOnClickListener((v) -> {
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                checkState = !checkState;
                isshow_coupon_outside.setChecked(checkState);

                if (checkState) {
                    isCoupon = 1;
                } else {
                    isCoupon = 0;
                }
                page = 1;
                if (endlessRecyclerOnScrollListener != null) {
                    endlessRecyclerOnScrollListener.reset(0, true);
                }

                if ("-1".equals(channelID)) {
                    searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
                } else {
                    initData(type, page, channelID, sort);
                }


            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reapplies setType with the current type so that the tab and popup visibility is rebuilt
     * after the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        setType(type);
    }

    /**
     * Message 0 means searchDataObj holds a fresh page; message 400 means a request failed or
     * returned no data field. Both branches clear isLoadMoreing, dismiss the dialog, stop the
     * refresh spinner and notify refreshFragmentHandler with 200, and everything is wrapped so
     * that a missing view cannot crash the callback.
     */
    private void initHandler() throws Exception{
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    int what = msg.what;
                    if (what == 0) {
                        isLoadMoreing=false;
                        if (refreshFragmentHandler != null) {
                            refreshFragmentHandler.sendEmptyMessage(200);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (java.lang.Exception e) {
                        }
                        // Until both the category and the goods responses have arrived, message 0
                        // only clears the spinners and does not render. For example, after
                        // onCreateView with channel 12, the first goods response can arrive before
                        // the categories and will not be drawn until netTimes reaches 2.
                        if (netTimes >= 2) {
                            isReload = false;
                            // A first page always rebuilds list from scratch, with the header row
                            // first, so that a new sort or filter never shows rows from the
                            // previous query.
                            if (page == 1) {
                                ArrayList toplist = new ArrayList();
                                toplist.add(category);
                                toplist.add(imgs);
                                list.clear();
                                list.add(toplist);
                                if (adapter_list != null) {
                                    adapter_list.notifyItemChanged(0);
                                }
                            }
                            ArrayList data = searchDataObj.getArrayList();
                            if (page == 1) {
                                // An empty first page shows the recommendation block for "-1" and
                                // the no-message view for other channels, then returns before the
                                // list or the footer are touched.
                                if (data.size() == 0) {
                                    if ("-1".equals(channelID)) {
                                        youlove_layout.setVisibility(View.VISIBLE);
                                        nomessage_layout.setVisibility(View.GONE);
                                    } else {
                                        nomessage_layout.setVisibility(View.VISIBLE);
                                        loadViewFailFragment.setVisibility(View.GONE);
                                    }
                                    search_result_listview.setVisibility(View.GONE);
                                    if (viewskeleton != null) {
                                        viewskeleton.hide();
                                    }
                                    return false;
                                } else {
                                    if ("-1".equals(channelID)) {
                                        youlove_layout.setVisibility(View.GONE);
                                    } else {
                                        nomessage_layout.setVisibility(View.GONE);
                                    }
                                    search_result_listview.setVisibility(View.VISIBLE);
                                    if (list.size() != 1) {
                                        list.clear();
                                    }
                                }
                            }
                            // An empty later page means the end was reached. Load-more is switched
                            // off, the no-more footer is shown at index list.size(), where the
                            // wrapper puts its footer, and the handler returns without appending.
                            if (data.size() == 0 && page != 1) {
                                if (loadMoreAdapter.getmEnabled() != null) {
                                    loadMoreAdapter.getmEnabled().setLoadMoreEnabled(false);
                                }
                                if (loadMoreAdapter != null) {
                                    loadMoreAdapter.setShowNoMoreEnabled(true);
                                }
                                if (endlessRecyclerOnScrollListener != null) {
                                    endlessRecyclerOnScrollListener.setHasMore(false);
                                }
                                adapter_list.notifyItemChanged(list.size());

                                if (viewskeleton != null) {
                                    viewskeleton.hide();
                                }
                                return false;
                            }

                            // Start index for the range notification, taken before appending.
                            // Example: with a header and 20 rows, star is 21 and a 20-row page
                            // notifies range 21 to 40.
                            int star = list.size();
                            // Appends the page and then removes rows equal to ones already shown,
                            // so overlapping pages from the server or cache do not repeat goods.
                            list.addAll(data);

                            //去重
                            removeDuplicateWithOrder(list);

                            search_result_listview.refreshDrawableState();
                            if (page == 1) {
                                adapter_list.notifyDataSetChanged();
                            } else {
                                adapter_list.notifyItemRangeChanged(star, data.size());
                            }
                            // Only channel listings take the next page from the response holder.
                            // The search modes advance page themselves with ++page in onLoadMore.
                            if (searchDataObj.getNextPageNum() != 0 && !"-1".equals(channelID) && !"-2".equals(channelID)) {
                                page = searchDataObj.getNextPageNum();
                            }
                            // A page with zero or one row is treated as the last one, so the
                            // no-more footer appears and the endless listener stops asking.
                            if (data.size() == 0 || data.size() == 1) {
                                if (loadMoreAdapter != null && loadMoreAdapter.getmEnabled() != null) {
                                    loadMoreAdapter.getmEnabled().setLoadMoreEnabled(false);
                                }
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                endlessRecyclerOnScrollListener.setHasMore(false);
                                adapter_list.notifyItemChanged(list.size());
                                if (viewskeleton != null) {
                                    viewskeleton.hide();
                                }
                                return false;
                            }
                            // Empties the same ArrayList that searchDataObj holds, after its rows
                            // were copied into list, so a page cannot be appended twice if another
                            // message 0 arrives without new data.
                            data.clear();
                            endlessRecyclerOnScrollListener.setHasMore(true);
                            if (viewskeleton != null) {
                                viewskeleton.hide();
                            }
                        }
                    } else if (what == 400) {
                        // On a failure, hides the list only when no page has been shown yet (page
                        // 1, or 0 after onDestroy). Search mode "-1" falls back to recommendations
                        // and other channels show the retry fragment.
                        isLoadMoreing=false;
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            swiperefreshlayout.setRefreshing(false);
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (java.lang.Exception e) {
                        }
                        if (refreshFragmentHandler != null) {
                            refreshFragmentHandler.sendEmptyMessage(200);
                        }
                        if (page == 0 || page == 1) {
                            search_result_listview.setVisibility(View.GONE);
                            if ("-1".equals(channelID)) {
                                youlove_layout.setVisibility(View.VISIBLE);
                            } else {
                                loadViewFailFragment.setVisibility(View.VISIBLE);
                                nomessage_layout.setVisibility(View.GONE);
                            }
                        }
                        if (viewskeleton != null) {
                            viewskeleton.hide();
                        }
                    }
                }catch (java.lang.Exception e){
                }

                return false;
            }
        });
    }


    /**
     * Keeps the first occurrence of each element by equals and hashCode and preserves order, then
     * refills the same list in place so the adapter keeps its reference. Example: [A, B, A, C]
     * becomes [A, B, C]. HashMap rows compare by content, so identical goods from two pages
     * collapse into one.
     */
    public void removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
    }

    /**
     * A fresh handler is created before the request so that its responses are delivered to it. The
     * query then restarts at page 1 with the endless listener reset, using whichever loader
     * matches channelID.
     */
    @Override
    public void refreshFragment(Handler rhandler) {
        try {
            initHandler();
        }catch (java.lang.Exception e){
        }
        super.refreshFragment(rhandler);
        page = 1;
        if (endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.reset(0, true);
        }
        if ("-1".equals(channelID)) {
            searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
        } else if ("-2".equals(channelID)) {
            searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
        } else {
            initData(type, page, channelID, sort);
        }
    }

    /**
     * Besides the base behaviour, re-applies the fixed no-message layout through setNomsgPostion.
     */
    @Override
    public void changeNoMsgView() {
        super.changeNoMsgView();
        setNomsgPostion();
    }


    /**
     * Wires the retry view, the pull-to-refresh header, the sort tabs, both popups, the adapter
     * with its load-more wrapper, and the scroll listeners. It depends on onCreateView having
     * bound the views and built the handler.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        if (!isNomsgCenter()) {
            setNomsgPostion();
        }

        try {
            if (search_result_chenged_layout != null) {
                search_result_chenged_layout.setVisibility(isShowChangedGrideButton);
            }

            // The retry view is a child fragment found by id. Everything about it is wrapped in
            // try/catch, so a missing fragment leaves the rest of initView running.
            loadViewFailFragment = (LoadViewFailFragment) getChildFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (loadViewFailFragment != null) {
                loadViewFailFragment.setTitleBarVisibility(View.GONE);
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isFastClick()) {
                            return;
                        }
                        // With no network while the app is in the foreground, only a toast is
                        // shown and nothing reloads. In any other case the list is made visible
                        // again and reload restarts at page 1.
                        if (!NetworkUtils.isNetWorkAvailable(getContext())) {
                            if (AppApplication.IS_ON_FRONT) {
                                Toast toast1 = Toast.makeText(getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                                toast1.setGravity(Gravity.CENTER, 0, 0);
                                toast1.show();
                                return;
                            }
                        }
                        search_result_listview.setVisibility(View.VISIBLE);
                        loadViewFailFragment.setVisibility(View.GONE);
                        try{
                            reload();
                        }catch (java.lang.Exception e){
                        }
                    }
                });

            }
        } catch (java.lang.Exception e) {
        }


        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);
        swiperefreshlayout.setEnabled(swiperefreshlayout_enabled);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    reload();
                }catch (java.lang.Exception e){
                }

            }

            @Override
            public void onPullDistance(int distance) {
            }

            // Switches the header label between its release and pull prompts and shows the arrow
            // image again, which reload hides while a refresh runs.
            @Override
            public void onPullEnable(boolean enable) {
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        // Every sort, filter, grid and site-wide tab shares OnSearchClick, which dispatches on the
        // clicked view's id.
        search_result_zh_layout.setOnClickListener(new OnSearchClick());
        search_result_yjbl_layout.setOnClickListener(new OnSearchClick());
        search_result_qhj_layout.setOnClickListener(new OnSearchClick());
        search_result_xl_layout.setOnClickListener(new OnSearchClick());
        search_result_chenged_layout.setOnClickListener(new OnSearchClick());
        search_result_shaixuan_layout.setOnClickListener(new OnSearchClick());
        quanwang_search_layout.setOnClickListener(new OnSearchClick());
        // The adapter class comes from AdapterUtils, but it always wraps the shared list, so the
        // handler's notify calls refer to the same rows.
        adapter_list = AdapterUtils.getGoodListAdapter(getContext(), list);
        adapter_list.setGride(isGride);
        if (showPaixu) {
            paixu_layout_2.setVisibility(View.VISIBLE);
        } else {
            paixu_layout_2.setVisibility(View.GONE);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is sized from the display metrics in pixels.
        topMiddlePopup = new TopMiddlePopup(getContext(), dm.widthPixels, dm.heightPixels, 3);
        // The ic argument is 0 here, but the request itself sends the isCoupon field, so a coupon
        // filter chosen with the checkbox still applies; ic only changes the cache key. For
        // channel listings, initData stores the chosen sort.
        topMiddlePopup.setClickListener(new TopMiddlePopup.OnpopupWindowClick() {
            @Override
            public void click(int sort) {
                topMiddlePopup.dismiss();
                page = 1;
                if (endlessRecyclerOnScrollListener != null) {
                    endlessRecyclerOnScrollListener.reset(0, true);
                }
                if ("-1".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else {
                    initData(type, page, channelID, sort);
                }
            }
        });

        searchShaixuanPopup = new SearchShaixuanPopup(getContext(), dm.widthPixels, dm.heightPixels);
        // A pair of non-negative values sets the price range and closes the popup; example: (10,
        // 50) sets price_min "10" and price_max "50". Any negative value clears the range, and
        // only minnum == -2 also closes the popup. In every case the list reloads from page 1,
        // although initData does not send a price range.
        searchShaixuanPopup.setClickListener(new SearchShaixuanPopup.OnpopupWindowClick() {
            @Override
            public void click(int minnum, int maxnum) {
                if (minnum >= 0 && maxnum >= 0) {
                    price_min = String.valueOf(minnum);
                    price_max = String.valueOf(maxnum);
                    searchShaixuanPopup.dismiss();
                } else {
                    price_min = "";
                    price_max = "";
                    if (minnum == -2) {
                        searchShaixuanPopup.dismiss();
                    }
                }
                if (endlessRecyclerOnScrollListener != null) {
                    endlessRecyclerOnScrollListener.reset(0, true);
                }
                page = 1;
                if ("-1".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else {
                    initData(type, page, channelID, sort);
                }
            }
        });

        // Used by the sort tabs. It restarts at page 1 and passes the chosen sort code to the
        // loader, which stores it in the sort field for later pages.
        onSortLister = new OnSortLister() {
            @Override
            public void onsortclick(int sort) {
                page = 1;
                if (endlessRecyclerOnScrollListener != null) {
                    endlessRecyclerOnScrollListener.reset(0, true);
                }
                if ("-1".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                } else {
                    initData(type, page, channelID, sort);
                    Log.d(TAG, "page=" + page + "==cid=" + channelID + "=sort==" + sort);
                }
            }
        };

        adapter_list.setHasStableIds(true);
        final RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerViewNoBugLinearLayoutManager.setItemPrefetchEnabled(true);
        search_result_listview.setLayoutManager(recyclerViewNoBugLinearLayoutManager);

        // Load-more for search pre-increments page, so page 1 becomes a request for page 2.
        // Channel listings reuse page, which the handler has already moved to nextPageNum, and
        // increment it only from 0. Example: after page 1 renders, the handler sets page to 2 and
        // this call requests page 2.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(recyclerViewNoBugLinearLayoutManager) {
            @Override
            public void onLoadMore(final int current_page) {
                if ("-1".equals(channelID)) {
                    searchData(type, ++page, sort, keyword, 0, price_min, price_max);
                } else if ("-2".equals(channelID)) {
                    searchData(type, ++page, sort, keyword, 0, price_min, price_max);
                } else {
                    if (page == 0) {
                        initData(type, ++page, channelID, sort);
                    } else {
                        initData(type, page, channelID, sort);
                    }
                }
                //防止重复加载 第一页用下拉刷新，不用加载更多 ，滑动到底部导致第一次加载2次
                if (page == 1) {
                    endlessRecyclerOnScrollListener.setHasMore(false);
                } else {
                    endlessRecyclerOnScrollListener.setHasMore(true);
                }
                isLoadMoreing=true;
                //页面不是第一次加载，不显示加载进度条
                if (loadingDialog == null && getContext() != null) {
                    loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
                }
            }

        };

        // The list background depends on which adapter class AdapterUtils returned.
        if (adapter_list instanceof SearchRsultListAdapter2) {
            search_result_listview.setBackgroundColor(ColorUtil.formtColor("#FFFFFF"));
        } else {
            search_result_listview.setBackgroundColor(ColorUtil.formtColor("#F7F7F7"));
        }

        search_result_listview.addOnScrollListener(endlessRecyclerOnScrollListener);
        search_result_listview.setAdapter(adapter_list);
        // The row's proName view supplies both the new keyword and, through its tag, a
        // sub-category id. String.valueOf turns a missing tag into "null", so that string is
        // filtered out before second_cid is added to the intent.
        adapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView proName = (TextView) view.findViewById(R.id.proName);
                String value = String.valueOf(proName.getText());
                String second_cid = String.valueOf(proName.getTag());
                Intent intent = new Intent(getContext(), HomeSearchActivity.class);
                intent.putExtra("name", value);
                if (!TextUtils.isEmpty(second_cid) && !"null".equals(second_cid)) {
                    intent.putExtra("second_cid", second_cid);
                }
                intent.putExtra("keyword", value);
                intent.putExtra("type", type + "");
                try {
                    intent.putExtra("cid", cid);
                } catch (java.lang.Exception e) {
                }
                intent.putExtra("CenterTitle", true);
                startActivity(intent);
            }
        });

        // Estimates the scroll offset as position times the first visible item's height minus its
        // top, which assumes rows of equal height. Example: position 20, height 200 and top -50
        // give 4050, which is over 4000 pixels, so the go-to-top button appears.
        search_result_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int position = recyclerViewNoBugLinearLayoutManager.findFirstVisibleItemPosition();
                    View firstVisiableChildView = recyclerViewNoBugLinearLayoutManager.findViewByPosition(position);
                    int itemHeight = firstVisiableChildView.getHeight();
                    int itemTop = firstVisiableChildView.getTop();
                    int iposition = position * itemHeight;
                    if (iposition - itemTop > 4000) {
                        floatingactionbutton.setVisibility(View.VISIBLE);
                    } else {
                        floatingactionbutton.setVisibility(View.GONE);
                    }
                } catch (java.lang.Exception e) {
                }
            }
        });

        // Wraps adapter_list with a footer, a no-more view and a failed view, and attaches the
        // wrapper to the list. The callback animates the footer only while isLoadMoreing is set,
        // using the configured loading image bytes when available and the bundled drawable
        // otherwise, and it keeps the enabled handle for reload.
        loadMoreAdapter = LoadMoreWrapper.with(adapter_list)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        try {
                            if(isLoadMoreing){
                                GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                                byte[] file = ImageUtils.getLoading_img(getContext());
                                if (file != null) {
                                    Glide.with(getContext()).load(file).into(more_img);
                                } else {
                                    Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                                }
                                if(more_img!= null){
                                    more_img.startAnimation();
                                }
                                loadMoreEnabled = enabled;
                            }

                        } catch (java.lang.Exception e) {
                        }
                    }
                })
                .into(search_result_listview);


        // This legacy single listener is kept apart from the ones added with addOnScrollListener,
        // so it does not replace them. Pull-to-refresh is allowed only while the first child's top
        // is at or below the list's top edge; an empty list counts as 0 and stays enabled.
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!swiperefreshlayout_enabled) {
                    return;
                }
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        // Chooses the empty text of the recommendation fragment. A NODATA_TEXT that is missing or
        // the literal "null" uses the default message. With a keyword set, the block is stretched
        // to fill the parent and the default message is used; otherwise the configured text is
        // shown.
        youLoveFrafment = (YouLoveFrafment) getChildFragmentManager().findFragmentById(R.id.shoptuijianfrafment_layout);
        if (TextUtils.isEmpty(AppApplication.NODATA_TEXT) || "null".equals(AppApplication.NODATA_TEXT)){
            youLoveFrafment.setShowNoMsgLayout("暂无您想找的商品~");
        }else{
            if(!TextUtils.isEmpty(keyword)) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                youlove_layout.setLayoutParams(layoutParams);
                youLoveFrafment.setShowNoMsgLayout("暂无您想找的商品~");
            }else{
                youLoveFrafment.setShowNoMsgLayout(AppApplication.NODATA_TEXT);
            }
        }

        // Applies the same top-of-list rule to the recommendation list, so pull-to-refresh works
        // while that block is shown. Unlike the listener above, it does not check
        // swiperefreshlayout_enabled.
        youLoveFrafment.shop_tuijian_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

    }

    /**
     * Shows the shimmer skeleton before starting the first goods request, so the list area is
     * never blank while waiting; the handler hides the skeleton.
     */
    private void proLoadView() {
        viewskeleton = Skeleton.bind(search_result_listview_layout)
                .load(R.layout.skeleton_view_layout)
                .shimmer(true)
                .angle(20)
                .duration(1500)
                .color(R.color.white_66)
                .show();

        try {
            if ("-1".equals(channelID)) {
                searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
            } else if ("-2".equals(channelID)) {
                searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
            } else {
                initData(type, page, channelID, sort);
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the no-more footer and redraws it at index list.size(), where the wrapper puts its
     * footer, so a refresh does not start with the end-of-list marker showing.
     */
    private void hideLoadMoreDialog() {
        try {
            loadMoreAdapter.setShowNoMoreEnabled(false);
            adapter_list.notifyItemChanged(list.size());
        } catch (java.lang.Exception e) {
        }
    }

    /**
     * netTimes is set to 1 because reload does not fetch categories again; the next goods response
     * brings it to 2 so the handler renders. The load-more handle is re-enabled last, after the
     * request has started.
     */
    private void reload() throws java.lang.Exception {
        hideLoadMoreDialog();
        isReload = true;
        //重置 加载更多数据
        if (endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.reset(0, true);
        }
        refresh_textview.setText("正在刷新");
        refresh_imageview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        page = 1;
        netTimes = 1;
        if ("-1".equals(channelID)) {
            searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
        } else if ("-2".equals(channelID)) {
            searchData(type, page, sort, keyword, isCoupon, price_min, price_max);
        } else {
            initData(type, page, channelID, sort);
        }
        loadMoreEnabled.setLoadMoreEnabled(true);
    }

    /**
     * Posts to the handler so that the change runs after the current layout pass. The no-message
     * block gets a 180dp height, a 10dp left margin and a 20-pixel top margin. Nothing happens
     * before initHandler has run.
     */
    public void setNomsgPostion() {
        try {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (no_msg_layout != null) {

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    ScreenTools.instance(getContext()).dip2px(180));
                            layoutParams.gravity = Gravity.NO_GRAVITY;
                            layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                            layoutParams.setMargins(ScreenTools.instance(getContext()).dip2px(10), 20, 0, 0);
                            no_msg_layout.setGravity(Gravity.NO_GRAVITY);
                            no_msg_layout.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        } catch (java.lang.Exception e) {
        }
    }


    /**
     * A negative numeric channelID counts as a finished category load without any request, which
     * is how search modes reach netTimes 2 from the goods response alone. A non-numeric id only
     * logs and falls through to the cache and network path.
     */
    public void initClassificationData(String channelID) {
        category.clear();
        imgs.clear();

        try {
            if (Integer.valueOf(channelID) < 0) {
                netTimes++;
                return;
            }
        } catch (java.lang.Exception e) {
            Log.i("initClassificationData", "===error==channelID=转换数字失败=======");
        }

        // The cache entry stores the whole response, so data.get("data") is read here just as the
        // network path reads msg.get("data").
        String key = "getGoodCategory" + channelID;
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);

        if (!TextUtils.isEmpty(cache_json)) {
            try {
                HashMap data = (HashMap) JsonUtils.stringToJsonObject(cache_json);
                if (data != null) {
                    netTimes++;
                    // Types 0 and 1 expect data to be an object with category and img arrays.
                    // Other types expect a list of maps, and each map gets a second_cid copied
                    // from its cid; example: cid 15 becomes "15", and a missing cid becomes
                    // "null".
                    if (type == 1 || type == 0) {
                        HashMap map = (HashMap) data.get("data");
                        ArrayList c = (ArrayList) map.get("category");
                        ArrayList is = (ArrayList) map.get("img");
                        if (c.size() > 0) {
                            category.addAll(c);
                        }
                        if (is.size() > 0) {
                            imgs.addAll(is);
                        }
                    } else {
                        ArrayList<HashMap> c = (ArrayList) data.get("data");
                        for (int i1 = 0; i1 < c.size(); i1++) {
                            c.get(i1).put("second_cid", String.valueOf(c.get(i1).get("cid")));
                        }
                        category.addAll(c);
                    }
                    isPreLoadClassificationData = true;
                }
            } catch (java.lang.Exception e) {
            }

        }

        GoodService.getInstance(getContext()).getGoodCategory(channelID, type + "", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Skipped once the cache has filled the header, so categories are not added twice.
                // In that case no message 0 is posted either, because the cache path already
                // counted toward netTimes.
                if (!isPreLoadClassificationData) {
                    try {
                        netTimes++;
                        if (type == 1 || type == 0) {
                            HashMap map = (HashMap) msg.get("data");

                            ArrayList c = (ArrayList) map.get("category");
                            ArrayList is = (ArrayList) map.get("img");
                            if (c.size() > 0) {
                                category.addAll(c);
                            }
                            if (is.size() > 0) {
                                imgs.addAll(is);
                            }

                        } else if (type == 2 || type == 3) {
                            ArrayList<HashMap> c = (ArrayList<HashMap>) msg.get("data");
                            for (int i1 = 0; i1 < c.size(); i1++) {
                                c.get(i1).put("second_cid", String.valueOf(c.get(i1).get("cid")));
                            }
                            category.addAll(c);
                        }
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessage(message);
                    } catch (java.lang.Exception e) {
                        Log.i("---", "===========ERROR====initClassificationData======");
                    }
                }

                // The cache is refreshed on every success, including when the cache already filled
                // the header.
                CacheUtils.getInstance().setData(getContext(), key, msg);
            }

            @Override
            public void fail(HashMap msg) {
                Log.i(TAG, "==========fail==");
                handler.sendEmptyMessage(400);
            }
        }, this));
    }


    public void setCid(String cid) {
        this.cid = cid;
    }


    public void setIsCoupon(int boo) {
        this.isCoupon = boo;
    }

    public void setShaixuanVisibilty(boolean isShowShaixuan) {
        this.isShowShaixuan = isShowShaixuan;
    }

    /**
     * Type 4 always hides the outer coupon layout, and other types show it only for "-1". The sort
     * popup offers items {0, 1, 2} or {0, 3, 4} depending on isShowYongjin, and the price search
     * row of the filter popup appears only for type 1. Every view is null-checked, so the method
     * can be called before the views exist.
     */
    public void setType(int type) {
        this.type = type;
        if(type == 4)
        {
            setShowYongjin(false);
        }else{
            if ("-1".equals(channelID)) {
                setShowYongjin(true);
            }
        }

        if (search_result_shaixuan_layout != null) {
            if (isShowShaixuan) {
                search_result_shaixuan_layout.setVisibility(View.GONE);
            } else {
                search_result_shaixuan_layout.setVisibility(View.GONE);
            }
        }

        if (quanwang_search_layout != null) {
            if (type != 1) {
                quanwang_search_layout.setVisibility(View.GONE);
            } else {
                quanwang_search_layout.setVisibility(View.GONE);
            }
        }

        if(search_result_yjbl_layout != null){
            if(isShowYongjin){
                search_result_yjbl_layout.setVisibility(View.VISIBLE);
                if(topMiddlePopup != null){
                    topMiddlePopup.setShowItemsIds(new int[]{0, 1, 2});
                }
            }else{
                search_result_yjbl_layout.setVisibility(View.GONE);
                if(topMiddlePopup != null){
                    topMiddlePopup.setShowItemsIds(new int[]{0, 3, 4});
                }
            }
        }
        if (searchShaixuanPopup != null) {
            if (type != 1) {
                searchShaixuanPopup.setPrice_searchIsshow(View.GONE);
            } else {
                searchShaixuanPopup.setPrice_searchIsshow(View.VISIBLE);
            }
        }
    }


    /**
     * 渠道商品列表
     *
     * @param pages
     */

    public void initData(int type, int pages, String cid, int sort) {
        // setType is called first so that the tab visibility matches the requested type before any
        // results arrive; goodlist_cache is cleared so that a stale cache flag from a previous
        // call cannot suppress this network result.
        setType(type);
        this.sort = sort;
        this.cid = cid;
        page = pages;
        goodlist_cache = false;

        // The cache key joins page, cid, sort and type with separators, so each combination
        // builds its own string.
        String key = "getGoodsList" + pages + "_" + cid + "_" + String.valueOf(sort) + "_" + type;
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);

        // A non-empty cached page is posted at once with nextPageNum set to pages + 1. An empty
        // cached list still counts in netTimes but is not posted, so the network response will be.
        if (!TextUtils.isEmpty(cache_json)) {
            try {
                ArrayList list = (ArrayList) JsonUtils.stringToJsonObject(cache_json);
                if (list != null) {
                    netTimes++;
                    if (list.size() > 0) {
                        Message message = new Message();
                        message.what = 0;
                        searchDataObj.setArrayList(list);
                        try{
                            searchDataObj.setNextPageNum(pages + 1);
                        }catch (java.lang.Exception e){
                        }
                        handler.sendMessage(message);
                        goodlist_cache = true;
                    }
                }
            } catch (java.lang.Exception e) {
            }
        }

        GoodService.getInstance(getContext()).getNewGoodsList(pages, cid, String.valueOf(sort), String.valueOf(type), "", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A missing data field is treated as a failure (400). A data field that is not a
                // list becomes an empty page, which the handler shows as empty or end-of-list.
                if (msg.get("data") != null) {
                    netTimes++;
                    ArrayList data =null;
                    try{
                         data = (ArrayList) msg.get("data");
                    }catch (java.lang.Exception e){
                        Log.i("ERROR","===SearchResultFragment======error===========");
                    }

                    Message message = new Message();
                    message.what = 0;
                    searchDataObj.setArrayList(data==null?new ArrayList():data);

                    if (data != null && data.size() > 0) {
                        CacheUtils.getInstance().setData(getContext(), key, msg.get("data"));
                        Log.i(TAG, "===========预加载数据==");
                    }
                    // If the cache already showed this page, the network result only refreshes the
                    // cache entry and is not posted, which keeps the same rows from being rendered
                    // twice.
                    if (!goodlist_cache) {
                        try{
                            searchDataObj.setNextPageNum(page + 1);
                        }catch (java.lang.Exception e){

                        }

                        handler.sendMessage(message);
                    }

                    Log.i("AAA", "-----2----");
                } else {
                    handler.sendEmptyMessage(400);
                }

            }

            @Override
            public void fail(HashMap msg) {
                handler.sendEmptyMessage(400);
            }
        }, this));

    }

    /**
     * Resets only the endless listener; page and list are left for the caller to reset.
     */
    public void reSet() {
        if (endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.reset(0, true);
        }
    }


    /**
     * 搜索返回数据
     *  @param type
     * @param page
     * @param sort
     * @param keyword
     * @param ic
     * @param price_min
     * @param price_max
     */
    public void searchData(int type, int page, int sort, final String keyword, int ic, String price_min, String price_max) {  //商品信息

        // The loading dialog appears only for a first-page request that is not a load-more; it is
        // null until the first load-more creates it.
        if (!isLoadMoreing) {
            if (loadingDialog != null && page == 1) {
                loadingDialog.show();
            }
        }

        setType(type);
        Log.i("SearchResultFragment","=========page="+page);
        this.page = page;
        this.sort = sort;
        this.keyword = keyword;
        this.price_max = price_max;
        this.price_min = price_min;

        // A "-1" search with an empty or "null" keyword sends no request and reports 400, which
        // shows the recommendation block on page 1. Mode "-2" continues with an empty keyword.
        if ((TextUtils.isEmpty(keyword) || "null".equals(keyword)) && "-1".equals(channelID)) {
            if (handler != null) {
                handler.sendEmptyMessage(400);
            }
            return;
        }

        // The history insert runs on a separate thread and is skipped when a record with the same
        // content already exists, so repeated searches keep a single entry.
        if(!TextUtils.isEmpty(keyword)){
            //开启一个线程，将搜索历史记录保存到数据库
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    HistoricalRecordDao dao = DbManager.getInstance(getContext()).getDaoSession().getHistoricalRecordDao();
                    List<HistoricalRecord> list = dao.queryBuilder().where(HistoricalRecordDao.Properties.Content.eq(keyword))
                            .orderDesc(HistoricalRecordDao.Properties.CreateTime).list();
                    if (list.size() == 0) {
                        HistoricalRecord record = new HistoricalRecord();
                        record.setContent(keyword);
                        record.setCreateTime(new Date().toString());
                        dao.insert(record);
                    }
                }
            }.start();
        }

        // The key covers every filter, joined with separators. Both ic and isCoupon are in it,
        // because the request sends isCoupon while callers pass ic separately.
        String key = "searchData" + type + "_" + page + "_" + cid + "_" + sort + "_" + keyword + "_" + ic + "_" + price_min + "_" + price_max + "_" + isCoupon;
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);

        // A non-empty cached page is posted at once without a next page number. A cache miss
        // clears goodlist_cache explicitly, because unlike initData this method does not reset it
        // at the start.
        if (!TextUtils.isEmpty(cache_json)) {
            try {
                ArrayList data = (ArrayList) JsonUtils.stringToJsonObject(cache_json);
                if (data != null) {
                    netTimes++;
                    if (data.size() > 0) {
                        Message message = new Message();
                        message.what = 0;
                        searchDataObj.setArrayList(data);
                        handler.sendMessage(message);
                        goodlist_cache = true;
                    }
                }
            } catch (java.lang.Exception e) {
            }
        } else {
            goodlist_cache = false;
        }

        // Type 1 goes through getTaobaoDataForm_znOrqw with the site-wide flag and the price
        // range. Other types use searchGoods, which receives cid but no price range, so for them
        // the price values only affect the cache key.
        if (type == 1) {
            GoodService.getInstance(getContext()).getTaobaoDataForm_znOrqw(isQuanWangSearch, page, keyword, sort, price_min, price_max,String.valueOf(isCoupon), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // In this branch netTimes grows on every success, even one without data. The
                    // searchGoods branch below counts only responses that carry a data field.
                    netTimes++;
                    Log.i(TAG, "=========success=" + new Gson().toJson(msg));
                    if (msg.get("data") != null) {
                        ArrayList list = new ArrayList();
                        try {
                            searchDataObj.setArrayList((ArrayList) msg.get("data"));
                        } catch (java.lang.Exception e) {
                        }

                        ArrayList data = (ArrayList) msg.get("data");

                        if (data != null && data.size() > 0) {
                            CacheUtils.getInstance().setData(getContext(), key, data);
                            Log.i(TAG, "===========预加载数据==");
                        }

                        if (!goodlist_cache) {
                            Message message = new Message();
                            message.what = 0;
                            message.obj = data;
                            handler.sendMessage(message);
                        }

                    } else {
                        handler.sendEmptyMessage(400);
                    }
                }

                @Override
                public void fail(HashMap msg) {
                    Log.i(TAG, "=========fail=");
                    handler.sendEmptyMessage(400);
                }
            }, this));

        } else {
            // A data field that cannot be read as a list is reported as 400 from inside the try
            // block, instead of being posted as an empty page.
            GoodService.getInstance(getContext()).searchGoods(type, page, String.valueOf(sort), cid, keyword,String.valueOf(isCoupon), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    Log.i(TAG, "=========success=" + new Gson().toJson(msg));
                    if (msg.get("data") != null) {
                        netTimes++;
                        ArrayList list = new ArrayList();
                        try {
                            searchDataObj.setArrayList((ArrayList) msg.get("data"));
                        } catch (java.lang.Exception e) {
                        }

                        ArrayList data = null;
                        try {
                            data = (ArrayList) msg.get("data");
                            if (data != null && data.size() > 0) {
                                CacheUtils.getInstance().setData(getContext(), key, data);
                                Log.i(TAG, "===========预加载数据==");
                            }

                            if (!goodlist_cache) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = data;
                                handler.sendMessage(message);
                            }
                        } catch (java.lang.Exception e) {
                            handler.sendEmptyMessage(400);
                        }
                    } else {
                        handler.sendEmptyMessage(400);
                    }

                }

                @Override
                public void fail(HashMap msg) {
                    Log.i(TAG, "=========fail=");
                    handler.sendEmptyMessage(400);
                }
            }, this));
        }
    }

    public interface OnSortLister {
        public void onsortclick(int sort);
    }

    /**
     * 取消所有tab 状态
     */

    public void setTabBgDef() {
        if (getResources() == null) {
            return;
        }
        search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
        search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
        search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
        search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
        search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        if(TextUtils.isEmpty(price_max) || TextUtils.isEmpty(price_min)){
            search_result_shaixuan_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
        }
        yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
    }

    public void setTabZonghe() throws java.lang.Exception {
        if (getResources() == null) {
            return;
        }
        setTabBgDef();
        search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
        search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
    }

    @OnClick(R.id.gotoTop_btn)
    public void gotoTop_btn() {
        search_result_listview.scrollToPosition(0);
    }

    /**
     * Each sort tab keeps its direction in the tag of its first arrow image. Only the exact tag
     * "0" takes the first branch, so an untagged arrow goes to the else branch on its first tap.
     * Types 1 to 4 use a different set of sort codes from the other types.
     */
    class OnSearchClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int sort_click;
            switch (v.getId()) {
                // Hides the soft keyboard before showing the sort popup below the sort bar. When
                // the popup is disabled, this tab instead sends sort 0 unless sort is already 0.
                case R.id.search_result_zh_layout:
                    setTabBgDef();
                    search_result_zh_text.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    View view = ((Activity)getContext()).getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    topMiddlePopup.setType(type);
                    if(isZongheCanClickShowDialog){
                        if(topMiddlePopup.isShowing()){
                            topMiddlePopup.dismiss();
                        }else {
                            topMiddlePopup.show(paixu_layout_2);
                        }
                    }else{
                        if(sort != 0){
                            onSortLister.onsortclick(0);
                        }
                    }
                    break;
                case R.id.search_result_yjbl_layout:
                    setTabBgDef();
                    if (onSortLister != null) {
                        // Example: on its first tap the arrow is untagged, so sort 8 is sent (7
                        // for types 1 to 4) and the tag becomes "0"; the next tap sends 5 (6 for
                        // types 1 to 4) and sets "1".
                        if ("0".equals(yongjin_1.getTag())) {
                            sort_click = 5;
                            if (type == 1 || type == 2 || type == 3 || type == 4) {
                                sort_click = 6;
                            }
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(sort_click);
                            yongjin_1.setTag("1");
                        } else {
                            sort_click = 8;
                            if (type == 1 || type == 2 || type == 3 || type == 4) {
                                sort_click = 7;
                            }
                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(sort_click);
                            yongjin_1.setTag("0");
                        }
                    }
                    search_result_yjbl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_qhj_layout:
                    setTabBgDef();
                    if (onSortLister != null) {
                        // Example: on its first tap the arrow is untagged, so sort 2 is sent (5
                        // for types 1 to 4) and the tag becomes "0"; the next tap sends 1 (4 for
                        // types 1 to 4).
                        if ("0".equals(youhuiquan_1.getTag())) {
                            sort_click = 1;
                            if (type == 1 || type == 2 || type == 3 || type == 4) {
                                sort_click = 4;
                            }
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(sort_click);
                            youhuiquan_1.setTag("1");
                        } else {
                            sort_click = 2;
                            if (type == 1 || type == 2 || type == 3 || type == 4) {
                                sort_click = 5;
                            }
                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(sort_click);
                            youhuiquan_1.setTag("0");
                        }
                    }
                    search_result_qhj_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_xl_layout:
                    setTabBgDef();
                    if (onSortLister != null) {
                        // Example: on its first tap the arrow is untagged, so sort 4 is sent (2
                        // for types 1 to 4) and the tag becomes "0"; the next tap sends 7 (3 for
                        // types 1 to 4).
                        if ("0".equals(xiaoliang_1.getTag())) {
                            sort_click = 7;
                            if (type == 1 || type == 2 || type == 3 || type == 4) {
                                sort_click = 3;
                            }
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            xiaoliang_1.setTag("1");
                            onSortLister.onsortclick(sort_click);
                        } else {
                            sort_click = 4;
                            if (type == 1 || type == 2 || type == 3 || type == 4) {
                                sort_click = 2;
                            }
                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            xiaoliang_1.setTag("0");
                            onSortLister.onsortclick(sort_click);
                        }
                    }
                    search_result_xl_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_chenged_layout:
                    // Flips the adapter between list and grid layout and records the choice on the
                    // hosting activity's isGrideGlobal. For any other host activity the method
                    // returns before scrolling back to the top.
                    if (isGride) {
                        adapter_list.setGride(false);
                        isGride = false;
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                        try {
                            if(getActivity() instanceof MainTabAcitivity){
                                ((MainTabAcitivity) getActivity()).isGrideGlobal = false;
                            }else if(getActivity() instanceof HomeTabLayoutSearchActivity){
                                ((HomeTabLayoutSearchActivity) getActivity()).isGrideGlobal = false;
                            }else{
                                return;
                            }
                        } catch (java.lang.Exception e) {
                        }
                    } else {
                        isGride = true;
                        adapter_list.setGride(true);
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                        try {
                            if(getActivity() instanceof MainTabAcitivity){
                                ((MainTabAcitivity) getActivity()).isGrideGlobal = true;
                            }else if(getActivity() instanceof HomeTabLayoutSearchActivity){
                                ((HomeTabLayoutSearchActivity) getActivity()).isGrideGlobal = true;
                            }else{
                                return;
                            }
                        } catch (java.lang.Exception e) {
                        }
                    }
                    try{
                        search_result_listview.scrollToPosition(0);
                    }catch (java.lang.Exception e){

                    }

                    break;
                // Opens the price filter popup below the sort bar; the reload itself happens in
                // that popup's click listener.
                case R.id.search_result_shaixuan_layout:
                    setTabBgDef();
                    if (onSortLister != null) {
                        if ("0".equals(search_result_shaixuan_txt.getTag())) {
                            search_result_shaixuan_txt.setTag("1");
                        } else {
                            xiaoliang_1.setTag("0");
                        }
                    }
                    searchShaixuanPopup.show(paixu_layout_2);
                    search_result_shaixuan_txt.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.quanwang_search_layout:
                    // Flips between site-wide and in-site search, updating the background, the
                    // text colour, the label and the tag, then restarts the search at page 1 so
                    // that the new mode's results replace the old ones.
                    if (isQuanWangSearch) {
                        quanwang_search_layout.setBackgroundResource(R.drawable.search_quanwang_2);
                        quanwang_search_txt.setTextColor(ColorUtil.formtColor("#FFFFFF"));
                        quanwang_search_txt.setText("切换全网搜");
                        quanwang_search_layout.setTag("1");
                        isQuanWangSearch=false;
                    } else {
                        quanwang_search_layout.setBackgroundResource(R.drawable.search_quanwang_1);
                        quanwang_search_txt.setTextColor(ColorUtil.formtColor("#FF0036"));
                        quanwang_search_txt.setText("切换站内搜");
                        quanwang_search_layout.setTag("0");
                        isQuanWangSearch=true;
                    }
                    page = 1;
                    if (endlessRecyclerOnScrollListener != null) {
                        endlessRecyclerOnScrollListener.reset(0, true);
                    }
                    searchData(type, page, sort, keyword, 0, price_min, price_max);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // page 0 makes a late failure message take the first-page path in the handler, and
        // dropping the adapter releases the list. The popup is dismissed so that it does not
        // outlive the window.
        page = 0;
        adapter_list = null;
        if (topMiddlePopup != null) {
            if (topMiddlePopup.isShowing()) {
                topMiddlePopup.dismiss();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Dismisses the sort popup when the fragment stops, so that it is not left open over
        // another screen.
        if (topMiddlePopup != null) {
            if (topMiddlePopup.isShowing()) {
                topMiddlePopup.dismiss();
            }
        }
        super.onStop();
    }


}
