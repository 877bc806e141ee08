/*
 * Shows a goods list in a fragment, with a pull-to-refresh header, a load-more footer, sort tabs
 * and a server-driven config block above the list. Goods come from initData (category goods) or
 * from searchGoods (keyword search, chosen when the Activity's CenterTitle extra is true); the
 * config block comes from initPageConfig. initData and initPageConfig first replay a cached copy
 * when one exists and then always ask the network. Every result becomes a Message handled on the
 * handler built in initHandler, which fills the shared list, notifies the adapter and toggles the
 * empty, failure and load-more views. The fields page, sort, type and keyword are shared: each
 * request overwrites them, and the handler reads page to decide whether to replace or append.
 */
package com.telmefen.swrj.app.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.component.util.AutoCreateView;
import com.telmefen.swrj.app.service.ConfigService;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the hosting Activity's Intent extras type, cid, CenterTitle, name and key. setShowPaixu
 * only has an effect when it is called before onViewCreated, because initView reads the flag once.
 */
public class HomeTianmaoSearchFragment extends BaseFragment {

    private BaseGoodListAdapter adapter_list;
    /**
     * Backs the adapter directly. After each first-page reset, index 0 holds one header entry
     * added by addTopChannal, and goods entries follow in arrival order.
     */
    public ArrayList list = new ArrayList();

    /**
     * Sort code sent with every request. The popup sets 0 to 2, and the commission, coupon-price
     * and sales tabs set 5/8, 1/2 and 7/4.
     */
    private int sort = 0;
    /**
     * 0 means nothing has been requested yet, so the first load-more asks for page 1. When a
     * result is handled while this is 1, the list is replaced. For category results it then takes
     * the server's min_id, which the next load-more sends back as the page.
     */
    private int page = 0;
    private String type = "-1";
    private String keyword = "";
    /**
     * Overwritten in onViewCreated: "" when the Intent has no cid or has -1, otherwise that number
     * as text.
     */
    private String cid = "1";
    private OnSortLister onSortLister;
    /**
     * Only picks which request refresh, reload and sorting use; it does not change the title
     * layout.
     */
    private boolean isCenterTitle = false;
    private boolean isGride = false;


    /**
     * Read once in initView to show or hide the sort bar.
     */
    private boolean showPaixu = true;

    public void setShowPaixu(boolean showPaixu) {
        this.showPaixu = showPaixu;
    }

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    @BindView(R.id.search_result_zh_layout)
    public LinearLayout search_result_zh_layout;
    @BindView(R.id.search_result_zh_text)
    public TextView search_result_zh_text;
    @BindView(R.id.search_result_zh_img)
    public ImageView search_result_zh_img;
    @BindView(R.id.search_result_yjbl_layout)
    public LinearLayout search_result_yjbl_layout;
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
    @BindView(R.id.yongjin_1)
    public ImageView yongjin_1;
    @BindView(R.id.yongjin_2)
    public ImageView yongjin_2;
    @BindView(R.id.youhuiquan_1)
    public ImageView youhuiquan_1;
    @BindView(R.id.youhuiquan_2)
    public ImageView youhuiquan_2;

    @BindView(R.id.xiaoliang_1)
    public ImageView xiaoliang_1;
    @BindView(R.id.xiaoliang_2)
    public ImageView xiaoliang_2;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    @BindView(R.id.search_result_chenged_img)
    public ImageView search_result_chenged_img;
    @BindView(R.id.search_result_chenged_layout)
    public LinearLayout search_result_chenged_layout;

    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;


    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;

