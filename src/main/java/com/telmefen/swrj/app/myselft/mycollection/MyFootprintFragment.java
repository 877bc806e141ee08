/*
 * Shows a paged list of the user's seen goods or collection, chosen by status, in a RecyclerView
 * with pull-to-refresh and a load-more footer, and deletes the rows the user has checked.
 * Pull-to-refresh, the failure view's reload and load-more all go through initListView. Its
 * service callbacks post messages to a Handler, which fills or trims the shared list and redraws.
 * The page field is shared state: loads set it, a failed later page steps it back, and
 * initDataView reads it to tell a first page from an appended one. initHandler must run before
 * anything can start a load, since every callback posts to handler.
 */
package com.telmefen.swrj.app.myselft.mycollection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.CollectionAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.EventConstant;
import com.telmefen.swrj.app.base.LoadViewFailFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.utils.NetworkUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 *我的足迹
 */
public class MyFootprintFragment extends BaseFragment {
    @BindView(R.id.myfootprint_listview)
    public RecyclerView myfootprint_listview;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    /**
     * Created in initView over list; initDataView and the Handler notify it after changing list in
     * place.
     */
    public CollectionAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle passed to onLoadMore; it stays null until the first load-more, and initDataView and
     * the 400 case use it to turn loading off, back on, or into a failed state.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private Handler handler;
    /**
     * Rows from the service, each a map read here by its "id" and "isChecked" keys; the same
     * instance is handed to CollectionAdapter in initView.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    private LoadViewFailFragment loadViewFailFragment;
    /**
     * Last page asked for: 0 before any load, 1 for a first page, higher for load-more pages.
     */
    private int page = 0;
    /**
     * Comma-separated ids from the last delItems call, such as "7,9"; the Handler's case 1 reads
     * it once the delete succeeds.
     */
    private String delList = "";
    private CollectionAdapter.OnSelectedLister onSelectedLister;
    /** The list it shows: "2" the goods seen (footprint), "1" the collection. */
    public String status = "2";


