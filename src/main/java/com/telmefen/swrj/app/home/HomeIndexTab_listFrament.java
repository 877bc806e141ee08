/*
 * Shows a pageable product list under a collapsible header that carries a tab strip, and reloads
 * the list for whichever tab is selected. A tab click, pull-to-refresh or load-more request goes
 * through initData, which picks the activity-goods or the goods-list request from the current
 * filter fields. Each request first posts any cached page and then calls the network service.
 * Results arrive as Messages on the handler, which updates the shared list, the page counter and
 * the load-more footer. setConfigData must be called before the first onCreateView, because the
 * tabs are built from configData only once, when the view is first inflated.
 */
package com.telmefen.swrj.app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.bycc.recyclerpager.PageRecyclerView;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.HomeIndexFragmentAdapter2;
import com.telmefen.swrj.app.adapter.HomeTabListAdapter;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.CenterLayoutManager;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.component.model.HomeTabListViewModel;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Fragment for one home-page channel; the filter fields (channelID, platform, apiplatform, cid)
 * come from a constructor and are replaced on every tab click.
 */
@SuppressLint("ValidFragment")
public class HomeIndexTab_listFrament  extends BaseFragment {
    private final String TAG = "HomeIndex_listFrament";
    /**
     * Recreated on every onCreateView; its callback handles what=0 (a page of items in obj, next
     * page in arg1), what=-1 (no data) and what=400 (request failed).
     */
    private Handler handler;
    private RecyclerView rv_view_head;
    HomeIndexFragmentAdapter2 adapter2;
    /**
     * Both strips share one adapter: tab_view sits in the scrolling header, and tab_view_1 sits in
     * tab_list_layout, which is shown only while the app bar is fully collapsed.
     */
    private HorizontalRecyclerHomeView tab_view,tab_view_1;
    private LinearLayout tab_list_layout;
    private HomeTabListAdapter homeTabListAdapter;
    /**
     * Read only inside initHeaderView, so a value set after the view is first inflated is never
     * used.
     */
    private LinkedTreeMap configData;
    private BaseGoodListAdapter adapter;
    private CenterLayoutManager recyclerViewNoBugLinearLayoutManager,recyclerViewNoBugLinearLayoutManager_1;
    private int currentNumer = 0;
    private AppBarLayout titleBarLayout;
    /**
     * "-1" means no channel: getGoodList then posts a no-data message and sends no request.
     */
    private String channelID = "-1";
    /**
     * Backing list of the goods adapter; on page 1 it is cleared and starts with the placeholder
     * "1" before goods are appended.
     */
    private ArrayList list = new ArrayList();
    private RecyclerView listView;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * One map per tab, in config order; each holds a "link" map and an "isClick" flag, and exactly
     * one flag is true after a tab click.
     */
    ArrayList<LinkedTreeMap> tabList = new ArrayList<>();
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Handle captured from the first load-more callback; it stays null until then, so code that
     * uses it either null-checks it or sits inside a try block.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private CoordinatorLayout coordinatorlayout_layout;
    private FloatingActionButton gotoTop_btn;
    private PageRecyclerView home_viewpager;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * A non-empty platform other than the text "null" routes initData to the activity-goods
     * request instead of the goods list.
     */
    String platform = "", apiplatform = "", cid = "";
    /**
     * Defaults to true; only the no-argument constructor clears it, and then load-more fetches
     * only once page has grown past 1.
     */
    private boolean isAutoLoadData = true;
    /**
     * Set to the requested page when a request starts, then replaced by the nonzero arg1 of a data
     * message, so the next load-more asks for the page the server reported.
     */
    private int page = 1;
    /**
     * Set when a cached page was posted for the current request, so the network reply only
     * refreshes the cache and does not post the same page a second time.
     */
    private boolean miaosha_cache = false;

    public HomeIndexTab_listFrament() {
        isAutoLoadData = false;
    }

    @SuppressLint("ValidFragment")
    public HomeIndexTab_listFrament(String channelID, PageRecyclerView home_viewpager) {
        // Keeps the "-1" default when the argument is empty or is the literal text "null".
        if (!TextUtils.isEmpty(channelID) && !"null".equals(channelID)) {
            this.channelID = channelID;
        }
        this.home_viewpager = home_viewpager;
    }

