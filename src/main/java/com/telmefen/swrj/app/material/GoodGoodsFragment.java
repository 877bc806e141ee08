/*
 * Shows a paged list of DailyModel items in a RecyclerView, with pull-to-refresh and a load-more
 * footer. Every request goes through initData, which stores the page number and asks
 * MateridlService for that page. The reply is posted as a Message to the Handler: what 0 carries
 * the items, and 400 marks a failure. The page, list and loadMoreEnabled fields are shared between
 * the listeners and that Handler. onActivityCreated must build the Handler before initViewData
 * wires the listeners, because those listeners are what start requests.
 */
package com.telmefen.swrj.app.material;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.telmefen.swrj.app.adapter.GoodGoodsFragmentAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.model.DailyModel;
import com.telmefen.swrj.app.service.MateridlService;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
@Deprecated
public class GoodGoodsFragment extends BaseFragment{
    @BindView(R.id.goodgoods_fragment_list)
    public RecyclerView goodgoods_fragment_list;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private LoadMoreAdapter loadMoreAdapter;
    GoodGoodsFragmentAdapter adapter;
    private Handler handler;
    /**
     * Stays 0 until the first request, and 1 is the first page. The first load-more call steps it
     * from 0 to 1, so the reply takes the page-1 branch that clears the list.
     */
    private int page = 0;
    /**
     * Set by the first load-more call. Until then it is null, which is why the refresh branch
     * checks it before use.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    public ArrayList<DailyModel> list = new ArrayList<DailyModel>();


    public GoodGoodsFragment() {
        // Required empty public constructor
    }

    /**
     * Both arguments are ignored, as are all three in the next constructor.
     */
    public GoodGoodsFragment(ViewPager myviewPager, String fragmentid) {
    }

    public GoodGoodsFragment(ViewPager myviewPager, String fragmentid, ArrayList tabs) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the items and drops the adapter when the fragment is destroyed.
        list.clear();
        adapter = null;
        System.gc();
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, and keeps the root in mView for the later findViewById call.
        mView = inflater.inflate(R.layout.goodgoodsfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    private void initErrorView() {
        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
        // The default text from the layout stays unless NODATA_TEXT is non-empty and is not the
        // literal string "null".
        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT))
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception from building the Handler is swallowed, and setup continues.
        try {
            initHandler();
        } catch (Exception e) {
        }
        initErrorView();
        initViewData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            // Stops both spinners first. The try block keeps a missing view from
                            // stopping the list update that follows.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // The object is whatever the service put under "data", cast to a list of
                        // DailyModel.
                        ArrayList<DailyModel> data = (ArrayList<DailyModel>) msg.obj;
                        // Page 1 comes from a pull-to-refresh or from the first load-more. Either
                        // one replaces the list instead of adding to it.
                        if (page == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            if (data.size() == 0){//如果没有数据，则显示无数据页面
                                nomessage_layout.setVisibility(View.VISIBLE);
                                goodgoods_fragment_list.setVisibility(View.GONE);
                                return false;
                            }else{
                                nomessage_layout.setVisibility(View.GONE);
                                goodgoods_fragment_list.setVisibility(View.VISIBLE);
                                // a refresh may page again after an earlier empty page
                                if (loadMoreEnabled != null) {
                                    loadMoreEnabled.setLoadMoreEnabled(true);
                                }
                            }
                        }
                        // An empty reply for a later page ends paging. It turns load-more off,
                        // shows the no-more view and refreshes the position just past the last
                        // item.
                        if (data.size() == 0 && page != 1) {//数据为0，而且不等于初始的page
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            return false;
                        }
                        // Items are appended after the current ones. With 10 items and 10 new
                        // ones, the inserted range is positions 10 to 19.
                        int star = list.size();
                        list.addAll(data);
                        adapter.notifyItemRangeInserted(star, data.size());
                        break;
                    // A failed request stops the refresh spinner and steps page back, so the same
                    // page is asked for again next time.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // For example, if page 3 fails, page goes back to 2, and the next
                        // load-more raises it to 3 again.
                        page--;
                        break;
                }
                return false;
            }
        });
    }
    private void initViewData() {
        adapter = new GoodGoodsFragmentAdapter(getContext(), list);
        // With stable ids, RecyclerView relies on the adapter's getItemId to match rows across
        // updates.
        adapter.setHasStableIds(true);

        goodgoods_fragment_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        goodgoods_fragment_list.setAdapter(adapter);

        // This view is looked up by hand, not bound, so it is assigned only here. The Handler uses
        // it, but no request can start before this point.
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        //下拉刷新监听
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Resetting to page 1 makes the Handler clear the list and re-enable load-more
                // when data comes back.
                page = 1;
                initData(page);

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // The header text switches depending on whether releasing now would trigger a
                // refresh.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        loadMoreAdapter = LoadMoreWrapper.with(adapter)//创建加载更多的适配器
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // Loads the footer's animated image from the bytes ImageUtils returns, or
                        // from a bundled drawable when those bytes are null.
                        GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);

                        byte[] file = ImageUtils.getLoading_img(getContext());
                        if (file != null)
                            Glide.with(getContext()).load(file).into(more_img);
                        else
                            Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                        if (more_img != null)
                            more_img.startAnimation();

                        // The handle is kept so the Handler can turn paging off after an empty
                        // page, and back on after a refresh.
                        loadMoreEnabled = enabled;
                        page++;
                        initData(page);
                    }
                })
                .into(goodgoods_fragment_list);

    }

    private void initData(int page) {
        // Writes the requested page into the field so the Handler knows which page a reply belongs
        // to.
        this.page = page;
        MateridlService materidlService = MateridlService.getInstance(getContext());
        materidlService.getMaterialList(page, "2", "", new OnLoadLifefulListener<HashMap>(
                new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap hashMap) {
                        try {
                            Message m = new Message();
                            m.what = 0;
                            // If building or sending the message throws, only a log line is
                            // written, and no message reaches the Handler.
                            m.obj = hashMap.get("data");
                            handler.sendMessage(m);
                        } catch (Exception e) {
                            Log.i("ERROR", "=====ERROR========");
                        }
                    }

                    @Override
                    public void fail(HashMap hashMap) {
                        // A failure carries no data. The Handler only stops the spinners and steps
                        // the page back.
                        handler.sendEmptyMessage(400);
                    }
                }, GoodGoodsFragment.this));
    }

    @Override
    public void parentSendEventMessage(android.os.Message message) {
        super.parentSendEventMessage(message);
        // A parent message with what 0 turns pull-to-refresh on, and 1 turns it off. Any other
        // value changes nothing.
        switch (message.what) {
            case 0:
                swiperefreshlayout.setEnabled(true);
                break;
            case 1:
                swiperefreshlayout.setEnabled(false);
                break;
        }
    }

}
