/*
 * Shows the signed-in user's fans: a header with fan counts and filter options, and a paged,
 * searchable list of fan rows. Each network callback puts its result in a Message for the Handler
 * built in initHandler, and the Handler updates the views: code 1 fills the header, code 2 fills
 * one list page, and code -1 clears the loading indicators. The fields page, type, keyword,
 * comprehensive, sort and level together make up the current query. fansDatas holds the rows the
 * adapter draws. onViewCreated runs initView, then initHandler, then getFansSelfData. The handler
 * must exist before a request is sent, and the scroll listener and adapters must exist before any
 * reply arrives. The list itself is requested only by a search, a sort change, a pull refresh or
 * the scroll listener.
 */
package com.telmefen.swrj.app.myselft.fans.v3;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyCommonAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.RoundImageView;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.base.utils.module.IMSdkUtils;
import com.telmefen.swrj.app.home.search.SortModel;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.UserInfoUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Fragment that combines a one-time header request with a paged fan list. Every list request is
 * built from the current filter fields, so any change to one of them is followed by a reload from
 * page 1.
 */
public class MyFansListFragment_v3 extends BaseFragment {

    @BindView(R.id.iv_nodata_logo)

    ImageView ivNodataLogo;
    @BindView(R.id.tv_nodata_txt)

    TextView tvNodataTxt;
    @BindView(R.id.nodata_layout)

    LinearLayout nodataLayout;

    /**
     * Built once in initView. It is shown only when a sort option changes, and every handler
     * branch (-1, 1 and 2) dismisses it.
     */
    private LoadingDialog loadingDialog;
    private MyCommonAdapter myCommonAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Row data handed to the adapter in getAdapter. The handler clears this list and appends to it
     * in place, then notifies the adapter, so the field is never swapped for a new list.
     */
    private ArrayList fansDatas = new ArrayList<>();
    /**
     * Set after the scroll listener asks for a further page, and it gates the footer animation in
     * the wrapper's listener. Nothing in this class sets it back to false.
     */
    private boolean isLoadMoreing = false;
    /**
     * Read from the launching intent's "type" extra, with 0 as the default. The header buttons
     * open new screens with type 1, 2 or 3, and the value is sent with every list request.
     */
    private int type = 0;

    @BindView(R.id.myfans_all)

    TextView myfans_all;
    @BindView(R.id.myfans_zhitui)

    TextView myfans_zhitui;
    @BindView(R.id.myfans_jiantui)

    TextView myfans_jiantui;
    @BindView(R.id.titleBar_title)

    TextView titleBar_title;
    @BindView(R.id.fans_listview)

    RecyclerView fans_listview;
    @BindView(R.id.root_layout)

    RelativeLayout root_layout;
    @BindView(R.id.titleBarLayout)

    AppBarLayout appbarlayout;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * Created in initHandler with no Looper argument, so it runs its messages on the looper of the
     * thread that built it, which is the thread running onViewCreated.
     */
    private Handler handler;
    /**
     * Found by id in initView. setOnsortClickLister is then called on it without a null check, so
     * the layout must contain this fragment.
     */
    SearchFansViewFragment searchFansViewFragment;
    /**
     * Filter sent with every list request. Only the sort callback changes it, and reloads keep its
     * current value.
     */
    private int comprehensive = 0; //综合查询方式
    /**
     * Set by the sort callback for tags 2 and 3 alike.
     */
    private int sort = 0; //排序方式
    /**
     * Set by the sort callback for tag 4.
     */
    private int level = 0; //等级 默认0
    @BindView(R.id.search_fans_tishi_layout)
    LinearLayout search_fans_tishi_layout;
    /**
     * 0 until the first request. Each fresh query sets it to 1 and the scroll listener increments
     * it. The handler uses page == 1 to choose between replacing the rows and appending to them.
     */
    private int page = 0;
    @BindView(R.id.search_value_edt)
    EditText search_value_edt;
    @BindView(R.id.fans_user_info_layout)
    LinearLayout fans_user_info_layout;
    @BindView(R.id.recentcontactsfragment_layout)
    FrameLayout recentcontactsfragment_layout;
    /**
     * Embedded only when the chat feature is on and IMSdkUtils returns a fragment. The
     * pull-refresh handler calls its onResume directly.
     */
    private Fragment recentcontactsfragment;
    private String by_im_openstate = "";
    //titleview
    @BindView(R.id.titlebar_back_icon)
    ImageView titlebar_back_icon;
    @BindView(R.id.titlebar_layout)
    LinearLayout titlebarLayout;
    @BindView(R.id.riv_img)
    RoundImageView userLogo;
    @BindView(R.id.user_logo_layout)
    RelativeLayout user_logo_layout;
    @BindView(R.id.fanstop_layout)
    RelativeLayout fanstop_layout;