    /**
     * When the system recreates the fragment it uses this constructor, so onSelectedLister stays
     * null, which initView allows for.
     */
    public MyFootprintFragment() {
    }
    /**
     * Lint's warning about a fragment constructor with arguments is suppressed; the listener is
     * handed to the adapter in initView.
     */
    @SuppressLint("ValidFragment")
    public MyFootprintFragment(CollectionAdapter.OnSelectedLister onSelectedLister) {
        this.onSelectedLister = onSelectedLister;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container's layout params apply; the binder then fills
        // the @BindView fields from this view.
        mView = inflater.inflate(R.layout.myfootprintfragment_layout, null);
        unbinder = ButterKnife.bind(MyFootprintFragment.this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Handler is built first because initView's listeners can start a load that posts to
        // it.
        initHandler();
        initView();
        initErrorView();
    }
    private void initErrorView() {
        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
        // The layout's own text stays unless NODATA_TEXT is non-empty and is not the literal
        // string "null".
        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
        }
    }
    private void initView() {
        try {
            // Any exception while finding or setting up the failure fragment is swallowed, so the
            // list below is still set up.
            loadViewFailFragment = (LoadViewFailFragment) getChildFragmentManager()
                    .findFragmentById(R.id.loadviewfailfragment);
            if(loadViewFailFragment != null){
                loadViewFailFragment.setTitleBarVisibility(View.GONE);
                loadViewFailFragment.setOnReloadLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reload goes on only when isFastClick returns true; otherwise the tap
                        // is dropped.
                        if (!ClickUtils.isFastClick()) {
                            return;
                        }
                        // With no network while the app is in front, only a toast is shown; if the
                        // app is not in front, the reload still runs.
                        if (!NetworkUtils.isNetWorkAvailable(MyFootprintFragment.this.getContext()) && AppApplication.IS_ON_FRONT) {
                            ToastUtils.showCenter(getContext(), "网络异常，请检查网络连接");
                            return;
                        }
                        // Swaps the failure view back for the list before page 1 is asked for.
                        swiperefreshlayout.setVisibility(View.VISIBLE);
                        loadViewFailFragment.setVisibility(View.GONE);
                        reload();
                    }
                });
            }
        } catch (Exception e) {
        }
        myfootprint_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        adapter = new CollectionAdapter(getContext(), list);
        // The listener is optional, as it is null after the no-arg constructor.
        if (onSelectedLister != null){
            adapter.setOnSelectedLister(onSelectedLister);
        }
        myfootprint_listview.setAdapter(adapter);

        // Looks the view up again, then attaches the header and footer before the refresh listener
        // is set.
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setFooterView(createFooterView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A pull always restarts from page 1, which makes initDataView clear the list.
                page = 1;
                initListView(page);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });

        // Wraps the adapter with footer views for loading, no more items and failure, and attaches
        // the wrapper to the list.
        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // The footer's image uses ImageUtils' loading bytes when there are any,
                        // and otherwise a bundled drawable.
                        GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        byte[] more_bytes = ImageUtils.getLoading_img(getContext());
                        if(more_bytes != null){
                            Glide.with(getContext()).load(more_bytes).into(more_img);
                        }else {
                            Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                        }
                        if(more_img != null){
                            more_img.startAnimation();
                        }
                        // Keeps the handle for later. ++page turns 0 into 1 when this is the first
                        // load, so that response counts as a first page; after page 2 it asks for
                        // 3.
                        loadMoreEnabled = enabled;
                        initListView(++page);
                    }
                }).into(myfootprint_listview);

        myfootprint_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Top of the first visible row, or 0 when there are no rows. Pull-to-refresh is on
                // only while it is not above the list's top edge, so a pull mid-list scrolls
                // instead.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void initHandler() {
        // Built without a Looper, so messages run on the thread that called initHandler, here
        // onViewCreated's. what 0 carries a page of rows, 1 means a delete succeeded, and 400
        // means a load failed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        initDataView((ArrayList) msg.obj);
                        break;
                    case 1:
                        ArrayList<HashMap<String, Object>> delArr = new ArrayList<HashMap<String, Object>>();
                        // For example, with list ids a, b, c and delList "a,c": i=0 matches a and
                        // removes it, len becomes 2, i goes back to 0 and checks b with no match,
                        // then i=1 matches c. Only b is left.
                        String[] delArray = delList.split(",");
                        int len = list.size();
                        for (int i = 0; i < len; i++) {
                            for (int k = 0; k < delArray.length; k++) {
                                if (delArray[k].equals(list.get(i).get("id"))) {
                                    list.remove(i);
                                    len--;
                                    // re-check the element that moved into position i
                                    i--;
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        ToastUtils.showCenter(getContext(), "删除成功");
                        // Posts EVENT_MY_FOOT on the default EventBus so other subscribers hear of
                        // the deletion.
                        Message message = new Message();
                        message.what = EventConstant.EVENT_MY_FOOT;
                        EventBus.getDefault().post(message);
                        break;
                    case 400:
                        try {
                            // Stops the refresh spinner; any exception is ignored.
                            swiperefreshlayout.setRefreshing(false);
                        } catch (Exception e) {
                        }
                        try {
                            // The failure view replaces the list only when a first-page load (page
                            // 0 before any load, or 1) failed with nothing shown. A failed later
                            // page leaves the loaded rows visible, and the failed footer's tap asks
                            // for that page again.
                            if ((page == 0 || page == 1) && list.size() <= 0) {
                                swiperefreshlayout.setVisibility(View.GONE);
                                loadViewFailFragment.setVisibility(View.VISIBLE);
                            } else if (page > 1) {
                                // For example, a failed page 3 sets page back to 2, so the next
                                // load-more's ++page asks for 3 again.
                                page--;
                                loadMoreEnabled.setLoadFailed(true);
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
                // Returning false lets the Handler also call its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    /**
     * The same steps as a pull-to-refresh, started from the failure view's reload.
     */
    private void reload() {
        refresh_textview.setText("正在刷新");
        refresh_imageview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        page = 1;
        initListView(page);
    }

    private void initListView(int page) {
        // Set before the request so the Handler can later tell which page the reply belongs to.
        this.page = page;
        // Asks for one page of the list chosen by status, with the listener wrapped together with
        // this fragment. Success sends the reply's "data" entry as message 0, and failure sends
        // 400.
        MySelfService.getInstance(getContext()).getMyFoodInfo(status, String.valueOf(page),
                new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = msg.get("data");
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap msg) {
                        handler.sendEmptyMessage(400);
                    }
                }, MyFootprintFragment.this));
    }

    /**
     * Puts one page of rows on screen and decides whether load-more stays on. It runs on the
     * Handler's thread and reads the page field to choose between replacing and appending.
     */
    private void initDataView(ArrayList array) {
        try {
            swiperefreshlayout.setRefreshing(false);
        } catch (Exception e) {
        }
        // A first page replaces the list and resets the adapter's selection count; an empty first
        // page shows the no-data layout instead of the list.
        if (page == 1) {
            list.clear();
            adapter.reSetSelectNumber();
            if (array.size() == 0) {
                nomessage_layout.setVisibility(View.VISIBLE);
                myfootprint_listview.setVisibility(View.GONE);
                return;
            } else {
                nomessage_layout.setVisibility(View.GONE);
                myfootprint_listview.setVisibility(View.VISIBLE);
            }
        }
        // An empty later page marks the end: load-more is turned off and the no-more footer is
        // shown.
        if (array.size() == 0 && page != 1) {
            loadMoreEnabled.setLoadMoreEnabled(false);
            loadMoreAdapter.setShowNoMoreEnabled(true);
            adapter.notifyDataSetChanged();
            return;
        }
        // Start of the new rows. With 10 rows held and 10 more arriving, star is 10 and rows 10 to
        // 19 are notified.
        int star = list.size();
        list.addAll(array);
        // Fewer than 5 rows in total across all pages, such as a first page of 3, turns load-more
        // off and hides the no-more footer; with 5 or more, load-more stays on.
        if (list.size() < 5) {
            loadMoreEnabled.setLoadMoreEnabled(false);
            loadMoreAdapter.setShowNoMoreEnabled(false);
            if (page == 1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeChanged(star, array.size());
            }
        } else {
            loadMoreEnabled.setLoadMoreEnabled(true);
            if (page == 1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeChanged(star, array.size());
            }
        }
    }
    /**
     * Joins the ids of rows whose "isChecked" is "1" into delList; checked ids 7 and 9 give "7,9".
     * With none checked it only shows a toast. Otherwise it asks the service to delete them, and
     * success posts message 1 so the Handler drops those rows.
     */
    public void delItems() {
        StringBuffer delListStr = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).get("isChecked"))) {
                delListStr.append(list.get(i).get("id"));
                delListStr.append(",");
            }
        }
        if (delListStr.length() > 0) {
            // Removes the trailing comma left by the loop.
            delList = delListStr.delete(delListStr.length() - 1, delListStr.length()).toString();
        } else {
            delList = "";
        }
        if ("".equals(delList)) {
            ToastUtils.showCenter(getContext(), "请选择删除对象");
        } else {
            MySelfService.getInstance(getContext()).delete_collection(delList,
                    new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void fail(HashMap msg) {
                            handler.sendEmptyMessage(-1);
                        }
                    }, MyFootprintFragment.this));
        }

    }
}