    @SuppressLint("ValidFragment")
    public HomeIndexTab_listFrament(String channelID, PageRecyclerView home_viewpager, boolean isConfigIndexList) {
        if (!TextUtils.isEmpty(channelID) && !"null".equals(channelID)) {
            this.channelID = channelID;
        }
        this.home_viewpager = home_viewpager;
    }

    public HomeIndexTab_listFrament(String platform, String cid, PageRecyclerView home_viewpager, boolean isConfigIndexList) {
        this.platform = platform;
        this.home_viewpager = home_viewpager;
        this.cid = cid;
        this.home_viewpager = home_viewpager;
    }

    @SuppressLint("ValidFragment")
    public HomeIndexTab_listFrament(String channelID, String platform, String apiplatform, PageRecyclerView home_viewpager, boolean isConfigIndexList) {
        // Unlike the other constructors, assigns channelID without checking it, so null or "null"
        // is stored as given.
        this.channelID = channelID;
        this.platform = platform;
        this.apiplatform = apiplatform;
        this.home_viewpager = home_viewpager;
    }

    /**
     * Must be called before the fragment's view is created to have any effect.
     */
    public void setConfigData(LinkedTreeMap configData) {
        this.configData = configData;
    }

    View contentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once; a later onCreateView returns the same view, so
        // the list contents and scroll state carry over while the handler is rebuilt.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.homeindextab_listframent, null);
            initView();
        }
        initHandler();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 回到顶部按钮布局
     */
    private void initTimeLayout() {
        if (titleBarLayout == null) {
            titleBarLayout = (AppBarLayout) contentView.findViewById(R.id.titleBarLayout);
        }
        if (gotoTop_btn == null) {
            gotoTop_btn = (FloatingActionButton) contentView.findViewById(R.id.gotoTop_btn);
            gotoTop_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listView != null) {
                        listView.scrollToPosition(0);
                        scroLlToTop();
                    }
                }
            });
        }
    }

    /**
     * The header goes first because it looks up titleBarLayout, and initListView then attaches its
     * offset listener to that view.
     */
    private void initView() {
        initHeaderView();
        initListView();
    }

    /*
   初始化头部和tab栏
    */
    private void initHeaderView() {
        initTimeLayout();
        // A one-element list, so the header adapter renders exactly one row.
        ArrayList<String> headList = new ArrayList<>();
        headList.add("1");
        tab_list_layout = (LinearLayout) contentView.findViewById(R.id.tab_list_layout);
        rv_view_head = (RecyclerView) contentView.findViewById(R.id.rv_view_head);
        tab_view = (HorizontalRecyclerHomeView) contentView.findViewById(R.id.tab_view);
        tab_view_1 = (HorizontalRecyclerHomeView) contentView.findViewById(R.id.tab_view_1);
        adapter2 = new HomeIndexFragmentAdapter2(getActivity(), headList);
        rv_view_head.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        rv_view_head.setAdapter(adapter2);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        // Letting the app bar always be dragged allows it to be collapsed or expanded by touching
        // the header itself, not only by scrolling the list.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
        // Every color stays 0 when configData, its "params" map or a given key is missing.
        int titleColor = 0, focusTitleColor = 0, subTitleColor = 0, focusSubTitleColor = 0, bgColor = 0;
        if (configData != null) {
            LinkedTreeMap p = (LinkedTreeMap) configData.get("params");
            if (p != null) {
                titleColor = ColorUtil.formtColor(String.valueOf(p.get("titleColor")));
                focusTitleColor = ColorUtil.formtColor(String.valueOf(p.get("focusTitleColor")));
                subTitleColor = ColorUtil.formtColor(String.valueOf(p.get("subTitleColor")));
                focusSubTitleColor = ColorUtil.formtColor(String.valueOf(p.get("focusSubTitleColor")));
                bgColor = ColorUtil.formtColor(String.valueOf(p.get("bgColor")));
                LinkedTreeMap items = (LinkedTreeMap) p.get("items");
                if (items != null) {
                    int i = 0;
                    // Gson's LinkedTreeMap keeps insertion order, so the first configured tab is
                    // the one marked as clicked.
                    for (Object name : items.keySet()) {
                        LinkedTreeMap itemData = (LinkedTreeMap) items.get(name);
                        if (i == 0) {
                            itemData.put("isClick", true);
                        } else {
                            itemData.put("isClick", false);
                        }
                        tabList.add(itemData);
                        i++;
                    }
                }
            }
        }
        homeTabListAdapter = new HomeTabListAdapter(getContext(), tabList);
        // With a single tab, both strips are hidden and that tab's data is loaded at once; with
        // several tabs, no request is started here.
        if (tabList.size() == 1) {
            tab_view.setVisibility(View.GONE);
            tab_list_layout.setVisibility(View.GONE);
            LinkedTreeMap link = (LinkedTreeMap) tabList.get(0).get("link");
            onTabClick(0, link);
        }
        recyclerViewNoBugLinearLayoutManager = new CenterLayoutManager(getContext());
        recyclerViewNoBugLinearLayoutManager.setOrientation(CenterLayoutManager.HORIZONTAL);
        tab_view.setLayoutManager(recyclerViewNoBugLinearLayoutManager);

        recyclerViewNoBugLinearLayoutManager_1 = new CenterLayoutManager(getContext());
        recyclerViewNoBugLinearLayoutManager_1.setOrientation(CenterLayoutManager.HORIZONTAL);
        tab_view_1.setLayoutManager(recyclerViewNoBugLinearLayoutManager_1);
        HomeTabListViewModel tabListModel = new HomeTabListViewModel();
        tabListModel.setBgColor(bgColor);
        tabListModel.setFocusSubTitleColor(focusSubTitleColor);
        tabListModel.setFocusTitleColor(focusTitleColor);
        tabListModel.setTitleColor(titleColor);
        tabListModel.setSubTitleColor(subTitleColor);
        homeTabListAdapter.setTabListModel(tabListModel);
        homeTabListAdapter.setOnTabItemClickLister(new HomeTabListAdapter.OnTabItemClickLister() {
            @Override
            public void onitemClick(int postion, LinkedTreeMap link) {
                onTabClick(postion, link);
            }
        });
        tab_view.setAdapter(homeTabListAdapter);
        tab_view_1.setAdapter(homeTabListAdapter);
        // The strip on screen drives the other by the same delta. While isTop is false, scrolling
        // tab_view by dx=30 scrolls tab_view_1 by 30, and tab_view_1's own listener does not echo
        // the scroll back because its guard needs isTop true.
        tab_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!homeTabListAdapter.isTop()) {
                    tab_view_1.scrollBy(dx, dy);
                }
            }
        });
        tab_view_1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (homeTabListAdapter.isTop()) {
                    tab_view.scrollBy(dx, dy);
                }
            }
        });
    }

    /**
     * 点击tab
     *
     * @param postion
     * @param link
     */
    private void onTabClick(int postion, LinkedTreeMap link) {
        // Clears every filter field first, so values from the previously selected tab cannot leak
        // into the new request.
        channelID = "";
        platform = "";
        apiplatform = "";
        cid = "";
        // Re-arms endless scrolling and the load-more footer, which a previous tab may have
        // switched off after its last page.
        if (endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.reset(0, true);
        }
        if (loadMoreEnabled != null) {
            loadMoreEnabled.setLoadMoreEnabled(true);
            loadMoreAdapter.setShowNoMoreEnabled(true);
        }
        // Centers the chosen tab in both strips; failures such as a strip that is not laid out yet
        // are ignored.
        try {
            recyclerViewNoBugLinearLayoutManager.smoothScrollToPosition(tab_view, new RecyclerView.State(), postion);
        } catch (Exception e) {

        }
        try {
            recyclerViewNoBugLinearLayoutManager_1.smoothScrollToPosition(tab_view_1, new RecyclerView.State(), postion);
        } catch (Exception e) {

        }
        try {
            listView.scrollToPosition(0);
        } catch (Exception e) {
        }
        // Keeps exactly one isClick flag true; the adapter is told to redraw after the data load
        // starts.
        for (int i = 0; i < tabList.size(); i++) {
            tabList.get(i).put("isClick", false);
        }
        tabList.get(postion).put("isClick", true);
        try {
            // Gson reads numbers into these maps as doubles, so a numeric type 12 arrives as
            // "12.0", and both spellings are accepted. Type 12 copies the four filters from the
            // URL's query; a parameter that is absent leaves its field null.
            String u = String.valueOf(link.get("url"));
            String t = String.valueOf(link.get("type"));
            Uri uri = Uri.parse(u);
            if ("12".equals(t) || "12.0".equals(t)) {
                channelID = uri.getQueryParameter("type");
                platform = uri.getQueryParameter("platform");
                apiplatform = uri.getQueryParameter("apiplatform");
                cid = uri.getQueryParameter("cid");
            } else {
                // For other types, the channel is the part after the first "_" in the type query
                // value, e.g. "abc_5" gives "5". Without an underscore, channelID stays "" and the
                // goods list is requested with an empty channel.
                String key = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(key)) {
                    String[] c = key.split("_");
                    if (c.length > 1) {
                        channelID = c[1];
                    }
                }
            }
        } catch (Exception e) {

        }
        initData(1);//点击tab加载数据
        homeTabListAdapter.notifyItemRangeChanged(0, tabList.size());
    }

    /**
     * 初始化列表的布局
     */
    private void initListView() {
        listView = (RecyclerView) contentView.findViewById(R.id.home_conten_listView);
        coordinatorlayout_layout = (CoordinatorLayout) contentView.findViewById(R.id.coordinatorlayout_layout);
        // The adapter is built over the shared list field, so the handler's changes to list show
        // up after a notify call.
        adapter = AdapterUtils.getGoodListAdapter(getActivity(), list);
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        listView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        listView.setAdapter(adapter);
        /**
         * recycler监听
         */
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Estimates the scrolled distance as position times row height minus the first
                    // row's top, which assumes equal row heights. Position 20, height 220 and top
                    // -40 give 4400 + 40 = 4440 > 4000, so the back-to-top button shows.
                    int position = recyclerViewNoBugLinearLayoutManager.findFirstVisibleItemPosition();
                    View firstVisiableChildView = recyclerViewNoBugLinearLayoutManager.findViewByPosition(position);
                    int itemHeight = firstVisiableChildView.getHeight();
                    int itemTop = firstVisiableChildView.getTop();
                    int iposition = position * itemHeight;
                    if (iposition - itemTop > 4000) {
                        gotoTop_btn.setVisibility(View.VISIBLE);
                    } else {
                        gotoTop_btn.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
        // Pull-to-refresh starts disabled; the app bar offset listener enables it only while the
        // header is fully expanded, so a downward drag in the middle of the list scrolls instead
        // of refreshing.
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) contentView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);
        swiperefreshlayout.setEnabled(false);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh hides the load-more footer, switches the header to its loading state
                // and reloads from page 1.
                hideLoadMoreDialog();
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                initData(1);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {
                // Switches the header text depending on whether releasing now would trigger a
                // refresh.
                refresh_textview.setText(b ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        // Wraps the goods adapter with footer, no-more and failed views; into(listView) installs
        // the wrapper as the list's adapter.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        loadMoreEnabled = enabled;
                        // The footer animation uses the loading image bytes from ImageUtils when
                        // present, otherwise the bundled drawable.
                        GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        byte[] file = ImageUtils.getLoading_img(getContext());
                        if (file != null) {
                            Glide.with(getContext()).load(file).into(more_img);
                        } else {
                            Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                        }
                        if (more_img != null) {
                            more_img.startAnimation();
                        }
                        // With isAutoLoadData false, the first load-more (page 1) is skipped, and
                        // loading resumes only after a data message has advanced page past 1.
                        if (isAutoLoadData) {
                            initData(page);
                        } else if (page > 1) {
                            initData(page);
                        }
                    }
                }).into(listView);
        /**
         * titleBarLayout滑动监听
         */
        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A vertical offset of 0 or more means the header is fully expanded.
                if (verticalOffset >= 0) {
                    //完全展开时
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(true);
                    }
                } else {
                    //不完全展开时
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(false);
                    }
                }

                // Full collapse is reached when the absolute offset is at least the total scroll
                // range. The pinned strip slides in over 200 ms, and the isTop check makes that
                // happen once per collapse rather than on every offset callback; it never happens
                // with a single tab.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (homeTabListAdapter != null && tabList.size() > 1 && !homeTabListAdapter.isTop()) {
                        homeTabListAdapter.setTop(true);
                        homeTabListAdapter.notifyItemRangeChanged(0, tabList.size());
                        tab_list_layout.setVisibility(View.VISIBLE);
                        TranslateAnimation mShowAction = new TranslateAnimation(0, 0, -tab_list_layout.getPivotY(), 0.0f);
                        mShowAction.setDuration(200);
                        tab_list_layout.startAnimation(mShowAction);
                    }
                } else {
                    if (homeTabListAdapter != null && homeTabListAdapter.isTop()) {
                        homeTabListAdapter.setTop(false);
                        homeTabListAdapter.notifyItemRangeChanged(0, tabList.size());
                    }
                    // The pinned strip is hidden on every callback where the header is not fully
                    // collapsed.
                    tab_list_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 隐藏加载更多的等待框
     */
    private void hideLoadMoreDialog() {
        try {
            loadMoreAdapter.setShowNoMoreEnabled(false);
            adapter.notifyItemChanged(list.size());
        } catch (Exception e) {
        }
    }

    /**
     * The literal text "null" counts as empty here, because String.valueOf on a missing map value
     * produces it.
     */
    private void initData(int pageNumber) {
        if (!TextUtils.isEmpty(platform) && !"null".equals(platform)) {//热门活动的列表
            getHotGoods(pageNumber);
        } else {//首页的商品列表
            getGoodList(pageNumber);
        }
    }

    /**
     * 获取列表数据
     *
     * @param pageNumber
     */
    private void getGoodList(int pageNumber) {
        if ("-1".equals(channelID)) {
            Message message = new Message();
            message.what = -1;
            handler.sendMessage(message);
            return;
        }
        miaosha_cache = false;
        page = pageNumber;
        // The cache key changes with channel and page, so each tab page is cached separately.
        final String key = "getGoodsList" + channelID + page + "1" + String.valueOf(page);
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);
        // A cached, non-empty page is posted at once and the network request is still made. The
        // reply then overwrites the cache but is not shown, so the fresher data appears on the
        // next visit to this page.
        if (!TextUtils.isEmpty(cache_json)) {//获取缓存
            try {
                HashMap map = (HashMap) JsonUtils.stringToJsonObject(cache_json);
                ArrayList data = (ArrayList) map.get("goodsList");
                // If min_id is missing or not an integer, the exception skips the cached page
                // completely.
                int mid = Integer.valueOf(String.valueOf(map.get("min_id")));
                if (data != null && data.size() > 0) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    message.arg1 = mid;
                    handler.sendMessage(message);
                    miaosha_cache = true;
                }
            } catch (Exception e) {

            }
        }
        GoodService.getInstance(getContext()).getGoodsList(page, channelID, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {

                try {
                    HashMap map = (HashMap) msg.get("data");
                    if (map != null) {
                        ArrayList data = (ArrayList) map.get("goodsList");
                        // Here too, a missing or non-numeric min_id throws into the catch below,
                        // so nothing is posted and the list stays as it was.
                        int mid = Integer.valueOf(String.valueOf(map.get("min_id")));
                        if (data != null && data.size() > 0) {
                            if (data.size() > 0) {
                                CacheUtils.getInstance().setData(getContext(), key, map);
                            }
                            if (!miaosha_cache) {
                                Message message = new Message();
                                message.what = 0;
                                message.arg1 = mid;
                                message.obj = data;
                                handler.sendMessage(message);
                            }
                        } else {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = -1;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void fail(HashMap map) {
                // Any failure is reported as what=400, which stops the refresh and shows the
                // no-more footer.
                handler.sendEmptyMessage(400);
            }
        }, this));
    }

    /**
     * 获取热门活动数据
     *
     * @param pageNumber 页码
     */
    private void getHotGoods(int pageNumber) {
        miaosha_cache = false;
        page = pageNumber;
        // Includes every filter field, so the same page under different activity filters is cached
        // separately.
        final String key = "getActivityGoods" + platform + channelID + apiplatform + cid + page + "1" + String.valueOf(page);
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);
        if (!TextUtils.isEmpty(cache_json)) {//获取缓存
            try {
                HashMap map = (HashMap) JsonUtils.stringToJsonObject(cache_json);
                ArrayList data = (ArrayList) map.get("goodsList");
                int mid = Integer.valueOf(String.valueOf(map.get("page")));
                if (data != null && data.size() > 0) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    message.arg1 = mid;
                    handler.sendMessage(message);
                    miaosha_cache = true;
                }
            } catch (Exception e) {

            }
        }

        GoodService.getInstance(getContext()).getActivityGoods(page, platform, apiplatform, channelID, cid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {

                HashMap map = (HashMap) msg.get("data");
                if (map != null) {
                    ArrayList data = (ArrayList) map.get("list");
                    // Defaults to 2 when the reply has no parsable "page", so the next load-more
                    // asks for page 2.
                    int mid = 2;
                    try {
                        mid = Integer.valueOf(String.valueOf(map.get("page")));
                    } catch (Exception e) {
                    }
                    if (data != null && data.size() > 0) {
                        if (data.size() > 0) {
                            CacheUtils.getInstance().setData(getContext(), key, map);
                        }
                        if (!miaosha_cache) {
                            Message message = new Message();
                            message.what = 0;
                            message.arg1 = mid;
                            message.obj = data;
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = -1;
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(400);
            }
        });
    }

    /**
     * handler处理
     */
    private void initHandler() {
        // Built on the main thread in onCreateView, so messages sent from network callbacks are
        // processed on the main thread where views can be touched.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0://列表数据
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        ArrayList data = (ArrayList) msg.obj;
                        // Page 1 replaces the list: it clears it and re-adds the placeholder. An
                        // empty first page stops right there without notifying the adapter.
                        if (page == 1) {
                            list.clear();
                            list.add("1");
                            if (data.size() == 0) {
                                break;
                            }
                        }

                        // An empty later page ends paging and shows the no-more footer;
                        // loadMoreEnabled is used without a null check here.
                        if (data.size() == 0 && page != 1) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            break;
                        }
                        int star = list.size();
                        list.addAll(data);
                        // Drops items that are equal to one already present, so an item repeated
                        // across overlapping pages or a reused cached page appears once.
                        removeDuplicateWithOrder(list);
                        // Fewer than 5 rows (the placeholder plus up to 3 goods) counts as too
                        // short to page: load-more is turned off and the no-more footer is hidden.
                        if (list.size() < 5) {
                            if (loadMoreEnabled != null) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                            }
                            if (loadMoreAdapter != null) {
                                loadMoreAdapter.setShowNoMoreEnabled(false);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // A zero arg1 leaves page unchanged. For goods lists arg1 is the reply's
                        // min_id, e.g. min_id 2 makes the next load-more call initData(2).
                        if (msg.arg1 != 0) {
                            page = msg.arg1;
                        }
                        break;
                    // Calls are wrapped in a try block because the load-more handle is null if no
                    // load-more callback has happened yet.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                        } catch (Exception e) {
                        }
                        break;
                    // Unlike a failure, no data ends paging and also hides the no-more footer.
                    case -1://没有数据
                        try {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyItemChanged(list.size());
                        } catch (Exception e) {
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run too; it does nothing
                // here.
                return false;
            }
        });
    }

    /**
     * 移除重复元素
     *
     * @param list
     */
    public void removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
    }

    @Override
    public void scroLlToTop() {
        super.scroLlToTop();
        listView.scrollToPosition(0);
        ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            float y = rv_view_head.getY();
            appBarLayoutBehavior.setTopAndBottomOffset((int) -y);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "--------onDestroy-------");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG, "--------onAttach-------");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
