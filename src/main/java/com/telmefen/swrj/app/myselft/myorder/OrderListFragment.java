/*
 * Shows one page-by-page list of orders for a single order status and type, fetched through
 * MySelfService.userOrderInfo. initData, searchData and searchFromTime store the query (page,
 * trade_id, time, order_type) in fields and then request a page. Each response goes to a Handler
 * as message 0, which carries the "data" rows, or as message -1 on failure. The handler then
 * merges the rows through initListData or shows the failure view. Pull-to-refresh and the failure
 * view's reload button call reload, which asks for page 1, while the load-more footer asks for the
 * next page. onViewCreated must run before any request, because the handler, the dialog and both
 * adapters are created there.
 */
package com.telmefen.swrj.app.myselft.myorder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.OrderListFragmentAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.dialog.LoadingDialog;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.app.shopinfo.YouLoveFrafment;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A fragment that the system recreates goes through the no-argument constructor, so type and
 * order_status then keep their defaults of 1 and "all".
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment {
    @BindView(R.id.orderlist_listview)
    public RecyclerView orderlist_listview;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.rl_top)
    public RelativeLayout rlTop;
    @BindView(R.id.tv_tip_title)
    public TextView tvTipTitle;
    private LoadViewFailFragment loadViewFailFragment;
    private OrderListFragmentAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private LoadingDialog loadingDialog;
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    /**
     * Sent unchanged as the status filter with every request.
     */
    public String order_status = "all";

    private Handler handler;
    @BindView(R.id.youlove_layout)
    public LinearLayout youlove_layout;
    private YouLoveFrafment youLoveFrafment;
    /**
     * Passed as the type argument of every userOrderInfo call; defaults to 1.
     */
    private int type = 1;
    private String trade_id = "";//查询的订单号
    /**
     * Read from MyOrderMainActivity.ORDER_TYPE_INTO in initView and reload, and overwritten by
     * initData; it also picks the tip banner text.
     */
    private int order_type = 0;
    private String tip = "";
    private String time = "";//查询的时间

    private boolean isAutoLoad = true;//为false时，首次加载更多回调只关闭加载更多
    /**
     * Page of the most recent request, counted from 1; page 1 replaces the list instead of
     * appending. It stays 0 until the first request.
     */
    private int page = 0;


    public OrderListFragment() {
    }

    public OrderListFragment(int type, String order_status) {
        this.order_status = order_status;
        this.type = type;
    }

    /**
     * With isAutoLoad false, the footer's first load-more trigger fetches nothing (see
     * onLoadMore).
     */
    public OrderListFragment(int type, String order_status, boolean isAutoLoad) {
        this.order_status = order_status;
        this.type = type;
        this.isAutoLoad = isAutoLoad;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is kept across onCreateView calls, so the layout is inflated once and only rebound
        // when the view is created again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.orderlistfragment, null);
        }
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Responses can only be delivered after this handler exists, since every success and fail
        // callback posts to it; any exception here is swallowed.
        try {
            initHandler();
        } catch (Exception e) {

        }
        // Requests check loadingDialog for null, so any request made before this line runs without
        // a dialog.
        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        initView();
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 0 carries the page rows in msg.obj; -1 means the request failed. Other codes are
                // ignored.
                switch (msg.what) {
                    case 0:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Each UI step sits in its own try so that a failure in one does not skip
                        // the next; exceptions are dropped.
                        try {
                            swiperefreshlayout.setRefreshing(false);

                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        try {
                            // Unchecked cast: msg.obj is whatever the response map held under
                            // "data".
                            initListData((ArrayList<HashMap<String, String>>) msg.obj);
                        } catch (Exception e) {
                        }
                        break;
                    case -1:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        try {
                            // The list area is swapped for the failure view; the failure view's
                            // reload button swaps them back before calling reload.
                            swiperefreshlayout.setVisibility(View.GONE);
                            loadViewFailFragment.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                        break;
                    default:

                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, and it does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    /**
     * Merges one page into the list. Example: with 10 rows held, page 2 with 10 new rows gives
     * star = 10, and an insertion of 10 rows is announced at 10.
     */
    private void initListData(ArrayList<HashMap<String, String>> data) throws Exception {
        // Page 1 is a fresh result, so rows from earlier pages are dropped before merging.
        if (page == 1) {
            list.clear();
        }
        // Index of the first new row, used for the range insert below.
        int star = list.size();
        list.addAll(data);
        // No rows at all, even after merging, shows the recommendations layout in place of the
        // list.
        if (list.size() == 0) {
            youlove_layout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            if (orderlist_listview != null) {
                orderlist_listview.setVisibility(View.GONE);
            }
            return;
        }
        youlove_layout.setVisibility(View.GONE);
        orderlist_listview.setVisibility(View.VISIBLE);
        // An empty later page means the end of the data. Load-more is turned off and the "no more"
        // footer is shown. The footer sits right after the last row, so with 25 rows the item at
        // index 25 is refreshed.
        if (data.size() == 0 && page != 1 && list.size() > 0) {
            loadMoreEnabled.setLoadMoreEnabled(false);
            loadMoreAdapter.setShowNoMoreEnabled(true);
            adapter.notifyItemChanged(list.size());
        } else if (page == 1) {
            // A first page can change every row, so the whole list is redrawn.
            adapter.notifyDataSetChanged();
            // a fresh first page may be followed by more pages again
            if (loadMoreEnabled != null) {
                loadMoreEnabled.setLoadMoreEnabled(true);
            }
        } else {
            // Only the appended rows are announced; with 20 rows held and 10 arriving, the insert
            // is 10 rows at 20.
            adapter.notifyItemRangeInserted(star, data.size());
        }
    }

    /**
     * Searches by order number. It clears any time filter, sends an empty time, always shows the
     * dialog, and swallows exceptions while posting the result.
     */
    public void searchData(final int page, String trade_id) {
        this.page = page;
        this.trade_id = trade_id;
        this.time = "";
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        MySelfService.getInstance(getContext()).userOrderInfo(page, type, order_type, order_status, trade_id, "", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                } catch (Exception e) {

                }

            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(-1);
            }
        }, this));
    }

    /**
     * Reloads page 1 filtered by time. It keeps the current trade_id and order_type, and the time
     * stays stored for later initData calls.
     */
    public void searchFromTime(String time) {
        page = 1;
        this.time = time;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        MySelfService.getInstance(getContext()).userOrderInfo(page, type, order_type, order_status, trade_id, time, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Message message = new Message();
                message.what = 0;
                message.obj = msg.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(-1);
            }
        }, this));
    }


    /**
     * Main request path, also used by reload and load-more. It stores the query, updates the tip
     * banner for order_type, and sends the stored time, so an earlier searchFromTime filter still
     * applies.
     */
    public void initData(final int page, String trade_id, final int order_type, boolean isShowDialog) {
        this.page = page;
        this.trade_id = trade_id;
        this.order_type = order_type;
        try {
            // The tip is looked up in MyOrderMainActivity.tipMap by order_type. An empty value or
            // any exception hides the banner.
            String tipvalue = MyOrderMainActivity.tipMap.get(order_type);
            if (TextUtils.isEmpty(tipvalue)) {
                if (rlTop != null) {
                    rlTop.setVisibility(View.GONE);
                }
            } else {
                if (rlTop != null) {
                    rlTop.setVisibility(View.VISIBLE);
                    tvTipTitle.setSelected(true);
                    tvTipTitle.setText(tipvalue);
                }
            }
        } catch (Exception e) {
            if (rlTop != null) {
                rlTop.setVisibility(View.GONE);
            }
        }
        // reload and load-more pass false because they show their own progress in the refresh
        // header or footer.
        if (loadingDialog != null && isShowDialog) {
            loadingDialog.show();
        }
        MySelfService.getInstance(getContext()).userOrderInfo(page, type, order_type, order_status, trade_id, time, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {

                Message message = new Message();
                message.what = 0;
                message.obj = msg.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(-1);
            }
        }, this));
    }

    /**
     * Puts the pull header into its refreshing state, hides the "no more" footer, reads order_type
     * again, and requests page 1 with the current trade_id and time.
     */
    public void reload() {
        hideLoadMoreDialog();
        refresh_textview.setText("正在刷新");
        refresh_imageview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        order_type = Integer.valueOf(MyOrderMainActivity.ORDER_TYPE_INTO);
        initData(1, trade_id, order_type, false);
    }

    public void initView() {
        try {
            // The failure view is a child fragment declared in the layout; its reload button
            // restores the list before reloading.
            loadViewFailFragment = (LoadViewFailFragment) getChildFragmentManager().findFragmentById(R.id.loadviewfailfragment);
            loadViewFailFragment.setTitleBarVisibility(View.GONE);
            if (loadViewFailFragment != null) {
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unless ClickUtils.isFastClick returns true, the click is ignored.
                        if (!ClickUtils.isFastClick()) {
                            return;
                        }
                        // The network toast is shown only while AppApplication.IS_ON_FRONT is
                        // true; otherwise the reload goes ahead.
                        if (!NetworkUtils.isNetWorkAvailable(getContext()) && AppApplication.IS_ON_FRONT) {
                            Toast.makeText(getContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        swiperefreshlayout.setVisibility(View.VISIBLE);
                        loadViewFailFragment.setVisibility(View.GONE);
                        reload();
                    }
                });
            }
        } catch (Exception e) {
        }
        // Initial filter and tip come from MyOrderMainActivity. On an exception they keep 0 and
        // the empty string, and an empty tip hides the banner.
        try {
            order_type = Integer.valueOf(MyOrderMainActivity.ORDER_TYPE_INTO);
            tip = String.valueOf(MyOrderMainActivity.TIP_INTO);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(tip)) {
            rlTop.setVisibility(View.GONE);
        } else {
            rlTop.setVisibility(View.VISIBLE);
            tvTipTitle.setSelected(true);
            tvTipTitle.setText(tip);
        }

        // The adapter holds this same list instance, so initListData changes the list in place and
        // then only sends notify calls.
        adapter = new OrderListFragmentAdapter(getActivity(), list);
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager =
                new RecyclerViewNoBugLinearLayoutManager(getActivity());
        orderlist_listview.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        orderlist_listview.setAdapter(adapter);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));//添加的刷新头
        swiperefreshlayout.setTargetScrollWithLayout(true);//添加可上下联动
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // The header label shows the release prompt once the pull is far enough to
                // refresh, and the pull prompt otherwise.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });

        // Pull-to-refresh is enabled only while the first attached row's top is at or below the
        // list's top edge. An empty list counts as 0, so it stays enabled. A first row at -120
        // after scrolling disables it.
        orderlist_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //列表滚到顶部时才允许下拉刷新
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                Log.i("SDADS", "===============" + topRowVerticalPosition + "--");
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The recommendations fragment fills the empty state. Its list gets the same top-edge
        // rule, so refresh still works while it is showing.
        youLoveFrafment = (YouLoveFrafment) getChildFragmentManager().findFragmentById(R.id.shoptuijianfrafment_layout);
        youLoveFrafment.setShowNoMsgLayout("你还没有相关订单");
        youLoveFrafment.shop_tuijian_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        // Wraps the adapter with footer, "no more" and failure rows and attaches the result to the
        // list. The footer's position is list.size().
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)/* 加载更多视图 */
                .setNoMoreView(R.layout.item_load_complete)/* 加载完成视图 */
                .setLoadFailedView(R.layout.item_load_failed)/* 加载失败视图 */
                .setShowNoMoreEnabled(true)/* 是否显示没有更多视图 */
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // The Enabled handle is stored so initListData can switch load-more off or
                        // back on.
                        loadMoreEnabled = enabled;
                        // When auto-load is off, the first trigger only closes load-more and hides
                        // the "no more" footer, then sets the flag. Load-more comes back only when
                        // a page 1 result sets it enabled again.
                        if (!isAutoLoad) {
                            isAutoLoad = true;
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyItemChanged(list.size());
                            return;
                        }
                        // The footer animation uses the loading image bytes from ImageUtils when
                        // present, and otherwise the bundled loading_dialog drawable.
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
                        // The field is incremented before initData stores it again, so after page
                        // 2 the next request is page 3.
                        initData(++page, trade_id, order_type, false);
                    }
                }).into(orderlist_listview);
    }

    /**
     * Hides the "no more" footer and refreshes its row. Exceptions are swallowed, including those
     * thrown when the adapters have not been created yet.
     */
    private void hideLoadMoreDialog() {
        try {
            loadMoreAdapter.setShowNoMoreEnabled(false);
            adapter.notifyItemChanged(list.size());
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
