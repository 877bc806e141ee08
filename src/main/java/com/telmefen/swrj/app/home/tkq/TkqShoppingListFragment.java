/*
 * Shows a pull-to-refresh, endlessly scrolling list of goods for one channel and category, loaded
 * page by page through GoodService.getTkqGoodsList with optional price, commission-rate and sort
 * filters. Every request goes through initData, which stores the page and filters in fields and
 * forwards the response to a Handler as message 0 (data) or 400 (failure or no data). The handler
 * merges rows into the shared list behind adapter_list, switches between the list, empty, error
 * and no-more views, and keeps the server's min_id as the next page cursor. Sort tabs, the filter
 * popup, pull-to-refresh, the reload button and scrolling to the end all restart or continue
 * paging through initData. initHandler must run before initView and initData, because both post to
 * the handler.
 */
package com.telmefen.swrj.app.home.tkq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.SearchRsultListAdapter2;
import com.telmefen.swrj.app.adapter.base.AdapterUtils;
import com.telmefen.swrj.app.adapter.base.BaseGoodListAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.home.search.HomeSearchActivity;
import com.telmefen.swrj.app.home.search.TKQPopwindow;
import com.telmefen.swrj.app.home.search.TopMiddlePopup;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ColorUtil;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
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
 * Built only through the constructors below, which take the channel id; the lint warning about
 * non-default fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class TkqShoppingListFragment extends BaseFragment  {

    @BindView(R.id.youlove_layout)
    public LinearLayout youlove_layout;

    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    @BindView(R.id.search_result_zh_img2)
    public ImageView search_result_zh_img2;
    @BindView(R.id.search_result_yjbl_txt2)
    public TextView search_result_yjbl_txt2;
    @BindView(R.id.search_result_time_txt2)
    public TextView search_result_time_txt2;
    @BindView(R.id.search_result_zh_layout2)
    public LinearLayout search_result_zh_layout2;
    @BindView(R.id.search_result_yjbl_layout2)
    public LinearLayout search_result_yjbl_layout2;
    @BindView(R.id.time_11)
    public ImageView time_11;
    @BindView(R.id.yongjin_11)
    public ImageView yongjin_11;
    @BindView(R.id.yongjin_22)
    public ImageView yongjin_22;
    @BindView(R.id.time_22)
    public ImageView time_22;
    @BindView(R.id.search_result_time_layout2)
    public LinearLayout search_result_time_layout2;
    @BindView(R.id.search_result_qhj_layout2)
    public LinearLayout search_result_qhj_layout2;
    @BindView(R.id.youhuiquan_11)
    public ImageView youhuiquan_11;
    @BindView(R.id.youhuiquan_22)
    public ImageView youhuiquan_22;
    @BindView(R.id.xiaoliang_11)
    public ImageView xiaoliang_11;
    @BindView(R.id.xiaoliang_22)
    public ImageView xiaoliang_22;
    @BindView(R.id.search_result_qhj_txt2)
    public TextView search_result_qhj_txt2;
    @BindView(R.id.search_result_xl_layout2)
    public LinearLayout search_result_xl_layout2;
    @BindView(R.id.search_result_xl_txt2)
    public TextView search_result_xl_txt2;
    @BindView(R.id.search_result_shaixuan_layout2)
    public LinearLayout search_result_shaixuan_layout2;
    @BindView(R.id.search_result_zh_text2)
    public TextView search_result_zh_text2;
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;
    @BindView(R.id.tkq_paixu_layout)
    public LinearLayout tkq_paixu_layout;

    /**
     * Child fragment that shows the load-failure view with a reload button; it is looked up in
     * initView and stays null if the layout lacks it.
     */
    private LoadViewFailFragment loadViewFailFragment;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;

    @BindView(R.id.no_msg_layout)
    public RelativeLayout no_msg_layout;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    /**
     * Adapter over list, wrapped by LoadMoreWrapper in initView, so the footer sits at position
     * list.size().
     */
    private BaseGoodListAdapter adapter_list;
    /**
     * "-1" selects youlove_layout as the empty state; any other value uses nomessage_layout with
     * the image and text set in initErrorView.
     */
    private String channelID = "-1";
    /**
     * Built by initHandler; it receives 0 after a response carrying data and 400 on failure or
     * when data is missing.
     */
    private Handler handler;
    /**
     * 0 before any request, 1 for a first-page (replace) load, and afterwards the min_id cursor
     * from the last response rather than a running count.
     */
    private int page = 0;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Set when the scroll listener starts a load and cleared by both handler cases; the
     * LoadMoreWrapper listener animates the footer and captures loadMoreEnabled only while it is
     * true.
     */
    private boolean isLoadMoreing = false;
    /**
     * Latest parsed response, written by the service callback and read by the handler.
     */
    private SerarchData searchDataObj = new SerarchData();
    private LoadingDialog loadingDialog;
    /**
     * Incremented on each response that carries data; reload sets it back to 1.
     */
    private int netTimes = 0;
    private boolean isReload = false;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Assigned only inside the LoadMoreWrapper listener, so it is null until the footer has
     * requested a load once; calls made on it before then throw and are absorbed by the
     * surrounding catch blocks.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private String cid;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton floatingactionbutton;

    /**
     * Adapter rows: an empty-string header at index 0 after each first-page load, followed by
     * goods maps. initView seeds it with the integers 0 to 9 until the first page replaces them.
     */
    public ArrayList list = new ArrayList();

    private boolean tkq_goodlist_cache = false;

    /**
     * When true, onCreateView fetches the first page once with empty filters and then clears the
     * flag.
     */
    private boolean isPreLoadData = false;

    /**
     * Filter and sort values of the last request, reused by refresh, reload, load-more and sort
     * clicks; price and rate hold "min,max" pairs from the filter popup.
     */
    private String price;
    private String rate;
    private String order;
    private String orderType;

    /**
     * channelID decides which empty-state view is used; isPreLoadData stays false, so onCreateView
     * loads nothing.
     */
    @SuppressLint("ValidFragment")
    public TkqShoppingListFragment(String channelID) {
        super();
        this.channelID = channelID;
    }


    /**
     * Same as the other constructor, plus a request to load the first page as soon as the view is
     * created.
     */
    @SuppressLint("ValidFragment")
    public TkqShoppingListFragment(String channelID, boolean isPreLoadData) {
        super();
        this.channelID = channelID;
        // The preload is deferred to onCreateView, after initHandler has created handler and a
        // context exists.
        this.isPreLoadData = isPreLoadData;
    }

    /**
     * Sets the category sent to the service; for the preload to use it, it must be called before
     * onCreateView, since initData reads the field at that point.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Because of its void return type this is an ordinary method, not a constructor; it only
     * replaces channelID and triggers no reload or view update.
     */
    public void TkqShoppingListFragment(String channelID) {
        this.channelID = channelID;
    }

    /**
     * Inflates the layout without a parent and binds the views, then builds the handler before
     * initView and the optional preload, because setNomsgPostion and the service callbacks both
     * post to it.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.searchresultfragment_layout, null);

        unbinder = ButterKnife.bind(this, mView);
        // Restarts paging so the first load-more request asks for page 1.
        page = 0;
        try {
            initHandler();
        } catch (Exception e) {

        }
        initView();
        initErrorView();
        if (isPreLoadData) {
            isPreLoadData = false;
            initData(page, cid, "", "", "", "");
        }



        return mView;
    }

    /**
     * For any channel other than "-1", hides youlove_layout and fills the no-data view with
     * ImageUtils' image and AppApplication.NODATA_TEXT. The layout's own text is kept when
     * NODATA_TEXT is empty or the literal string "null".
     */
    private void initErrorView() {
        if (!"-1".equals(channelID)) {
            youlove_layout.setVisibility(View.GONE);
            nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
            if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
                nomessage_txt.setText(AppApplication.NODATA_TEXT);
            }
        }
    }

    /**
     * Jumps the list back to its first row after the base class handles the request; failures are
     * ignored.
     */
    @Override
    public void scroLlToTop() {
        super.scroLlToTop();

        if (null != search_result_listview) {
            try {
                search_result_listview.scrollToPosition(0);
            } catch (Exception e) {

            }
        }
    }
    /**
     * Replaces handler with one whose callback runs on the current thread's looper and turns
     * service results into list and view updates.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        // Success: stops every loading indicator and sends 200 to the owner's
                        // refreshFragmentHandler before the list is touched.
                        case 0:
                            isLoadMoreing = false;
                            if (refreshFragmentHandler != null) {
                                refreshFragmentHandler.sendEmptyMessage(200);
                            }
                            // The dialog exists only after a scroll-triggered load, hence the null
                            // check.
                            if (loadingDialog != null)
                                loadingDialog.dismiss();
                            try {
                                swiperefreshlayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }
                            isReload = false;
                            ArrayList data = searchDataObj.getArrayList();
                            // page still equals 1 only for a first-page request, because the
                            // response cursor is applied further down.
                            if (page==1) {
                                // Empty first page: shows the channel's empty view, hides the list
                                // and leaves the rows unchanged.
                                if (data.size() == 0) {
                                    if ("-1".equals(channelID)) {
                                        youlove_layout.setVisibility(View.VISIBLE);
                                        nomessage_layout.setVisibility(View.GONE);
                                    } else {
                                        nomessage_layout.setVisibility(View.VISIBLE);

                                        loadViewFailFragment.setVisibility(View.GONE);
                                    }
                                    search_result_listview.setVisibility(View.GONE);
                                    return false;
                                } else {
                                    if ("-1".equals(channelID)) {
                                        youlove_layout.setVisibility(View.GONE);
                                    } else {
                                        nomessage_layout.setVisibility(View.GONE);
                                    }
                                    search_result_listview.setVisibility(View.VISIBLE);
                                    // A list of exactly one row is kept; if that row is the ""
                                    // header, the insert below creates a duplicate that
                                    // removeDuplicateWithOrder drops. Any other size, including
                                    // the ten seeded integers, is cleared.
                                    if (list.size()!=1)
                                        list.clear();

                                }

                            }
                            // Empty later page: ends paging, switches the footer to the no-more
                            // view and redraws it at position list.size().
                            if (data.size() == 0 && page != 1) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                endlessRecyclerOnScrollListener.setHasMore(false);
                                adapter_list.notifyItemChanged(list.size());

                                return false;
                            }
                            // star is the first index of the appended rows, used for the range
                            // notification on later pages.
                            int star = list.size();
                            if (page == 1) {
                                list.add(0, "");
                            }
                            list.addAll(data);
                            // Drops rows equal to earlier ones, such as goods repeated across
                            // pages or a second "" header; HashMap rows count as equal when their
                            // contents match.
                            removeDuplicateWithOrder(list);
                            search_result_listview.refreshDrawableState();
                            if (page == 1) {
                                adapter_list.notifyDataSetChanged();
                            } else {
                                // Example: with 21 rows before the append and 20 new rows,
                                // positions 21 to 40 are refreshed.
                                adapter_list.notifyItemRangeChanged(star, data.size());
                            }
                            // nextPageNum is 0 only until a response has carried a parseable
                            // min_id; after that, a missing min_id leaves the previous cursor in
                            // place.
                            if (searchDataObj.getNextPageNum() != 0) {
                                page = searchDataObj.getNextPageNum();
                            }
                            // Zero or one row is treated as the last page, so paging stops and the
                            // no-more footer is shown.
                            if (data.size() == 0 || data.size() == 1) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                endlessRecyclerOnScrollListener.setHasMore(false);
                                adapter_list.notifyItemChanged(list.size());

                            } else {
                                // Clears the same ArrayList held by searchDataObj. The rows were
                                // already copied into list by addAll, so only that buffer is
                                // emptied.
                                data.clear();
                                endlessRecyclerOnScrollListener.setHasMore(true);
                            }

                            break;
                        // Failure, or a response without data: stops the indicators and notifies
                        // the owner, as case 0 does.
                        case 400:
                            isLoadMoreing = false;

                            try {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                                swiperefreshlayout.setRefreshing(false);
                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }
                            if (refreshFragmentHandler != null) {
                                refreshFragmentHandler.sendEmptyMessage(200);
                            }
                            // On a first page with no rows held, the list is replaced by the
                            // reload view; otherwise the rows already shown stay, and only the
                            // footer switches to no-more, ending paging.
                            if ((page == 0 || page == 1) && searchDataObj.getArrayList().size() == 0) {
                                search_result_listview.setVisibility(View.GONE);
                                loadViewFailFragment.setVisibility(View.VISIBLE);
                                nomessage_layout.setVisibility(View.GONE);

                            } else {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                endlessRecyclerOnScrollListener.setHasMore(false);
                                adapter_list.notifyItemChanged(list.size());
                            }

                            break;
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
    }

    /**
     * Removes later duplicates in place, keeping each first occurrence and the original order,
     * with a HashSet of the elements already seen. Example: ["", a, b, "", a] becomes ["", a, b].
     * Equality follows the elements' equals, and the list passed in is emptied and refilled.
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

    /**
     * Called by the owner with its handler: rebuilds this fragment's handler, passes rhandler to
     * the base class, then restarts at page 1 with the stored cid, filters and sort; the result
     * later sends 200 to refreshFragmentHandler.
     */
    @Override
    public void refreshFragment(Handler rhandler) {


        try {
            initHandler();
        } catch (Exception e) {

        }
        super.refreshFragment(rhandler);



        page = 1;
        if (null != endlessRecyclerOnScrollListener)
            endlessRecyclerOnScrollListener.reset(0, true);
        initData(page, cid, price, rate, order, orderType);
    }


    /**
     * Re-applies the no-data layout position after the base class update.
     */
    @Override
    public void changeNoMsgView() {
        super.changeNoMsgView();
        setNomsgPostion();

    }

    /**
     * Wires the reload view, pull-to-refresh, sort tabs, adapter, load-more footer and scroll
     * listeners; handler must already exist for setNomsgPostion.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {

        if (!isNomsgCenter())
            setNomsgPostion();

        try {
            loadViewFailFragment = (LoadViewFailFragment) getChildFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            if (null != loadViewFailFragment) {
                loadViewFailFragment.setTitleBarVisibility(View.GONE);
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is ignored when ClickUtils.isFastClick returns false.
                        if (!ClickUtils.isFastClick())
                            return;
                        // With no network and the app in the foreground, shows a centered toast
                        // reporting a network error and keeps the error view.
                        if (!NetworkUtils.isNetWorkAvailable(getContext()) && AppApplication.IS_ON_FRONT) {
                            Toast toast = Toast.makeText(getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        // Shows the list again before reloading; if the reload fails, handler case
                        // 400 can bring the error view back.
                        search_result_listview.setVisibility(View.VISIBLE);
                        loadViewFailFragment.setVisibility(View.GONE);
                        try {
                            reload();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception e) {

        }
        // Starts in the refreshing state so the spinner stays visible until the first response
        // stops it.
        swiperefreshlayout = mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(true);
        swiperefreshlayout.setEnabled(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    reload();
                } catch (Exception e) {

                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enabled) {
                // The header hint switches between "release to refresh" and "pull down to refresh"
                // according to whether releasing now would refresh.
                refresh_textview.setText(enabled ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });

        search_result_zh_layout2.setOnClickListener(new OnSearchClick());
        search_result_yjbl_layout2.setOnClickListener(new OnSearchClick());
        search_result_time_layout2.setOnClickListener(new OnSearchClick());
        search_result_qhj_layout2.setOnClickListener(new OnSearchClick());
        search_result_xl_layout2.setOnClickListener(new OnSearchClick());
        search_result_shaixuan_layout2.setOnClickListener(new OnSearchClick());
        // The adapter reads list directly, so every change to list must be followed by a notify
        // call.
        adapter_list = AdapterUtils.getGoodListAdapter(getContext(), list);
        adapter_list.setGride(false);


        paixu_layout_2.setVisibility(View.GONE);
        tkq_paixu_layout.setVisibility(View.VISIBLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The popup is sized to the full screen; its click only dismisses it, and onStop and
        // onDestroy also dismiss it if it is showing.
        topMiddlePopup = new TopMiddlePopup(getContext(), displayMetrics.widthPixels, displayMetrics.heightPixels, 3);

        topMiddlePopup.setClickListener(new TopMiddlePopup.OnpopupWindowClick() {
            @Override
            public void click(int sort) {
                topMiddlePopup.dismiss();
            }
        });
        // The parameters shadow the fields of the same names, so the new sort goes into initData,
        // which stores it; price, rate and cid keep their current values.
        onSortLister = new OnSortLister() {
            @Override
            public void onsortclick(String orderType, String order) {

                page = 1;
                if (null != endlessRecyclerOnScrollListener)
                    endlessRecyclerOnScrollListener.reset(0, true);
                initData(page, cid, price, rate, order, orderType);
            }
        };

        // Stable ids let the RecyclerView keep item identity across notifyDataSetChanged.
        adapter_list.setHasStableIds(true);

        final RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        recyclerViewNoBugLinearLayoutManager.setItemPrefetchEnabled(true);


        search_result_listview.setLayoutManager(recyclerViewNoBugLinearLayoutManager);

        // Fires when the list scrolls near its end. page 0 means nothing has loaded yet, so page 1
        // is requested; otherwise page already holds the cursor from the last response.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(recyclerViewNoBugLinearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                if (page == 0) {
                    initData(++page, cid, price, rate, order, orderType);

                } else {

                    initData(page, cid, price, rate, order, orderType);
                }
                // While page 1 is in flight, further load-more triggers are blocked; the handler
                // turns them back on once more than one row arrives.
                if (page == 1) {
                    endlessRecyclerOnScrollListener.reset(0, true);
                    endlessRecyclerOnScrollListener.setHasMore(false);
                } else {
                    endlessRecyclerOnScrollListener.setHasMore(true);
                }
                isLoadMoreing = true;
                // Created lazily with the first load-more; the handler dismisses it when a
                // response arrives.
                if (null == loadingDialog) {
                    if (getContext() != null)
                        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
                }
            }
        };
        // White background for SearchRsultListAdapter2, light grey for any other adapter that
        // AdapterUtils returns.
        if (adapter_list instanceof SearchRsultListAdapter2) {
            search_result_listview.setBackgroundColor(ColorUtil.formtColor("#FFFFFF"));
        } else {
            search_result_listview.setBackgroundColor(ColorUtil.formtColor("#F7F7F7"));
        }
        search_result_listview.addOnScrollListener(endlessRecyclerOnScrollListener);
        search_result_listview.setAdapter(adapter_list);
        Log.i("===========", "setAdapter时Rv：" + adapter_list.hashCode());
        adapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's proName text serves as both the name and the keyword of the search
                // screen, and its tag as second_cid. String.valueOf turns a null tag into "null",
                // so that string is filtered out.
                TextView proName = (TextView) view.findViewById(R.id.proName);
                String value = String.valueOf(proName.getText());
                String second_cid = String.valueOf(proName.getTag());
                Intent intent = new Intent(getContext(), HomeSearchActivity.class);
                intent.putExtra("name", value);
                if (!TextUtils.isEmpty(second_cid) && !"null".equals(second_cid))
                    intent.putExtra("second_cid", second_cid);
                intent.putExtra("keyword", value);
                try {
                    intent.putExtra("cid", cid);
                } catch (Exception e) {

                }
                intent.putExtra("CenterTitle", true);

                startActivity(intent);
            }
        });

        // Shows the back-to-top button once the estimated scroll offset exceeds 4000 px.
        search_result_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {


                    int position = recyclerViewNoBugLinearLayoutManager.findFirstVisibleItemPosition();

                    View firstVisiableChildView = recyclerViewNoBugLinearLayoutManager.findViewByPosition(position);
                    int itemHeight = firstVisiableChildView.getHeight();
                    int itemTop = firstVisiableChildView.getTop();
                    // The estimate assumes every row has the first visible row's height. Example:
                    // position 20, height 200 and top -50 give 4000 - (-50) = 4050, so the button
                    // shows. A null view throws and is caught.
                    int iposition = position * itemHeight;
                    if (iposition - itemTop > 4000) {
                        floatingactionbutton.setVisibility(View.VISIBLE);

                    } else {
                        floatingactionbutton.setVisibility(View.GONE);

                    }
                } catch (Exception e) {

                }
            }

        });

        // Wraps adapter_list with footer, no-more and load-failed views and attaches the wrapper
        // to the list, so the footer position equals list.size().
        loadMoreAdapter = LoadMoreWrapper.with(adapter_list)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        try {
                            // Only while a scroll-triggered load runs: animates the loading GIF in
                            // the footer, using ImageUtils' bytes when present and the bundled
                            // drawable otherwise, and keeps the Enabled handle that is later used
                            // to switch paging off.
                            if (isLoadMoreing) {
                                GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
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
                        } catch (Exception e) {

                        }
                    }
                })
                .into(search_result_listview);
        // Enables pull-to-refresh only when the first child's top is at or below the list's top
        // edge, so a pull in mid-list scrolls instead; an empty list counts as being at the top.
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // Placeholder rows until the first page arrives; the first successful page clears them
        // because the list size is not 1.
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }
    }

    /**
     * Turns off the no-more footer and redraws position list.size(), where the wrapper puts the
     * footer.
     */
    private void hideLoadMoreDialog() {
        try {
            loadMoreAdapter.setShowNoMoreEnabled(false);
            adapter_list.notifyItemChanged(list.size());
        } catch (Exception e) {

        }
    }

    /**
     * Restarts from page 1 with the current filters: clears the no-more footer, resets the scroll
     * listener and puts the pull header into its refreshing state. Callers wrap it in try/catch
     * because loadMoreEnabled and the base-class header views can still be null.
     */
    private void reload() throws Exception {
        hideLoadMoreDialog();
        isReload = true;
        if (null != endlessRecyclerOnScrollListener)
            endlessRecyclerOnScrollListener.reset(0, true);
        refresh_textview.setText("正在刷新");
        refresh_imageview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        page = 1;
        netTimes = 1;
        initData(page, cid, price, rate, order, orderType);
        // Turns load-more back on after an earlier last page switched it off.
        loadMoreEnabled.setLoadMoreEnabled(true);
    }

    /**
     * Posts the change to handler so it runs on the looper after the current work, and does
     * nothing while handler is null. The no-data block gets a fixed 180 dp height, a 10 dp left
     * margin and a 20 px top margin.
     */
    public void setNomsgPostion() {
        try {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (no_msg_layout != null) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(getContext()).dip2px(180));
                            params.gravity = 0;
                            params.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                            params.setMargins(ScreenTools.instance(getContext()).dip2px(10), 20, 0, 0);
                            no_msg_layout.setGravity(Gravity.NO_GRAVITY);
                            no_msg_layout.setLayoutParams(params);

                        }

                    }
                });
            }
        } catch (Exception e) {

        }
    }


    /**
     * Single entry point for every request: stores the page, cid, filters and sort in fields so
     * later refreshes reuse them, then asks GoodService for that page with this fragment as the
     * lifeful owner. Results reach the views only through handler, as message 0 or 400.
     */
    public void initData(int pages, String cid, String price, String rate, String order, String orderType) {
        this.cid = cid;
        page = pages;
        this.price = price;
        this.rate = rate;
        this.order = order;
        this.orderType = orderType;
        tkq_goodlist_cache = false;
        GoodService.getInstance(getContext()).getTkqGoodsList(page, cid, price, rate, order, orderType, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A missing data entry counts as a failure. A data map without goodsList, or with
                // a value that is not a list, yields an empty result and so a message 0 with no
                // rows.
                if (msg.get("data") != null) {
                    netTimes++;
                    ArrayList data = null;
                    try {
                        data = (ArrayList) ((HashMap) msg.get("data")).get("goodsList");
                    } catch (Exception e) {
                        Log.i("ERROR", "===SearchResultFragment======error===========");
                    }
                    Message message = new Message();
                    message.what = 0;
                    searchDataObj.setArrayList(data == null ? new ArrayList() : data);
                    try {
                        // min_id is stringified and then parsed, so it may arrive as a number or
                        // as text; when it is absent or not an integer, the exception is swallowed
                        // and the previous cursor stays.
                        searchDataObj.setNextPageNum(Integer.valueOf(String.valueOf(((HashMap) msg.get("data")).get("min_id"))));
                    } catch (Exception e) {

                    }
                    // Sent only after searchDataObj is filled, because the handler reads it.
                    handler.sendMessage(message);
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
     * Resets the endless scroll listener without requesting data.
     */
    public void reSet() {
        if (null != endlessRecyclerOnScrollListener)
            endlessRecyclerOnScrollListener.reset(0, true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * Visual only: scrolls to the top and shows the refresh spinner and progress bar; the caller
     * starts the request, and the handler hides both again.
     */
    private void pullRefreshStatus() {
        if (null != search_result_listview)
            search_result_listview.scrollToPosition(0);
        if (null != swiperefreshlayout) {
            swiperefreshlayout.setRefreshing(true);
        }
        if (null != progressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }

    }
    public TopMiddlePopup topMiddlePopup;

    private TKQPopwindow tkqPopwindow;

    /**
     * Creates the filter popup once and reuses it; the click listener is set again on each
     * opening, replacing the previous one.
     */
    private void initTkqPopWindow() {

        if (tkqPopwindow == null) {
            tkqPopwindow = new TKQPopwindow(getActivity());
        }
        tkqPopwindow.showPopuWindow();
        tkqPopwindow.setClickListener(new TKQPopwindow.OnPopupWindowClick() {
            @Override
            public void click(String minmum, String maxmum, String commission_minmum, String commission_maxmum) {
                // Example: 10, 50, 5 and 20 send price "10,50" and rate "5,20", while order and
                // sort type are kept.
                page = 1;
                swiperefreshlayout.setRefreshing(true);
                initData(page, cid, minmum + "," + maxmum, commission_minmum+","+commission_maxmum, order, orderType);
            }

        });


    }





    /**
     * Receives a sort key and "asc" or "desc" from the sort tabs; the implementation set in
     * initView restarts loading at page 1.
     */
    public interface OnSortLister {
        void onsortclick(String ordertype, String order);
    }

    private OnSortLister onSortLister;


    /**
     * One instance per tab; it dispatches on the clicked view's id.
     */
    class OnSearchClick implements View.OnClickListener {
        public OnSearchClick() {

        }

        @Override
        public void onClick(View v) {
            // d is the indicator drawn under the selected tab's text; its bounds must be set for
            // setCompoundDrawables to draw it.
            String order = "desc";
            Drawable d = getResources().getDrawable(R.drawable.tkq_shaixuan_select);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            switch (v.getId()) {
                case R.id.search_result_shaixuan_layout2:
                    initTkqPopWindow();
                    break;
                // Default order: clears every highlight, hides the keyboard and loads page 1 with
                // empty filters and sort, which initData also stores, dropping earlier choices.
                case R.id.search_result_zh_layout2:
                    pullRefreshStatus();
                    setTabBgDef();
                    search_result_zh_text2.setCompoundDrawables(null, null, null, d);
                    search_result_zh_text2.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    search_result_zh_img2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    // The cast requires the fragment's context to be an Activity.
                    View view = ((Activity) getContext()).getWindow().peekDecorView();
                    if (null != view) {
                        InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    page = 1;
                    if (null != endlessRecyclerOnScrollListener)
                        endlessRecyclerOnScrollListener.reset(0, true);
                    initData(page, cid, "", "", "", "");

                    break;

                case R.id.search_result_yjbl_layout2:
                    pullRefreshStatus();
                    setTabBgDef();
                    if (onSortLister != null) {
                        // Each tab toggles its direction through the tag on its first arrow: tag
                        // "0" gives desc and sets "1", while any other tag, including none, gives
                        // asc and sets "0". setTabBgDef resets the arrows but not the tags, so
                        // each tab keeps its own direction.
                        if ("0".equals(yongjin_11.getTag())) {
                            order = "desc";
                            yongjin_11.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            yongjin_22.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            yongjin_11.setTag("1");
                        } else {
                            order = "asc";
                            yongjin_11.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            yongjin_22.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            yongjin_11.setTag("0");
                        }
                        onSortLister.onsortclick("c", order);
                    }

                    search_result_yjbl_txt2.setCompoundDrawables(null, null, null, d);
                    search_result_yjbl_txt2.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));

                    break;
                case R.id.search_result_time_layout2:
                    pullRefreshStatus();
                    setTabBgDef();
                    if (onSortLister != null) {
                        if ("0".equals(time_11.getTag())) {
                            order = "desc";
                            time_11.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            time_22.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            time_11.setTag("1");
                        } else {
                            order = "asc";
                            time_11.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            time_22.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            time_11.setTag("0");
                        }
                        onSortLister.onsortclick("t", order);
                    }

                    search_result_time_txt2.setCompoundDrawables(null, null, null, d);
                    search_result_time_txt2.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;

                case R.id.search_result_qhj_layout2:

                    pullRefreshStatus();
                    setTabBgDef();
                    if (onSortLister != null) {
                        // Opposite of the commission and time tabs: tag "0" gives asc, so the
                        // first click on an untagged arrow gives desc.
                        if ("0".equals(youhuiquan_11.getTag())) {
                            order = "asc";
                            youhuiquan_11.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            youhuiquan_22.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            youhuiquan_11.setTag("1");
                        } else {
                            order = "desc";
                            youhuiquan_11.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            youhuiquan_22.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            youhuiquan_11.setTag("0");
                        }
                        onSortLister.onsortclick("p", order);
                    }

                    search_result_qhj_txt2.setCompoundDrawables(null, null, null, d);
                    search_result_qhj_txt2.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_xl_layout2:
                    pullRefreshStatus();
                    setTabBgDef();
                    if (onSortLister != null) {
                        if ("0".equals(xiaoliang_11.getTag())) {
                            order = "asc";
                            xiaoliang_11.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            xiaoliang_22.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            xiaoliang_11.setTag("1");
                        } else {
                            order = "desc";
                            xiaoliang_11.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            xiaoliang_22.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            xiaoliang_11.setTag("0");
                        }
                        onSortLister.onsortclick("v", order);
                    }

                    search_result_xl_txt2.setCompoundDrawables(null, null, null, d);
                    search_result_xl_txt2.setTextColor(getContext().getResources().getColor(R.color.searchResultTabColor_on));
                    break;
            }

        }
    }

    /**
     * Returns every tab to its unselected look, with no underline, the off color and grey arrows;
     * the tags that hold sort direction are left unchanged.
     */
    public void setTabBgDef() {
        if (null == getResources()) return;
        Drawable d = getResources().getDrawable(R.drawable.tkq_shaixuan_select);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        search_result_zh_text2.setCompoundDrawables(null, null, null, null);
        search_result_yjbl_txt2.setCompoundDrawables(null, null, null, null);
        search_result_time_txt2.setCompoundDrawables(null, null, null, null);
        search_result_qhj_txt2.setCompoundDrawables(null, null, null, null);
        search_result_xl_txt2.setCompoundDrawables(null, null, null, null);
        search_result_zh_text2.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
        search_result_yjbl_txt2.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
        search_result_time_txt2.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
        search_result_qhj_txt2.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
        search_result_xl_txt2.setTextColor(getResources().getColor(R.color.searchResultTabColor_off));
        search_result_zh_img2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        yongjin_11.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        yongjin_22.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        time_11.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        time_22.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        youhuiquan_11.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        youhuiquan_22.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        xiaoliang_11.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
        xiaoliang_22.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
    }


    /**
     * Bound by ButterKnife to the floating button that the scroll listener shows past 4000 px.
     */
    @OnClick(R.id.gotoTop_btn)
    public void gotoTop_btn() {
        search_result_listview.scrollToPosition(0);
    }





    /**
     * Resets paging, drops the adapter reference and dismisses the sort popup if it is still
     * showing.
     */
    @Override
    public void onDestroy() {
        page = 0;
        adapter_list = null;
        if (topMiddlePopup != null && topMiddlePopup.isShowing()) {
            topMiddlePopup.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Dismisses the popup when the fragment stops.
     */
    @Override
    public void onStop() {
        if (topMiddlePopup != null) {
            if (topMiddlePopup.isShowing()) {
                topMiddlePopup.dismiss();
            }
        }
        super.onStop();
    }

    /**
     * Hand-off between the service callback and handler: the last page's rows and the next cursor.
     * nextPageNum starts at 0, which the handler treats as no cursor, and afterwards keeps its
     * last parsed value across requests.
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

        /**
         * Stores the reference itself, so the handler's later clear empties this same list.
         */
        public void setArrayList(ArrayList arrayList) {
            this.arrayList = arrayList;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
