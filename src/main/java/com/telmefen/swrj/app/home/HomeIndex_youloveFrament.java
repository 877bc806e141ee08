/*
 * Shows a pull-to-refresh, page-by-page list of recommended goods under a one-item header list and
 * a collapsing title bar. initView wires the views. Pull-to-refresh asks for page 1 and the
 * load-more footer asks for the next page, and both go through initData. initData first posts any
 * cached rows for that page, then requests the page from GoodService. Every result reaches the
 * main thread as a Message to the handler built in initHandler, which clears or appends to the
 * shared list, drops duplicates and turns load-more off when no more rows are expected.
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
import com.telmefen.swrj.app.model.HomeTimeBean;
import com.telmefen.swrj.app.service.GoodService;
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

@SuppressLint("ValidFragment")
public class HomeIndex_youloveFrament extends BaseFragment {

    private final String TAG = "HomeIndex_youloveFrament";
    /**
     * Kept across view recreation: onCreateView inflates only while this is null and otherwise
     * hands back the same view.
     */
    View contentView;
    private RecyclerView listView;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    HomeIndexFragmentAdapter2 adapter2;
    private Handler handler;
    /**
     * Backing rows shared with the goods adapter. Only the handler changes it, and it is compared
     * by element equality when duplicates are removed.
     */
    private ArrayList list;
    private BaseGoodListAdapter adapter;
    private int currentNumer = 0;
    private PageRecyclerView home_viewpager;
    private FloatingActionButton gotoTop_btn;
    private ArrayList<HomeTimeBean> timeList =new ArrayList<HomeTimeBean>();
    private AppBarLayout titleBarLayout;
    /**
     * Last page requested. It starts at 0, so the first load-more call asks for page 1, and a
     * refresh sets it back to 1.
     */
    private int page =0;
    private RecyclerView rv_view_head;
    private String channelID = "0";//频道id
    /**
     * Handle from the latest onLoadMore call, which the handler uses to switch load-more off. It
     * stays null until the footer first asks for more.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled ;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Set by initData when cached rows for the requested page were already posted to the handler.
     */
    private boolean miaosha_cache = false;
    public HomeIndex_youloveFrament() {
        this.list = new ArrayList<>();
    }
    @SuppressLint("ValidFragment")
    public HomeIndex_youloveFrament(String channelID, PageRecyclerView home_viewpager) {
        this.list = new ArrayList<>();
        this.channelID = channelID;
        this.home_viewpager= home_viewpager;
    }
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The handler is rebuilt on every call, even when the view is reused, so later messages go
        // to a handler tied to the current view.
        if(contentView ==null) {
            contentView = inflater.inflate(R.layout.homeindex_youloveframent, null);
        }
        initHandler();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }



    /**
     * Looks up the title bar and the back-to-top button only once, guarded by null checks, so the
     * click listener is attached a single time.
     */
    private void initTimeLayout(){
        if(titleBarLayout == null){
            titleBarLayout=  (AppBarLayout)contentView.findViewById(R.id.titleBarLayout);
        }
        if(gotoTop_btn ==null){
            gotoTop_btn = (FloatingActionButton)contentView.findViewById(R.id.gotoTop_btn);

            gotoTop_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listView!=null){
                        listView.scrollToPosition(0);
                    }
                }
            });
        }
    }
    /**
     * 控件初始化
     */
    private void initView() {
        initTimeLayout();
        ArrayList<String> mDatas = new ArrayList<>();
        mDatas.add("1");
        // The header list gets one placeholder entry, so adapter2 renders a single header item.
        rv_view_head = (RecyclerView)contentView.findViewById(R.id.rv_view_head);
        adapter2 = new HomeIndexFragmentAdapter2(getActivity(), mDatas);
        rv_view_head.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        rv_view_head.setAdapter(adapter2);
        listView = (RecyclerView) contentView.findViewById(R.id.home_conten_listView);
        //适配器初始化及适配
        adapter = AdapterUtils.getGoodListAdapter(getContext(), list);
        RecyclerViewNoBugLinearLayoutManager mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        //给RecylerView设置LayoutManager
        listView.setLayoutManager(mLayoutManager);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setAdapter(adapter);
        /**
         *  滑动监听,控制回到顶部按钮的显示
         **/
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any failure here, such as no view at the first visible position during layout,
                // is swallowed and leaves the button as it was.
                try{
                int position = mLayoutManager.findFirstVisibleItemPosition();//拿到滑动的第一个的position
                View firstVisiableChildView = mLayoutManager.findViewByPosition(position);//通过position拿到第一个view
                int itemHeight = firstVisiableChildView.getHeight();//拿到第一个view的高度
                int itemTop = firstVisiableChildView.getTop();//拿到第一个view被吃掉部分的距离（负数）
                // Estimates the scroll distance as if every row were as tall as the first visible
                // one. For example, position 10 with rows 400 px tall and a top of -50 gives 4000
                // + 50 = 4050, which is over 4000, so the button shows.
                int iposition =position*itemHeight;
                if(iposition-itemTop >4000){
                    gotoTop_btn.setVisibility(View.VISIBLE);


                }else{
                    gotoTop_btn.setVisibility(View.GONE);
                }
                }catch (Exception  e){

                }

            }
        });

        /**
         *  控制标题栏是否可以滑动
         */

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)titleBarLayout.getLayoutParams();
        // Assumes the title bar's layout params carry an AppBarLayout.Behavior. Returning true
        // from canDrag lets touches on the bar itself drag it.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });



        //下拉刷新
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) contentView.findViewById(R.id.swiperefreshlayout);
        // Pull-to-refresh shows the custom header while pulling down and the custom footer at the
        // other end; the target view moves together with the layout.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));

        swiperefreshlayout.setTargetScrollWithLayout(true);

        // 下拉刷新
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A completed pull shows the "refreshing" text, swaps the arrow for the progress
                // bar and reloads from page 1.
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);//加载框隐藏
                progressBar.setVisibility(View.VISIBLE);
                initData(1);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // Switches the header text between "release to refresh" and "pull to refresh" as
                // the pull crosses the trigger distance.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });

        // 上拉加载
        loadMoreAdapter =  LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        GifImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        // The footer animation uses the loading GIF bytes from ImageUtils when
                        // there are any, and otherwise the bundled loading_dialog drawable.
                        final byte[] file = ImageUtils.getLoading_img(getContext());
                        if(file!=null){
                            Glide.with(getContext())
                                    .load(file)
                                    .into(more_img);
                        }else{
                            Glide.with(getContext())
                                    .load(R.drawable.loading_dialog)
                                    .into(more_img);
                        }
                        if(more_img!=null){
                            more_img.startAnimation();
                        }
                        loadMoreEnabled = enabled;
                        // Pre-increment, so from page 0 the first request is page 1, then 2, and
                        // so on.
                        initData(++page);
                    }
                }).into(listView);


        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the title bar is fully expanded. Pull-to-refresh is only
                // enabled then, so pulling down first expands the bar instead of refreshing.
                if(verticalOffset>=0){
                    //展开状态
                    if(swiperefreshlayout!=null){
                        swiperefreshlayout.setEnabled(true);
                    }
                }else{
                    if(swiperefreshlayout!=null){
                        swiperefreshlayout.setEnabled(false);
                    }

                }
            }
        });
    }
    /**
     * 数据初始化,可用于下拉,加载的时候使用的
     */
    private void initData(int page1) {
        // Reset per request; set true when cached data for this page was already shown, so for
        // pages after the first the network result only updates the cache.
        miaosha_cache =false;
        // The field is overwritten before the request, so the handler judges the reply by the most
        // recently requested page.
        page = page1;
        final boolean firstPage = page1 == 1;
        // The page number is appended twice, so page 3 gives the key "getHomeRecommendList33".
        final String key ="getHomeRecommendList"+page+String.valueOf(page);
        String cache_json = CacheUtils.getInstance().getData(getContext(),key);
        // Unreadable cached JSON is ignored and the network request still goes out.
        if(!TextUtils.isEmpty(cache_json)){
            try {
                ArrayList data = (ArrayList)JsonUtils.stringToJsonObject(cache_json);
                if(data!=null &&data.size()>0) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                    miaosha_cache =true;
                }
            } catch (Exception e){

            }
        }

        // Non-empty network results overwrite the cache for this page; an empty result sends what
        // = -1, which the handler uses to stop the indicators.
        GoodService.getInstance(getContext()).getHomeRecommendList(page, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                ArrayList data = new ArrayList();
                try{
                    // If "data" is not a list the cast fails, data stays an empty list, and the
                    // reply is treated as empty.
                    data = (ArrayList)map.get("data");
                }catch (Exception e){
                }
                if (data != null && data.size() > 0) {
                    if( data.size() >0) {
                        CacheUtils.getInstance().setData(getContext(),key,data);
                    }
                    // Page 1 always shows the fresh rows, replacing any cached ones already shown.
                    if(!miaosha_cache || firstPage) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = data;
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
                // A failed request only stops the refresh indicators; page and list are left as
                // they were.
                handler.sendEmptyMessage(400);
            }
        }, this));
    }

    /**
     * handler的初始化
     */
    private void initHandler() {
        // Message codes: 0 carries a list of items, -1 means no data came back, 400 means the
        // request failed; other codes are ignored.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        try {
                            // Stops the pull-to-refresh spinner and hides the header progress bar
                            // whatever the result. Failures are ignored, for example before those
                            // views exist.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){

                        }
                        ArrayList data = (ArrayList) message.obj;
                        // A first-page result replaces the list. An empty first page returns
                        // before the adapter is notified.
                        if(page ==1) {
                            list.clear();
                            if(data.size() ==0){
                                //空数据页面
                                return false;
                            }
                        }
                        // An empty later page ends paging: load-more is switched off and the
                        // no-more footer is shown.
                        if(data.size() ==0 &&page != 1){
                            loadMoreEnabled.setLoadMoreEnabled(false);//禁用
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyDataSetChanged();
                            return false;
                        }
                        int size = list.size();
                        list.addAll(data);
                        //去重
                        removeDuplicateWithOrder(list);
                        //判断加载状态
                        if(list.size()<5){
                            loadMoreEnabled.setLoadMoreEnabled(false);//禁用
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyDataSetChanged();
                        }else{
                            adapter.notifyDataSetChanged();
                        }


                        break;
                   case -1:
                       try {
                           swiperefreshlayout.setRefreshing(false);
                           progressBar.setVisibility(View.GONE);
                       }catch (Exception e){

                       }
                       // An empty reply for a later page shows the no-more footer. For page 1,
                       // only the indicators stop.
                       if(page != 1 && loadMoreEnabled != null){
                           loadMoreEnabled.setLoadMoreEnabled(false);//禁用
                           loadMoreAdapter.setShowNoMoreEnabled(true);
                           adapter.notifyDataSetChanged();
                       }
                       break;
                   case 400:
                       try {
                           swiperefreshlayout.setRefreshing(false);
                           progressBar.setVisibility(View.GONE);
                       }catch (Exception e){

                       }
                       break;

                }
                return false;
            }
        });
    }

    /**
     * list去重
     */
    public  void removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
    }


    @SuppressLint("LongLogTag")
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"--------onDestroy-------");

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
    @SuppressLint("LongLogTag")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i(TAG,"--------onAttach-------");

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
