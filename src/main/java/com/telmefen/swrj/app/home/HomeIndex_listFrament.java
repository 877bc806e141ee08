/*
 * Shows a paged, pull-to-refresh list of goods under a one-row header inside a collapsing app bar,
 * with a back-to-top button and a load-more footer. initView builds the header, list, refresh
 * layout, footer wrapper and scroll listeners once per inflated view. A refresh or the endless
 * scroll listener calls initData, which picks the activity-goods request when platform is set and
 * the channel goods request otherwise. Each request first posts any cached page, then fetches from
 * GoodService, caches non-empty results and posts a Message whose what code (0 data, -1 nothing to
 * load, 400 failure) the Handler from initHandler turns into list and footer updates. The shared
 * page field carries the page number from each response into the next request.
 */
package com.telmefen.swrj.app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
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

import com.bumptech.glide.Glide;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.bycc.recyclerpager.PageRecyclerView;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.HomeIndexFragmentAdapter2;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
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
 * Fragment state is passed through its constructors rather than arguments, so channel, platform
 * and the pager reference live only in fields of this instance.
 */
@SuppressLint("ValidFragment")
public class HomeIndex_listFrament extends BaseFragment {
    /**
     * Used only as the tag of the lifecycle log lines in onAttach and onDestroy.
     */
    private final String TAG = HomeIndex_listFrament.class.getSimpleName();
    View contentView;
    /**
     * "-1" is the no-channel value: getGoodList posts what -1 for it without any request, so a
     * fragment with neither channel nor platform shows no goods.
     */
    private String channelID = "-1";
    private RecyclerView listView;
    /**
     * Backing list handed to the goods adapter and changed only in the handler; after a first-page
     * load its first entry is the string "1", followed by the goods maps.
     */
    private ArrayList list = new ArrayList();
    //当前显示的个数
    private int currentNumer = 0;
    /**
     * Built by AdapterUtils over list, then wrapped by LoadMoreWrapper to add the footer rows.
     */
    private BaseGoodListAdapter adapter;

    /**
     * Recreated in each onCreateView on the main thread, so request callbacks that post here have
     * their list and view changes run on the main looper.
     */
    private Handler handler;
    /**
     * A platform that is non-empty and not "null" switches initData to getHotGoods; apiplatform
     * and cid only feed that request and its cache key.
     */
    String platform = "";
    String apiplatform = "";
    String cid = "";
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    HomeIndexFragmentAdapter2 adapter2;
    private RecyclerView rv_view_head;
    private CoordinatorLayout coordinatorlayout_layout;
    private AppBarLayout titleBarLayout;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Assigned only when the load-more listener fires; refresh and the handler use it to switch
     * the footer's loading on or off.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private FloatingActionButton gotoTop_btn;

    /**
     * Leaves channelID at "-1" and platform empty, so loads post what -1 and the list stays empty.
     */
    public HomeIndex_listFrament() {
    }

    private PageRecyclerView home_viewpager;

    /**
     * Empty and literal "null" channel ids are ignored, keeping the "-1" default.
     */
    @SuppressLint("ValidFragment")
    public HomeIndex_listFrament(String channelID, PageRecyclerView home_viewpager) {
        if (!TextUtils.isEmpty(channelID) && !"null".equals(channelID)) {
            this.channelID = channelID;
        }
        this.home_viewpager = home_viewpager;
    }

    /**
     * Handles the channel id exactly as the two-argument form.
     */
    @SuppressLint("ValidFragment")
    public HomeIndex_listFrament(String channelID, PageRecyclerView home_viewpager, boolean isConfigIndexList) {
        if (!TextUtils.isEmpty(channelID) && !"null".equals(channelID)) {
            this.channelID = channelID;
        }
        this.home_viewpager = home_viewpager;
    }

    /**
     * channelID stays "-1" here, so a non-empty platform sends getHotGoods with channelID "-1" and
     * the given cid.
     */
    public HomeIndex_listFrament(String platform, String cid, PageRecyclerView home_viewpager, boolean isConfigIndexList) {
        this.platform = platform;
        this.home_viewpager = home_viewpager;
        this.cid = cid;
        this.home_viewpager = home_viewpager;
    }