    /**
     * Created in initView. Each fresh query calls reset(0, true), and the handler turns hasMore on
     * for page 1 and off after a short page.
     */
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container. Binding must happen here, because
        // onViewCreated and initView use the bound fields right away.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_fanslist_v3, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first: it creates the adapters and the scroll listener that the
        // handler later reads, and getFansSelfData needs the handler that initHandler creates.
        initView();
        initHandler();
        getFansSelfData();
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // -1 means a failed request, 1 means header data and 2 means one page of list
                // rows. Every branch returns false.
                switch (msg.what) {
                    case -1://加载错误
                        // loadMoreEnabled is assigned only by the footer listener, so this try
                        // also covers the case where it is still null.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            loadMoreEnabled.setLoadMoreEnabled(false);
                        } catch (Exception e) {
                        }
                        // Kept in its own try so that a failure while resetting the refresh state
                        // cannot stop the dialog from closing.
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 1:
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // The "data" map sent by getFansSelfData. Its "numbers" map holds the
                            // three counts.
                            HashMap data = (HashMap) msg.obj;
                            if (data != null) {
                                HashMap numbers = (HashMap) data.get("numbers");
                                int directNumber = 0;
                                int noDirectNumber = 0;
                                int total = 0;
                                // Each count is parsed on its own, so one missing value zeroes
                                // only that count. For example, if numbers has total "12" and no
                                // directNumber, String.valueOf(null) gives "null" and the parse
                                // throws, so directNumber stays 0 while total shows 12. A null
                                // numbers map zeroes all three.
                                try {
                                    directNumber = Integer.valueOf(String.valueOf(numbers.get("directNumber")));
                                } catch (Exception e) {
                                }

                                try {
                                    noDirectNumber = Integer.valueOf(String.valueOf(numbers.get("noDirectNumber")));
                                } catch (Exception e) {
                                }

                                try {
                                    total = Integer.valueOf(String.valueOf(numbers.get("total")));
                                } catch (Exception e) {
                                }

                                myfans_all.setText(String.valueOf(total));
                                myfans_zhitui.setText(String.valueOf(directNumber));
                                myfans_jiantui.setText(String.valueOf(noDirectNumber));

                                //设置搜索范围
                                if (searchFansViewFragment != null) {
                                    // Every element of levels is a map, and each key/value pair
                                    // becomes one SortModel in list order. For example,
                                    // [{"1":"V1"},{"2":"V2"}] gives two models, ("1","V1") then
                                    // ("2","V2").
                                    ArrayList levels = (ArrayList) data.get("levels");
                                    // A missing levels list ends the handling here, so the
                                    // comprehensive options below are not set either.
                                    if (levels == null) return false;
                                    LinkedList<SortModel> sortLevels = new LinkedList<>();
                                    for (int i = 0; i < levels.size(); i++) {
                                        HashMap indata = (HashMap) levels.get(i);
                                        try {
                                            // A bad element is caught per map, so the remaining
                                            // levels are still added.
                                            for (Object object : indata.entrySet()) {
                                                Map.Entry<String, String> e = (Map.Entry<String, String>) object;
                                                try {
                                                    String s = String.valueOf(e.getKey());
                                                    String v = String.valueOf(e.getValue());
                                                    sortLevels.add(new SortModel(s, v));
                                                } catch (Exception e2) {

                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }

                                    searchFansViewFragment.setSortLevels(sortLevels);

                                    //查询类型
                                    ArrayList comprehensive = (ArrayList) data.get("comprehensive");
                                    if (comprehensive == null) return false;
                                    LinkedList<SortModel> sortAll = new LinkedList<>();
                                    for (int i = 0; i < comprehensive.size(); i++) {
                                        // Unlike the levels loop, this cast has no per-element
                                        // try, so a non-map element jumps to the outer catch and
                                        // setSortAll is skipped.
                                        HashMap<String, String> indata = (HashMap<String, String>) comprehensive.get(i);
                                        for (HashMap.Entry<String, String> entry : indata.entrySet()) {
                                            try {
                                                String k = String.valueOf(entry.getKey());
                                                String v = String.valueOf(entry.getValue());
                                                sortAll.add(new SortModel(k, v));
                                            } catch (Exception e) {}
                                        }
                                    }
                                    searchFansViewFragment.setSortAll(sortAll);
                                }

                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 2:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // Defaults to an empty list when msg.obj is null or is not an ArrayList
                        // (the failed cast is caught).
                        ArrayList list = new ArrayList<>();
                        try {
                            if (msg.obj != null) list = (ArrayList) msg.obj;
                        } catch (Exception e) {
                        }
                        // An empty first page shows the empty-state panel and returns before
                        // fansDatas is touched. The list view is hidden, so earlier rows are not
                        // shown.
                        if (page == 1 && list.size() == 0) {
                            isShowNotDataView(true);
                            return false;
                        }
                        isShowNotDataView(false);

                        // A fresh query turns paging back on and drops the previous rows before
                        // the new ones are appended.
                        if (page == 1) {
                            endlessRecyclerOnScrollListener.setHasMore(true);
                            fansDatas.clear();
                        }
                        // The insert start is the row count before appending. With 10 rows held
                        // and 10 arriving, notifyItemRangeInserted(10, 10) is called.
                        int star = fansDatas.size();
                        fansDatas.addAll(list);

                        if (page == 1) {
                            // Page 1 replaced the whole list, so a full redraw is used instead of
                            // a range insert.
                            myCommonAdapter.notifyDataSetChanged();
                        } else {
                            myCommonAdapter.notifyItemRangeInserted(star, list.size());
                        }

                        // A page with fewer than 10 rows counts as the last one. For example, 7
                        // rows on page 3 turn off load-more, show the no-more footer and stop the
                        // scroll listener; then the position one past the last row is refreshed.
                        if (list.size() < 10) {
                            loadMoreAdapter.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            endlessRecyclerOnScrollListener.setHasMore(false);
                            myCommonAdapter.notifyItemChanged(fansDatas.size());
                        }

                        break;
                }
                return false;
            }
        });
    }

    /**
     * Pull-refresh path. It keeps the current keyword and filters and restarts at page 1. The
     * scroll listener is reset before the request so it counts from the start again.
     */
    private void reload() {
        page = 1;
        String keyword = String.valueOf(search_value_edt.getText());
        endlessRecyclerOnScrollListener.reset(0, true);
        initFansData(page, keyword);
    }

    /**
     * Shows either the empty-state panel or the list, never both. Each view is null-checked before
     * use.
     */
    private void isShowNotDataView(boolean isShow) {
        if (isShow) {
            if (nodataLayout != null) {
                nodataLayout.setVisibility(View.VISIBLE);
                nodataLayout.setBackgroundColor(getResources().getColor(R.color.pageBg));
            }
            if (fans_listview != null) {
                fans_listview.setVisibility(View.GONE);
            }

            if (ivNodataLogo != null) {
                ivNodataLogo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
            }
            // App-wide empty-state text. It is used only when it is non-empty and not the literal
            // "null"; otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
                if (tvNodataTxt != null) {
                    tvNodataTxt.setText(AppApplication.NODATA_TEXT);
                }
            }
            if (nodataLayout != null)
                nodataLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            if (nodataLayout != null) {
                nodataLayout.setVisibility(View.GONE);
            }
            if (fans_listview != null)
                fans_listview.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // The recent-contacts panel is shown only when chat is on and a fragment is returned. In
        // every other case the container is hidden.
        if(IMSdkUtils.isOpenTalk(getContext())){
            recentcontactsfragment = IMSdkUtils.getRecentFargment(getContext());
            if (recentcontactsfragment != null) {
                getFragmentManager().beginTransaction().add(R.id.recentcontactsfragment_layout, recentcontactsfragment).commit();
                recentcontactsfragment_layout.setVisibility(View.VISIBLE);
            } else {
                recentcontactsfragment_layout.setVisibility(View.GONE);
            }
        }else{
            recentcontactsfragment_layout.setVisibility(View.GONE);
        }
        // The title is set here first, so a "name" extra applied further down replaces it.
        initTitleView();
        isShowNotDataView(false);

        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        // These extras come from onViewClickLister when it opens a filtered sub-list of this same
        // screen.
        type = getActivity().getIntent().getIntExtra("type", 0);
        searchFansViewFragment = (SearchFansViewFragment) getFragmentManager().findFragmentById(R.id.searchfansviewfragment_layout);
        boolean hidetilebar = getActivity().getIntent().getBooleanExtra("hidetilebar", false);
        String titleName = getActivity().getIntent().getStringExtra("name");
        // Pressing the keyboard's search action runs a fresh page-1 query with the typed keyword.
        // Returning false leaves the action unconsumed.
        search_value_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = String.valueOf(search_value_edt.getText());
                    page = 1;
                    scroLlToTop();
                    endlessRecyclerOnScrollListener.reset(0, true);
                    initFansData(page, keyword);
                }
                return false;
            }
        });
        // tag 1 sets comprehensive, tags 2 and 3 set sort, and tag 4 sets level. Any other tag
        // changes nothing but still reloads. For example, tag 4 with st 3 sets level to 3 and
        // sends a page-1 request that uses it.
        searchFansViewFragment.setOnsortClickLister(new SearchFansViewFragment.OnsortClickLister() {
            @Override
            public void onclick(int tag, int st) {
                String keyword = String.valueOf(search_value_edt.getText());
                switch (tag) {
                    case 1:
                        comprehensive = st;
                        break;
                    case 2:
                    case 3:
                        sort = st;
                        break;
                    case 4:
                        level = st;
                        break;
                }
                page = 1;
                // Only this path shows the loading dialog. The handler dismisses it when the reply
                // arrives.
                if (loadingDialog != null) loadingDialog.show();
                endlessRecyclerOnScrollListener.reset(0, true);
                scroLlToTop();
                initFansData(page, keyword);
            }
        });
        // Sub-list screens hide the counts panel, the search hint and the avatar.
        if (hidetilebar) {
            fans_user_info_layout.setVisibility(View.GONE);
            search_fans_tishi_layout.setVisibility(View.GONE);
            user_logo_layout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(titleName)) {
            setTitleName(titleName);
        }
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerViewNoBugLinearLayoutManager.setItemPrefetchEnabled(true);
        fans_listview.setLayoutManager(recyclerViewNoBugLinearLayoutManager);

        myCommonAdapter = getAdapter();
        fans_listview.setAdapter(myCommonAdapter);

        // Looks up the same id that ButterKnife already bound, and assigns the field again before
        // it is configured.
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);
        // A pull refresh reloads the list and refreshes the recent-contacts panel. The header
        // counts are not requested again.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                try{
                    reload();
                    if(recentcontactsfragment!=null){
                        recentcontactsfragment.onResume();
                    }
                }catch (Exception e){}

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // The label switches between "release to refresh" once the pull is far enough and
                // "pull to refresh" before that.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }

        });
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0). Any
        // collapse gives a negative offset and disables it, so a downward drag first expands the
        // app bar.
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    if (swiperefreshlayout != null) {
                        //下拉刷新开启
                        swiperefreshlayout.setEnabled(true);
                    }
                } else {
                    if (swiperefreshlayout != null) {
                        //下拉刷新关闭
                        swiperefreshlayout.setEnabled(false);
                    }
                }
            }
        });
        //监听Recycler滑动到底部，实现上拉加载更多
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(recyclerViewNoBugLinearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                String keyword = String.valueOf(search_value_edt.getText());
                initFansData(++page, keyword);
                isLoadMoreing = true;
            }
        };
        fans_listview.addOnScrollListener(endlessRecyclerOnScrollListener);

        // Wraps the row adapter with footer, no-more and load-failed views, and attaches it to
        // fans_listview.
        loadMoreAdapter = LoadMoreWrapper.with(myCommonAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        try {
                            // The animated footer is set up only after a scroll-driven load has
                            // started. The enabled handle is kept so the error branch of the
                            // handler can switch load-more off.
                            if (isLoadMoreing) {
                                GifImageView more_img = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                                // A configured loading image is used when it exists; otherwise the
                                // bundled loading drawable is used.
                                byte[] file = ImageUtils.getLoading_img(getContext());
                                if (file != null) {
                                    Glide.with(getContext()).load(file).into(more_img);
                                } else {
                                    Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                                }
                                if (more_img != null)
                                    more_img.startAnimation();
                                loadMoreEnabled = enabled;
                            }
                        }catch (Exception e){}
                    }
                })
                .into(fans_listview);
    }

    /**
     * Closes the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The search button runs a fresh page-1 query and closes the keyboard. The three count panels
     * open this screen again as a filtered sub-list with type 1, 2 or 3 and the header hidden.
     * Each of those, and the referrer link, goes ahead only when ClickUtils.isFastClick() returns
     * true.
     */
    @OnClick({R.id.all_fan, R.id.seach_fans_btn, R.id.zhishu_fans_layout, R.id.jiantui_fans_layout, R.id.look_myreferrer_layout})
    public void onViewClickLister(View view) {
        Intent intent = new Intent(getContext(), MyFanListActivity_v3.class);
        switch (view.getId()) {
            case R.id.seach_fans_btn:
                String keyword = String.valueOf(search_value_edt.getText());
                page = 1;
                scroLlToTop();
                hideKeyboard(view);
                endlessRecyclerOnScrollListener.reset(0, true);
                initFansData(page, keyword);
                break;
            case R.id.all_fan:
                if (!ClickUtils.isFastClick()) return;
                intent.putExtra("name", "全部粉丝");
                intent.putExtra("hidetilebar", true);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.zhishu_fans_layout:
                if (!ClickUtils.isFastClick()) return;
                intent.putExtra("name", "直属粉丝");
                intent.putExtra("hidetilebar", true);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.jiantui_fans_layout:
                if (!ClickUtils.isFastClick()) return;
                intent.putExtra("name", "间推粉丝");
                intent.putExtra("hidetilebar", true);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.look_myreferrer_layout:
                if (!ClickUtils.isFastClick()) return;
                lookMyReferrer();
                break;
        }
    }

    /**
     * White title on a transparent bar. The avatar falls back to the app logo when it is missing
     * or fails to load.
     */
    private void initTitleView() {
        setTitleName("我的粉丝");
        titleBar_title.setTextColor(ColorUtil.formtColor("#FFFFFF"));
        titlebarLayout.setBackgroundColor(ColorUtil.formtColor("#00000000"));
        titlebar_back_icon.setBackground(getContext().getDrawable(R.mipmap.loginregister_back_white));
        Glide.with(getContext()).
                load(UserInfoUtils.getInstance(getContext()).getAvatar()).fallback(R.mipmap.logo).error(R.mipmap.logo).into(userLogo);
    }

    /**
     * The page parameter shadows the field, and the field is left unchanged. A non-null reply
     * posts code 2 with its "data" value, which may be null; the handler treats a null value as an
     * empty page. A null reply, an exception or a failure posts -1.
     */
    private void initFansData(int page, String keyword) {
        String uid = UserInfoUtils.getInstance(getContext()).getUid();
        MySelfService.getInstance(getContext()).getUserFansList(page, uid, type, keyword, comprehensive, sort, level, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    if (msg != null) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = msg.get("data");
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void fail(HashMap msg) {
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Scrolls the list to its first row, then sets the app bar offset to minus fanstop_layout's y.
     * For example, y = 300 gives an offset of -300, which collapses the app bar by 300 px.
     */
    @Override
    public void scroLlToTop() {
        super.scroLlToTop();
        fans_listview.scrollToPosition(0);
        ViewGroup.LayoutParams layoutParams = appbarlayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            float y = fanstop_layout.getY();
            appBarLayoutBehavior.setTopAndBottomOffset((int) -y);
        }
    }

    //查看邀请人
    private void lookMyReferrer() {
        // A referrer id that is missing or not numeric is treated as 0.
        int referrer = 0;
        try {
            referrer = Integer.valueOf(UserInfoUtils.getInstance(getContext()).getReferrer());
        } catch (Exception e) {
            referrer = 0;
        }

        // With no referrer, a centered toast saying there is no inviter is shown and nothing is
        // requested.
        if (referrer == 0) {
            Toast toast = Toast.makeText(getContext(), "无邀请人", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        int uid = 0;
        try {
            uid = Integer.valueOf(referrer);
        } catch (Exception e) {
            return;
        }
        // Copied into a new variable so the inner Runnable can capture it.
        int uuid = uid;
        MySelfService.getInstance(getContext()).userTeamInfo(uid, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Posted through the handler so the detail screen opens on the handler's thread,
                // carrying the referrer's uid and the returned "data" map.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), MyFanDetailActivity_v3.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", uuid);
                        bundle.putSerializable("data", (HashMap) msg.get("data"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Requests the header data once. A non-null "data" map is posted as code 1; a missing map, a
     * null reply, an exception or a failure posts -1.
     */
    private void getFansSelfData() {
        MySelfService.getInstance(getContext()).getFansSelfData(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    if (msg != null) {
                        HashMap data = (HashMap) msg.get("data");
                        if (data != null) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = data;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void fail(HashMap msg) {
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Row binder for fansDatas. Nickname, mobile, join time and referrer are checked against empty
     * and the literal "null" before display; the other fields are shown as String.valueOf of the
     * raw value.
     */
    private MyCommonAdapter getAdapter() {
        return new MyCommonAdapter(getContext(), R.layout.item_exclusive_team_fans_v3, fansDatas, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object object, int positon) {
                if (object instanceof HashMap) {
                    // Reads the row from fansDatas at the bound position.
                    HashMap data = (HashMap) fansDatas.get(positon);
                    //粉丝等级
                    ((TextView) holder.getView(R.id.fans_level)).setText(String.valueOf(data.get("grade")));

                    //用户名称
                    String nickName = String.valueOf(data.get("nickname"));
                    if (!TextUtils.isEmpty(nickName) && !"null".equals(nickName)) {
                        ((TextView) holder.getView(R.id.user_name)).setText(nickName);
                    } else {
                        ((TextView) holder.getView(R.id.user_name)).setText("暂无昵称");
                    }
                    //会员等级
                    ((TextView) holder.getView(R.id.fans_level)).setText(String.valueOf(data.get("grade")));
                    int user_operator_state = 0;
                    try {
                        user_operator_state = Integer.valueOf(String.valueOf(String.valueOf(data.get("operator"))));
                    } catch (Exception e) {
                    }
                    ((TextView) holder.getView(R.id.tv_level)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_level)).setText("(" + data.get("level") + ")");
                    //粉丝电话
                    String mobile = String.valueOf(data.get("mobile"));
                    if (!TextUtils.isEmpty(mobile) && !"null".equals(mobile)) {
                        ((TextView) holder.getView(R.id.fans_phone)).setText(mobile);
                    } else {
                        ((TextView) holder.getView(R.id.fans_phone)).setText("");
                        ((TextView) holder.getView(R.id.fans_phone)).setVisibility(View.VISIBLE);
                    }
                    //加入时间
                    String created_at = String.valueOf(data.get("created_at"));
                    if (!TextUtils.isEmpty(created_at) && !"null".equals(created_at)) {
                        ((TextView) holder.getView(R.id.created_at_txt)).setText(created_at);
                    } else {
                        ((TextView) holder.getView(R.id.created_at_txt)).setText("");
                        ((TextView) holder.getView(R.id.created_at_txt)).setVisibility(View.VISIBLE);
                    }
                    //推荐人
                    String referer = String.valueOf(data.get("referer"));
                    //用户id
                    String uid = String.valueOf(data.get("uid"));
                    //推荐人id
                    String referer_uid = String.valueOf(data.get("referer_uid"));
                    //累计收益
                    String sum_payment = String.valueOf(data.get("sum_payment"));
                    //订单数
                    String order_nums = String.valueOf(data.get("order_nums"));
                    //今日分成
                    String today_payment_share = String.valueOf(data.get("today_payment_share"));
                    //本月预估
                    String thismonth_payment = String.valueOf(data.get("thismonth_payment"));
                    //上月结算
                    String last_month_Settlement = String.valueOf(data.get("last_month_Settlement"));
                    //卡粉数量（团队）
                    String team_nums = String.valueOf(data.get("team_nums"));
                    //登录时间
                    String logined_at = String.valueOf(data.get("logined_at"));
                    //用户头像
                    String avatar = String.valueOf(data.get("avatar"));
                    if (!TextUtils.isEmpty(referer) && !"null".equals(referer)) {
                        ((TextView) holder.getView(R.id.tuijianren_txt)).setText(referer);
                    } else {
                        ((TextView) holder.getView(R.id.tuijianren_txt)).setText("");
                        ((TextView) holder.getView(R.id.tuijianren_txt)).setVisibility(View.VISIBLE);
                    }
                    ((TextView) holder.getView(R.id.zongzhuan_txt)).setText(sum_payment);
                    ((TextView) holder.getView(R.id.today_payment_share)).setText(today_payment_share);
                    ((TextView) holder.getView(R.id.thismonth_payment)).setText(thismonth_payment);
                    ((TextView) holder.getView(R.id.last_month_Settlement)).setText(last_month_Settlement);

                    ((TextView) holder.getView(R.id.order_nums)).setText(order_nums);

                    ((TextView) holder.getView(R.id.team_nums)).setText(team_nums);
                    ((TextView) holder.getView(R.id.logined_at)).setText(logined_at);


                    Glide.with(getContext()).load(avatar).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(true).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).override(200, 200).into(((RoundImageView) holder.getView(R.id.user_logo)));
                    // The row map is stored on the view, and the click handler reads it back from
                    // the tag, so a recycled view always acts on the row it was bound to last.
                    holder.getView(R.id.myfan_items_layout).setTag(data);
                    holder.getView(R.id.myfan_items_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HashMap userInfo = (HashMap) view.getTag();
                            // can_click defaults to 1, so a missing or unparsable flag leaves the
                            // row clickable. Otherwise click_message is shown, but only if it is
                            // present and not "null".
                            int can_click = 1;
                            try {
                                can_click = Integer.valueOf(String.valueOf(userInfo.get("can_click")));
                            } catch (Exception e) {
                                can_click = 1;
                            }
                            String click_message = String.valueOf(userInfo.get("click_message"));

                            if (1 == can_click) {
                                String uid = String.valueOf(userInfo.get("uid"));
                                String nickName = String.valueOf(userInfo.get("nickname"));
                                Intent intent = new Intent();
                                intent.setClass(getContext(), FanInfoActivity_v3.class);
                                intent.putExtra("uid", uid);
                                intent.putExtra("referer", nickName);
                                startActivity(intent);
                            } else if (!TextUtils.isEmpty(click_message) && !"null".equals(click_message)) {
                                ToastUtils.showCenter(getContext(), click_message);
                            }
                        }
                    });
                    // With chat on, the button's tag is BIZID + "_" + uid; for example, BIZID
                    // "abc" and uid "42" give "abc_42". nickName and avatar are captured from this
                    // binding and passed with the tag.
                    if(IMSdkUtils.isOpenTalk(getContext())){
                        holder.getView(R.id.chat_btn_layout).setVisibility(View.VISIBLE);
                        holder.getView(R.id.chat_btn_layout).setTag(Url.getInstance().BIZID+"_"+uid);
                        holder.getView(R.id.chat_btn_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String chatID = String.valueOf(v.getTag());
                                //开启聊天页面，参数分别是context，账号id,昵称，用户头像
                                try{
                                    IMSdkUtils.startChatActivity(getContext(),chatID,nickName,avatar);
                                }catch (Exception e){}
                            }
                        });
                    }else{
                        // With chat off, the button is hidden on every bind, so recycled rows do
                        // not keep it.
                        holder.getView(R.id.chat_btn_layout).setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