    @BindView(R.id.title_center)
    public TextView title_center;

    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;


    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.right_search_img)
    public ImageView right_search_img;

    @BindView(R.id.search_content)
    LinearLayout search_content;


    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;


    /**
     * Child fragment shown in place of the list when a first page fails; its reload button calls
     * reload.
     */
    private LoadViewFailFragment loadViewFailFragment;

    /**
     * Handler that receives every cached and network result; it is built in initHandler, which
     * must run before any request.
     */
    private Handler handler;

    /**
     * True once a cached config list has been posted, so the network copy is only cached and not
     * shown again.
     */
    private boolean appconfig_2_cache = false;
    /**
     * Same role as appconfig_2_cache, but for the goods list in initData.
     */
    private boolean getgoodslist_2_cache = false;
    @BindView(R.id.group)
    public LinearLayout group;

    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Captured from the latest onLoadMore call and null before it. The handler uses it to stop
     * paging or mark a failure; calls made while it is null are caught by the handler's try
     * blocks.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;


    private TopMiddlePopup topMiddlePopup;
    @BindView(R.id.titleBarLayout)
    public AppBarLayout titleBarLayout;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;

    @BindView(R.id.top_bg_layout)
    View top_bg_layout;

    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null root drops the root's layout_* attributes. ButterKnife fills every
        // @BindView field here, so all views exist by onViewCreated.
        mView = inflater.inflate(R.layout.homesearcha_tm_fragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initHandler declares Exception, so it is wrapped here. It has to come before
        // initPageConfig, whose cache path sends to the handler at once.
        try {
            initHandler();
        } catch (Exception ignored) {

        }
        setTitlebarLister();
        initErrorView();
        initView();
        // String.valueOf turns a missing extra into the text "null", so type is never null after
        // this.
        type = String.valueOf(getActivity().getIntent().getStringExtra("type"));
        // The default of -1 doubles as "absent". The default of 1 on the next branch is never
        // used, because the extra is known to be present there.
        if (getActivity().getIntent().getIntExtra("cid", -1) == -1) {
            cid = "";
        } else {
            cid = String.valueOf(getActivity().getIntent().getIntExtra("cid", 1));
        }
        isCenterTitle = getActivity().getIntent().getBooleanExtra("CenterTitle", false);
        // The centered-title layout is applied whatever CenterTitle says.
        setCenterTitle();
        // Type "1" maps to page type "4" inside initPageConfig.
        initPageConfig("1");
        settitleBg();
    }


    private Drawable backDrawable;
    private Drawable searchDrawable;

    private void settitleBg() {

        // Paints the search bar red. The next steps tint the back and search icons white with
        // SRC_IN, which keeps each icon's shape and replaces its colour.
        search_content.setBackgroundColor(ColorUtil.formtColor("#E82C2A"));

        backDrawable = getResources().getDrawable(R.mipmap.loginregister_back_1);
        backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255, 255, 255),
                PorterDuff.Mode.SRC_IN));
        iv_title_back.setBackground(backDrawable);


        searchDrawable = getResources().getDrawable(R.mipmap.searchctrl_searchlogo);
        searchDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 255, 255, 255),
                PorterDuff.Mode.SRC_IN));
        right_search_img.setBackground(searchDrawable);

        title_center.setTextColor(Color.WHITE);


        top_bg_layout.setBackgroundResource(R.mipmap.t_j_p_top_bg);

    }

    @BindView(R.id.iv_title_back)
    public ImageView iv_title_back;

    private void initErrorView() {


        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));

        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
        }

    }

    /**
     * Shows the Intent's name as a centered title, hides the search box and submit text, and keeps
     * the cancel button and search icon visible.
     */
    private void setCenterTitle() {

        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.VISIBLE);

        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        title_center.setText(getActivity().getIntent().getStringExtra("name"));

        right_search_img.setVisibility(View.VISIBLE);
        search_submit_text.setVisibility(View.GONE);
    }

    /**
     * Alternative title mode: the name goes in the left title and the search box stays visible.
     */
    private void setLeftTitle() {
        title_left.setVisibility(View.VISIBLE);

        title_center.setVisibility(View.GONE);
        title_left.setText(getActivity().getIntent().getStringExtra("name"));
        search_quxiao_btn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.VISIBLE);

    }


    /**
     * Rebuilds the config block and restarts the list at page 1, showing the header's refreshing
     * state while it waits.
     */
    private void reload() {


        initPageConfig("1");

        refresh_textview.setText("正在刷新");
        refresh_imageview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        page = 1;
        if (isCenterTitle) {
            searchGoods(page, sort + "", getActivity().getIntent().getStringExtra("name"));
        } else {

            initData(page, type, sort, keyword);
        }
    }


    /**
     * Turns off the "no more" footer and redraws position list.size(), the slot just past the last
     * list entry. The catch covers calls made before loadMoreAdapter exists.
     */
    private void hideLoadMoreDialog() {
        try {

            loadMoreAdapter.setShowNoMoreEnabled(false);
            adapter_list.notifyItemChanged(list.size());
        } catch (Exception e) {

        }
    }


    private void initView() {

        try {
            // The failure view is a child fragment declared in the layout. If it is missing, the
            // reload hook is simply not installed.
            loadViewFailFragment = (LoadViewFailFragment) getChildFragmentManager()
                    .findFragmentById(R.id.loadviewfailfragment);

            if (loadViewFailFragment != null) {
                loadViewFailFragment.setTitleBarVisibility(View.GONE);
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Goes on only when ClickUtils.isFastClick() returns true; otherwise the
                        // click is ignored.
                        if (!ClickUtils.isFastClick()) {
                            return;
                        }
                        // With no network, the user gets a toast and nothing reloads only while
                        // the app is in front. In the background, reload still runs.
                        if (!NetworkUtils.isNetWorkAvailable(getContext())) {
                            if (AppApplication.IS_ON_FRONT) {
                                Toast toast = Toast.makeText(getContext(),
                                        "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                        }
                        reload();
                    }
                });
            }
        } catch (Exception e) {

        }
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }
        // Every tab shares one OnSearchClick switch keyed by view id.
        search_result_zh_layout.setOnClickListener(new OnSearchClick());
        search_result_yjbl_layout.setOnClickListener(new OnSearchClick());
        search_result_qhj_layout.setOnClickListener(new OnSearchClick());
        search_result_xl_layout.setOnClickListener(new OnSearchClick());
        search_result_chenged_layout.setOnClickListener(new OnSearchClick());

        search_result_yjbl_layout.setVisibility(View.VISIBLE);
        // The adapter gets the list object itself, so later list changes plus notify calls decide
        // what it shows.
        adapter_list = AdapterUtils.getGoodListAdapter(getContext(), list);


        //是否显示排序
        if (showPaixu) {
            paixu_layout_2.setVisibility(View.VISIBLE);


        } else {
            paixu_layout_2.setVisibility(View.GONE);
        }


        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {


            @Override
            public void onRefresh() {


                // A pull refresh clears any "no more" footer and reloads page 1 through the same
                // branch as reload, but leaves the config block alone.
                hideLoadMoreDialog();
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                page = 1;
                if (isCenterTitle) {
                    searchGoods(page, sort + "", getActivity().getIntent().getStringExtra("name"));
                } else {

                    initData(page, type, sort, keyword);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable is true once the pull is far enough to trigger a refresh on release.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });


        // Any sort change restarts at page 1, so the handler replaces the list instead of
        // appending.
        onSortLister = new OnSortLister() {
            @Override
            public void onsortclick(int s) {
                sort = s;
                if (isCenterTitle) {
                    searchGoods(1, s + "", getActivity().getIntent().getStringExtra("name"));
                } else {
                    initData(1, type, sort, keyword);
                }
            }
        };
        // Stable ids make the adapter responsible for returning a fixed getItemId for each row.
        adapter_list.setHasStableIds(true);
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        search_result_listview.setLayoutManager(linearLayoutManager);

        ((SimpleItemAnimator) search_result_listview.getItemAnimator())
                .setSupportsChangeAnimations(false);
        // Change animations were switched off just above, so the handler's notifyItemChanged and
        // notifyItemRangeChanged calls redraw rows in place without a cross-fade.
        search_result_listview.setAdapter(adapter_list);


        // Row clicks only log the view tag here.
        adapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.i("---------", "==" + view.getTag());
            }
        });
        //popup


        DisplayMetrics metrics = new DisplayMetrics();
        // The popup is sized from the full screen metrics. The index of the chosen item, 0, 1 or
        // 2, becomes the sort code directly.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        topMiddlePopup = new TopMiddlePopup(getContext(), metrics.widthPixels, metrics.heightPixels, 3);
        topMiddlePopup.setShowItemsIds(new int[]{0, 1, 2});
        topMiddlePopup.setClickListener(new TopMiddlePopup.OnpopupWindowClick() {
            @Override
            public void click(int index) {
                if (onSortLister != null) {
                    onSortLister.onsortclick(index);
                }
            }
        });


        // Wraps adapter_list and attaches itself to the RecyclerView. onLoadMore fires when the
        // footer comes into view, and the no-more and failed views are switched through the
        // Enabled object it hands over.
        loadMoreAdapter = LoadMoreWrapper.with(adapter_list)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        try {
                            // Loads the footer GIF from ImageUtils bytes when present, otherwise
                            // from the bundled drawable. A footer error is logged and does not
                            // stop the load.
                            GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);

                            byte[] file = ImageUtils.getLoading_img(getContext());
                            if (file != null) {
                                Glide.with(getContext())
                                        .load(file)
                                        .into(more_img);
                            } else {
                                Glide.with(getContext())
                                        .load(R.drawable.loading_dialog)
                                        .into(more_img);
                            }
                            if (more_img != null) {
                                more_img.startAnimation();
                            }

                        } catch (Exception e) {
                            Log.e("onLoadMore", "========errror============");
                        }

                        loadMoreEnabled = enabled;
                        // Paging always goes through initData with the stored type, sort and
                        // keyword. From page 0 it first bumps to 1, so the first result replaces
                        // the list. Otherwise it sends the min_id cursor stored by the handler.
                        if (page == 0) {
                            initData(++page, type, sort, keyword);
                        } else {
                            initData(page, type, sort, keyword);
                        }
                    }
                }).into(search_result_listview);


        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Pull-to-refresh is enabled only while the first visible row's top is at or below
                // the list's top edge. For example, a top of -30 means the list is scrolled and
                // disables it. An empty list counts as top 0 and enables it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        titleBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is allowed only when the bar is fully expanded (offset 0) and the config
                // group has children. This listener and the scroll listener write the same flag,
                // so the latest event wins.
                if (verticalOffset >= 0) {
                    if (group.getChildCount() > 0) {
                        if (swiperefreshlayout != null) {
                            swiperefreshlayout.setEnabled(true);
                        }
                    } else {
                        if (swiperefreshlayout != null) {
                            swiperefreshlayout.setEnabled(false);
                        }

                    }

                } else {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(false);
                    }

                }
            }
        });
    }


    /**
     * Keyword search. It stores page and keyword but not sort, which onSortLister sets beforehand.
     */
    public void searchGoods(int page, String sort, String keyword) {
        this.page = page;
        this.keyword = keyword;
        // This path has no cache and leaves Message.arg1 at 0, so the handler never replaces page
        // with a min_id for search results.
        GoodService.getInstance(getContext()).getHao_keyword_items(page, keyword, cid, sort, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap msg) {


                // The data value is passed as is, and the handler casts it to ArrayList. A
                // response without data posts nothing. A failure is ignored here.
                if (msg.get("data") != null) {
                    try {

                        Message message = new Message();
                        message.what = 0;
                        message.obj = msg.get("data");
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Log.i("ERROR", "===SearchResultFragment======error===========");
                    }

                }

            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));
    }


    /**
     * Loads the config block rendered into group. group is emptied first, even when type is
     * unknown and the method returns early.
     */
    private void initPageConfig(String type) {
        group.removeAllViews();
        String pagetype;

        // Maps the caller's type to the server page type: "1" to "4", "2" to "5", "3" to "6".
        if ("1".equals(type)) {
            pagetype = "4";
        } else if ("2".equals(type)) {
            pagetype = "5";
        } else if ("3".equals(type)) {
            pagetype = "6";
        } else {
            return;
        }


        appconfig_2_cache = false;

        // For example, pagetype "4" gives the cache key "getAppConfig_2_4".
        String key = "getAppConfig_2_" + pagetype;
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);
        if (!TextUtils.isEmpty(cache_json)) {
            try {
                ArrayList data = new Gson().fromJson(cache_json, ArrayList.class);
                if (data != null && data.size() > 0) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data;
                    handler.sendMessage(message);
                    appconfig_2_cache = true;
                }
            } catch (Exception ignored) {

            }


        }
        // The network request is always made, even after a cache hit, so the cache is refreshed
        // for the next visit.
        ConfigService.getInstance(getContext()).getAppConfig(pagetype, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap msg) {

                try {

                    ArrayList data = new ArrayList();

                    // data.content holds a JSON string that is parsed a second time into a list.
                    String json = String.valueOf(((HashMap) msg.get("data")).get("content"));

                    data = new Gson().fromJson(json, ArrayList.class);

                    // Empty lists are never cached, so they cannot replace an earlier good copy.
                    if (data.size() > 0) {
                        CacheUtils.getInstance().setData(getContext(), key, data);
                    }
                    // Shown only when no cached list was posted. Otherwise the fresh list waits in
                    // the cache.
                    if (!appconfig_2_cache) {

                        Message message = new Message();
                        message.what = 1;
                        message.obj = data;
                        handler.sendMessage(message);
                    }

                } catch (Exception e) {
                    Log.i("WWW", "------------" + e.getMessage());

                }

            }

            @Override
            public void fail(HashMap map) {
                // A failure shows the error view only when nothing cached is on screen.
                if (!appconfig_2_cache) {


                    handler.sendEmptyMessage(400);
                }

            }
        }, this));

    }


    /**
     * Category goods request. It stores all four query fields, so later refreshes and load-mores
     * repeat them.
     */
    public void initData(int page, String type, int sort, String keyword) {


        this.page = page;
        this.sort = sort;
        this.type = type;
        this.keyword = keyword;

        getgoodslist_2_cache = false;
        // Fields are joined with no separator. For example, page 1, sort 0, type "2" and keyword
        // "" give "getGoodsList_2_102".
        String key = "getGoodsList_2_" + page + sort + type + keyword;
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);

        if (!TextUtils.isEmpty(cache_json)) {
            try {
                HashMap msg = (HashMap) JsonUtils.stringToJsonObject(cache_json);
                if (msg != null) {
                    // The cached value is the whole response map, and goods sit under
                    // data.goodsList. An empty cached list does not count as a hit.
                    ArrayList data = (ArrayList) ((HashMap) msg.get("data")).get("goodsList");
                    if (data != null && data.size() > 0) {
                        Message message = new Message();
                        try {
                            // min_id becomes the next page cursor. If it cannot be parsed, arg1
                            // stays 0 and the handler keeps page unchanged.
                            message.arg1 = Integer.valueOf(String.valueOf(((HashMap) msg.get("data")).get("min_id")));
                        } catch (Exception e) {

                        }
                        message.what = 0;
                        message.obj = data;
                        handler.sendMessage(message);
                        getgoodslist_2_cache = true;
                    }
                }

            } catch (Exception e) {
                Log.i("WWW", "------------" + e.getMessage());
            }

        }


        GoodService.getInstance(getContext()).getGoodsList(page, cid, sort + "", type, keyword, new OnLoadLifefulListener(


                new OnLoadListener<HashMap>() {

                    @Override
                    public void success(HashMap msg) {

                        // Any success, cached or not, brings the list back in place of the failure
                        // view. The runnable runs on the handler's thread.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                swiperefreshlayout.setVisibility(View.VISIBLE);
                                loadViewFailFragment.setVisibility(View.GONE);
                            }
                        });

                        if (msg.get("data") != null) {
                            ArrayList data = new ArrayList();
                            try {
                                data = (ArrayList) ((HashMap) msg.get("data")).get("goodsList");
                            } catch (Exception e) {
                                Log.i("ERROR", "===SearchResultFragment======error===========");
                            }


                            // The full response is cached only when it has goods.
                            if (data != null && data.size() > 0) {
                                CacheUtils.getInstance().setData(getContext(), key, msg);
                            }

                            // If a cached copy was already posted, this network result only
                            // updates the cache.
                            if (!getgoodslist_2_cache) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = data;
                                try {
                                    message.arg1 = Integer.valueOf(String.valueOf(((HashMap) msg.get("data")).get("min_id")));
                                } catch (Exception e) {

                                }
                                handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                        // Unlike initPageConfig, a failure is posted even when cached goods are
                        // already showing. On page 0 or 1 the handler then swaps the list for the
                        // failure view.
                        handler.sendEmptyMessage(400);
                        Log.i("AAAA", "数据加载失败");

                    }
                }, this));
    }

    /**
     * Called only right after list.clear(), so it leaves exactly one header entry at index 0. That
     * entry is either "" or a two-element list: an empty list followed by the slide image URLs for
     * the Intent's key.
     */
    private void addTopChannal() {
        if (AppApplication.HOME_SLIDES_DATA != null) {
            String key = getActivity().getIntent().getStringExtra("key");

            if (!TextUtils.isEmpty(key)) {
                Object value = AppApplication.HOME_SLIDES_DATA.get(key);
                // An unknown key adds no header; an empty list still gets the placeholder.
                if (value == null) {
                    if (list.size() == 0) list.add("");
                    return;
                }

                ArrayList top_list = new ArrayList();
                top_list.add(new ArrayList());

                ArrayList jsonArray = (ArrayList) value;
                ArrayList child_list = new ArrayList();
                for (int i = 0; i < jsonArray.size(); i++) {
                    try {

                        // A null img becomes the text "null". An entry that is not a map throws
                        // and is skipped after a log line.
                        child_list.add(String.valueOf(((HashMap) jsonArray.get(i)).get("img")));
                    } catch (Exception e) {
                        Log.i("WWW", "------------" + e.getMessage());
                    }

                }
                top_list.add(child_list);
                list.add(0, top_list);
            }
            if (list.size() == 0) {
                list.add("");
            }
        } else {
            list.add("");
        }
    }


    private void initHandler() throws Exception {

        // Every result and error funnels through here, so the shared list and views are only
        // touched from this handler's thread.
        handler = new Handler(new Handler.Callback() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 0:
                            try {
                                // Every result, empty or not, stops the pull spinner and the
                                // header's progress bar.
                                swiperefreshlayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }


                            ArrayList data = (ArrayList) msg.obj;

                            // page is read when the message is handled, not when it was sent. A
                            // first page always clears the list and re-adds the header before
                            // goods.
                            if (page == 1) {
                                list.clear();
                                addTopChannal();
                                if (data.size() == 0) {
                                    search_result_listview.setVisibility(View.GONE);
                                    nomessage_layout.setVisibility(View.VISIBLE);
                                    // An empty first page shows the no-message view. The header
                                    // already added stays in the list.
                                    return false;
                                } else {

                                    nomessage_layout.setVisibility(View.GONE);
                                    search_result_listview.setVisibility(View.VISIBLE);
                                }
                            }


                            // An empty later page ends paging and shows the "no more" footer at
                            // position list.size().
                            if (data.size() == 0 && page != 1) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                adapter_list.notifyItemChanged(list.size());
                                return false;
                            }
                            // For example, a list with a header and 20 goods has size 21, so 20
                            // new goods are announced at positions 21 to 40.
                            int star = list.size();
                            list.addAll(data);
                            if (page == 1) {
                                adapter_list.notifyDataSetChanged();

                            } else {

                                adapter_list.notifyItemRangeChanged(star, data.size());
                            }

                            // Category results take min_id as the next page. For example, min_id 2
                            // makes the next load-more request page 2. Search results keep their
                            // page.
                            if (msg.arg1 != 0) {
                                if (!isCenterTitle) {
                                    page = msg.arg1;
                                }
                            }
                            break;
                        case 400:
                            try {
                                swiperefreshlayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                                if (page == 1) {
                                    // Only a failed first page disables paging and shows the
                                    // failed footer. A failed later page keeps what is loaded.
                                    loadMoreEnabled.setLoadMoreEnabled(false);
                                    loadMoreEnabled.setLoadFailed(true);
                                }
                            } catch (Exception e) {
                            }

                            // Pages 0 and 1 replace the list with the failure fragment, whose
                            // reload button calls reload().
                            if (page == 0 || page == 1) {


                                swiperefreshlayout.setVisibility(View.GONE);
                                loadViewFailFragment.setVisibility(View.VISIBLE);

                            }
                            break;
                        case 1:

                            // Builds the config views into group, with 3 passed to setFrompage.
                            AutoCreateView autoCreateView = new AutoCreateView(getContext(), group);
                            autoCreateView.setFrompage(3);
                            ArrayList data_1 = (ArrayList) msg.obj;
                            if (data_1 != null) {
                                if (data_1.size() > 0) {
                                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT,
                                            RelativeLayout.LayoutParams.MATCH_PARENT);


                                    // With config content present, the no-message view fills its
                                    // parent with a 10px top margin and centers its content
                                    // horizontally.
                                    params2.setMargins(0, 10, 0, 0);
                                    nomessage_layout.setGravity(Gravity.CENTER_HORIZONTAL);
                                    nomessage_layout.setLayoutParams(params2);

                                }
                                autoCreateView.createView(data_1);
                            }
                    }
                } catch (Exception e) {
                }
                // Returning false lets Handler.handleMessage run too. The outer try catches any
                // failure, such as a message whose obj is not a list.
                return false;
            }
        });
    }

    /**
     * One listener for every sort and view tab. Each sort tab first resets all tabs through
     * setTabBgDef, then highlights itself and asks onSortLister for page 1 with its code.
     */
    class OnSearchClick implements View.OnClickListener {

        public OnSearchClick() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search_result_zh_layout://综合

                    setTabBgDef();
                    search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);

                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the soft keyboard using the clicked view's window token, but only
                        // when the window's decor view already exists.
                        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);


                    }

                    // The comprehensive tab sorts through the popup anchored under the sort bar,
                    // not directly.
                    topMiddlePopup.show(paixu_layout_2);
                    break;
                case R.id.search_result_yjbl_layout://佣金
                    setTabBgDef();
                    if (onSortLister != null) {
                        // The view tag tracks which direction comes next, and it survives clicks
                        // on other tabs. A tag of "0" sends 5 and stores "1". Any other tag,
                        // including none, sends 8 and stores "0".
                        if ("0".equals(yongjin_1.getTag())) {

                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(5);
                            yongjin_1.setTag("1");
                        } else {

                            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(8);
                            yongjin_1.setTag("0");
                        }
                    }

                    search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_qhj_layout://券后价
                    setTabBgDef();

                    if (onSortLister != null) {
                        // Tag "0" highlights the up arrow, sends 1 and stores "1"; otherwise it
                        // highlights the down arrow, sends 2 and stores "0".
                        if ("0".equals(youhuiquan_1.getTag())) {

                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            onSortLister.onsortclick(1);
                            youhuiquan_1.setTag("1");
                        } else {

                            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            onSortLister.onsortclick(2);
                            youhuiquan_1.setTag("0");
                        }
                    }

                    search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_xl_layout://销量
                    setTabBgDef();
                    if (onSortLister != null) {
                        // Tag "0" highlights the up arrow, stores "1" and sends 7; otherwise it
                        // highlights the down arrow, stores "0" and sends 4.
                        if ("0".equals(xiaoliang_1.getTag())) {

                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            xiaoliang_1.setTag("1");
                            onSortLister.onsortclick(7);
                        } else {

                            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            xiaoliang_1.setTag("0");
                            onSortLister.onsortclick(4);

                        }
                    }


                    search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_chenged_layout://切换

                    // Switches the adapter between list and grid rows and swaps the button icon.
                    // The sort tab colours are not touched here.
                    if (isGride) {
                        adapter_list.setGride(false);
                        isGride = false;
                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    } else {
                        isGride = true;
                        adapter_list.setGride(true);

                        search_result_chenged_img.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }
                    break;
            }
        }

        /**
         * Resets colours and arrows for all four sort tabs. It leaves their direction tags as they
         * are.
         */
        public void setTabBgDef() {
            search_result_zh_text.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_yjbl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_qhj_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
            search_result_xl_txt.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));

            search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downgray);

            yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
            youhuiquan_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            youhuiquan_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);


            xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);

        }
    }

    /**
     * Receives the numeric sort code chosen by a tab or the popup.
     */
    public interface OnSortLister {
        void onsortclick(int s);
    }


    /**
     * ButterKnife installs this through setOnClickListener at bind time. initView later sets
     * OnSearchClick on search_result_qhj_layout, which replaces that listener, so only
     * right_search_img reaches this method.
     */
    @OnClick({R.id.right_search_img, R.id.search_result_qhj_layout})
    public void onSearchClick() {

        Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
        // Passes the matching search tab to the next screen: "9" gives 0, "2" gives 1, "3" gives
        // 2. Any other type, including "null", sends no extra.
        if ("9".equals(type)) {
            intent.putExtra("type", 0);
        } else if ("2".equals(type)) {
            intent.putExtra("type", 1);
        } else if ("3".equals(type)) {
            intent.putExtra("type", 2);
        }
        startActivity(intent);

    }

    @OnClick(R.id.titleBar_back)
    public void back() {
        // Closes the whole hosting Activity, not just this fragment.
        getActivity().finish();
    }


    /**
     * Lets the app bar be dragged by touches on the bar itself. The layout's behavior must be an
     * AppBarLayout.Behavior for the cast to succeed.
     */
    private void setTitlebarLister() {

        CoordinatorLayout.LayoutParams params_title = (CoordinatorLayout.LayoutParams) titleBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior_1 = (AppBarLayout.Behavior) params_title.getBehavior();
        behavior_1.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * Tints the same back and search drawables black again and reattaches them while the views
     * still exist. It relies on settitleBg having created them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        backDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 0, 0, 0),
                PorterDuff.Mode.SRC_IN));
        if (iv_title_back != null) {
            iv_title_back.setBackground(backDrawable);
        }





        searchDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(255, 0, 0, 0),
                PorterDuff.Mode.SRC_IN));
        if (right_search_img != null) {
            right_search_img.setBackground(searchDrawable);
        }

    }
}