    /**
     * Stores channelID as given, without the empty or "null" check the other constructors apply.
     */
    @SuppressLint("ValidFragment")
    public HomeIndex_listFrament(String channelID, String platform, String apiplatform, PageRecyclerView home_viewpager, boolean isConfigIndexList) {
        this.channelID = channelID;
        this.platform = platform;
        this.apiplatform = apiplatform;
        this.home_viewpager = home_viewpager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // contentView survives view recreation, so views, adapters and listeners are built only on
        // the first call; the handler is replaced every time and reaches the same views.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.homeindex_listframent, null);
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
     * Looks up the app bar and back-to-top button once; initListView reads both, so this must run
     * first. A click jumps the list to position 0 and re-expands the app bar through scroLlToTop.
     */
    private void initTimeLayout() {
        if (titleBarLayout == null) titleBarLayout = contentView.findViewById(R.id.titleBarLayout);
        if (gotoTop_btn == null) {
            gotoTop_btn = contentView.findViewById(R.id.gotoTop_btn);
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

    private void initView() {
        initHeaderView();
        initListView();

    }

    private void initHeaderView() {
        initTimeLayout();
        //添加头部的viewpager
        ArrayList<String> headList = new ArrayList<>();
        // A single element gives the header adapter exactly one row.
        headList.add("1");
        rv_view_head = contentView.findViewById(R.id.rv_view_head);
        adapter2 = new HomeIndexFragmentAdapter2(getActivity(), headList);
        rv_view_head.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        rv_view_head.setAdapter(adapter2);
        // The casts need titleBarLayout to sit in a CoordinatorLayout with an
        // AppBarLayout.Behavior; a drag callback returning true lets the user drag the app bar
        // itself.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    private void initListView() {
        //商品列表
        listView = (RecyclerView) contentView.findViewById(R.id.home_conten_listView);
        coordinatorlayout_layout = (CoordinatorLayout) contentView.findViewById(R.id.coordinatorlayout_layout);


        // Building the adapter after the header means titleBarLayout and gotoTop_btn are already
        // set when the listeners below use them.
        adapter = AdapterUtils.getGoodListAdapter(getActivity(), list);
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        listView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        listView.setAdapter(adapter);
        //判读是不显示回到顶部
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Estimates scroll distance as first visible position times that row's height
                // minus its top, e.g. position 20, height 250 and top -30 give 5000 + 30 = 5030,
                // above 4000, so the button shows. A null first child, as with an empty list,
                // throws and is swallowed, leaving the button unchanged.
                try {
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
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) contentView.findViewById(R.id.swiperefreshlayout);
        //修改刷新图标
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);
        // Starts disabled; the offset listener at the end of this method enables it only while the
        // app bar is fully expanded.
        swiperefreshlayout.setEnabled(false);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh hides the no-more footer, shows the progress indicator, turns
                // load-more back on, resets the endless listener with reset(0, true) and reloads
                // page 1, which the handler treats as a fresh list.
                hideLoadMoreDialog();
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadMoreEnabled.setLoadMoreEnabled(true);
                if (endlessRecyclerOnScrollListener != null) {
                    endlessRecyclerOnScrollListener.reset(0, true);
                }
                initData(1);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // The label follows whether letting go now would start a refresh.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });

        //这里是加载更多处理
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)  //设置底部view
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener((LoadMoreAdapter.OnLoadMoreListener) enabled -> {
                    //查看更多的回调
                    loadMoreEnabled = enabled;
                    // Starts no request; it only stores the Enabled handle used elsewhere and
                    // animates the footer GIF, taken from bytes ImageUtils returns or from the
                    // bundled loading_dialog drawable when those bytes are null.
                    GifImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                    byte[] file = ImageUtils.getLoading_img(getContext());
                    if (file != null) {
                        Glide.with(getContext()).load(file).into(more_img);
                    } else {
                        Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                    }
                    if (more_img != null) {
                        more_img.startAnimation();
                    }

                })
                .into(listView);
        //商品列表滑动加载处理
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(recyclerViewNoBugLinearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Passes the page field, which the handler last set from the response's min_id or
                // page value, rather than current_page.
                initData(page);
            }
        };
        listView.addOnScrollListener(endlessRecyclerOnScrollListener);
        //判断可否刷新
        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded and negative values mean it
                // is collapsing, so pull-to-refresh only works with the header fully shown.
                if (verticalOffset >= 0) {
                    if (swiperefreshlayout != null) swiperefreshlayout.setEnabled(true);
                } else {
                    if (swiperefreshlayout != null) swiperefreshlayout.setEnabled(false);
                }
            }

        });
    }

    //结束加载更多
    private void hideLoadMoreDialog() {
        // Any exception, for example before the wrapper exists, is swallowed.
        try {
            loadMoreAdapter.setShowNoMoreEnabled(false);
            adapter.notifyItemChanged(list.size());
        } catch (Exception e) {

        }
    }

    /**
     * Platform decides the source: set and not "null" means the activity goods request, otherwise
     * the channel goods request.
     */
    private void initData(int pageNumber) {
        if (!TextUtils.isEmpty(platform) && !"null".equals(platform)) {
            //首页精选活动
            getHotGoods(pageNumber);
        } else {
            getGoodList(pageNumber);
        }
    }

    /**
     * Page sent with each request and part of each cache key; the handler treats 1 as a fresh load
     * and afterwards replaces it with the response's arg1.
     */
    private int page = 1;
    /**
     * Set once a cached page is posted for the current request, so the network reply for that
     * request only refreshes the cache instead of adding the same goods again.
     */
    private boolean miaosha_cache = false;

    /**
     * 获取商品列表
     *
     * @param pageNumber
     */
    private void getGoodList(int pageNumber) {
        // With no channel there is nothing to fetch; what -1 stops the spinners and turns off
        // load-more.
        if ("-1".equals(channelID)) {
            Message message = new Message();
            message.what = -1;
            handler.sendMessage(message);
            return;
        }
        miaosha_cache = false;
        page = pageNumber;
        // For page 2 and channel "7" the key is "getGoodsList" + "2" + "1" + "7" + "2" =
        // "getGoodsList2172".
        String key = "getGoodsList" + page + "1" + channelID + String.valueOf(page);
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);
        // A cached page is shown at once; a parse failure or an unreadable min_id is swallowed and
        // only the network result is used.
        if (!TextUtils.isEmpty(cache_json)) {
            try {
                HashMap map = (HashMap) JsonUtils.stringToJsonObject(cache_json);
                ArrayList data = (ArrayList) map.get("goodsList");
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
        // The listener is wrapped with this fragment in OnLoadLifefulListener before it goes to
        // GoodService.
        GoodService.getInstance(getContext()).getGoodsList(page, channelID, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A non-empty goodsList caches the whole data map under the same key, and min_id
                // travels in arg1 as the next page number.
                HashMap map = (HashMap) msg.get("data");
                if (map != null) {
                    ArrayList data = (ArrayList) map.get("goodsList");
                    int mid = Integer.valueOf(String.valueOf(map.get("min_id")));
                    if (data != null && data.size() > 0) {
                        if (data.size() > 0)
                            CacheUtils.getInstance().setData(getContext(), key, map);
                        if (!miaosha_cache) {
                            Message message = new Message();
                            message.what = 0;
                            message.arg1 = mid;
                            message.obj = data;
                            handler.sendMessage(message);
                        }
                    } else {
                        // An empty goodsList and a missing data map both post what -1.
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
                // A failed request posts 400, which also shows the no-more footer.
                handler.sendEmptyMessage(400);

            }
        }, this));
    }

    /**
     * 获取热门活动列表
     *
     * @param pageNumber
     */
    private void getHotGoods(int pageNumber) {
        // Follows the same cache-then-network order as getGoodList.
        miaosha_cache = false;
        page = pageNumber;
        // With platform "p", apiplatform "a", channelID "-1", cid "c" and page 1 the key is
        // "getHotGoodspa-1c111".
        String key = "getHotGoods" + platform + apiplatform + channelID + cid + page + "1" + String.valueOf(page);
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);
        if (!TextUtils.isEmpty(cache_json)) {
            try {
                HashMap map = (HashMap) JsonUtils.stringToJsonObject(cache_json);
                ArrayList data = (ArrayList) map.get("goodsList");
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
        GoodService.getInstance(getContext()).getActivityGoods(page, platform, apiplatform, channelID, cid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                HashMap map = (HashMap) msg.get("data");
                if (map != null) {
                    // This response names its fields list and page; mid stays 2 when page is
                    // missing or not a number.
                    ArrayList data = (ArrayList) map.get("list");
                    int mid = 2;
                    try {
                        mid = Integer.valueOf(String.valueOf(map.get("page")));
                    } catch (Exception e) {
                    }
                    if (data != null && data.size() > 0) {
                        if (data.size() > 0)
                            CacheUtils.getInstance().setData(getContext(), key, map);
                        if (!miaosha_cache) {
                            Message message = new Message();
                            message.what = 0;
                            message.arg1 = mid;
                            message.obj = data;
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        //这里是去除adapter的，就是去除加载更多，底部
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
                // Failure is reported as 400, as in getGoodList.
                handler.sendEmptyMessage(400);
            }
        });
    }

    /**
     * Every request result comes through here, so list, page and footer state change only on the
     * main looper.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The refresh spinner and progress bar stop first; errors from views that
                        // are not ready are swallowed.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        ArrayList data = (ArrayList) msg.obj;
                        // A first-page result clears the list and puts back the "1" placeholder
                        // before the new goods.
                        if (page == 1) {
                            list.clear();
                            ArrayList<String> headList = new ArrayList<>();
                            headList.add("1");
                            list.addAll(headList);
                            //这里的空了，并且是第一次进来
                            if (data.size() == 0) {
                                return false;
                            }
                        }
                        // An empty later page ends paging: load-more off, no-more footer shown,
                        // endless listener told there is nothing more.
                        if (data.size() == 0 && page != 1) {
                            //这里没有数据了，去除adapter的加载更多
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            endlessRecyclerOnScrollListener.setHasMore(false);
                            return false;
                        }
                        // star marks where the new goods begin, for the range notification below.
                        int star = list.size();
                        list.addAll(data);
                        //新加数据 ：先清除重复 ，然后判断 刷出来的商品列表是否小于5
                        removeDuplicateWithOrder(list);
                        // The count includes the placeholder, so a first page of 3 goods gives 4
                        // entries, turns load-more off and hides the no-more footer; otherwise
                        // paging continues and rows from star on are refreshed.
                        if(list.size()<5){
                            //数据不足5个 隐藏加载更多布局
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyItemChanged(list.size());
                            endlessRecyclerOnScrollListener.setHasMore(false);
                        }else{
                            endlessRecyclerOnScrollListener.setHasMore(true);
                            adapter.notifyItemRangeChanged(star, list.size());
                        }
                        // A zero arg1 keeps page as it was; otherwise a min_id of 37 makes 37 the
                        // next request's page and part of its cache key.
                        if (msg.arg1 != 0) {
                            page = msg.arg1;
                        }
                        break;
                    // Nothing to show: spinners stop and the footer is hidden without the no-more
                    // view.
                    case -1:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyItemChanged(list.size());
                            endlessRecyclerOnScrollListener.setHasMore(false);
                        } catch (Exception e) {
                        }
                        break;
                    // Same as -1, except that the no-more view is shown.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            endlessRecyclerOnScrollListener.setHasMore(false);
                        } catch (Exception e) {
                        }
                        break;
                }
                // Returning false leaves the message to the Handler's own handleMessage, which
                // does nothing here.
                return false;
            }
        });
    }

    /**
     * Keeps the first occurrence of each element by equals and hashCode, so [a, b, a, c] becomes
     * [a, b, c]; goods maps with equal contents count as duplicates.
     */
    public  void removeDuplicateWithOrder(List list) {
        Set set  = new HashSet();
        List newList  = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object element = iter.next();
            // add returns false for an element already seen, so repeats are skipped.
            if (set.add(element))
                newList.add(element);
        }
        // Writing back into the given list keeps the same object that was passed to AdapterUtils.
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


            int offset = (int) -y;
            appBarLayoutBehavior.setTopAndBottomOffset(offset);
        }
    }

    /**
     * Logs the destroy step; the other lifecycle overrides below only defer to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "--------onDestroy-------");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Logs attachment to its context.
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
