/*
 * Shows one tab's paged item list in a RecyclerView, with pull-to-refresh at the top and a
 * load-more footer at the bottom. Each load goes through initData, which may post a cached page at
 * once and then asks MateridlService for the same page. Results reach the handler as message 0,
 * which replaces the list on page 0 or 1 and appends otherwise. It then moves the page cursor on.
 * Failures arrive as message 400, which on the first page is passed up to the grandparent
 * MaterialFragment1. The handler must exist before initView registers the listeners that call
 * initData.
 */
package com.telmefen.swrj.app.material;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.telmefen.swrj.app.adapter.DailyGoodsContentAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.base.utils.CacheUtils;
import com.telmefen.swrj.app.service.MateridlService;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.JsonUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.NoPreloadViewPager;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
@Deprecated
public class DailyGoodsContentFragment extends BaseFragment {
    @BindView(R.id.dailgoods_content_list)
    public RecyclerView dailgoods_content_list;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;

    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;


    private String TAG = "DailyGoodsContentFragment";
    private DailyGoodsContentAdapter adapter;
    /**
     * The adapter is built on this same object, and the handler clears and appends to it in place
     * before each notify call, so the field must not be reassigned.
     */
    public ArrayList  list = new ArrayList<>();
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private Handler handler;
    private int scroolY = 0;
    /**
     * Page cursor: 0 before any load and 1 after a pull refresh, both meaning "first page". After
     * each non-empty page it becomes the first item's min_id, or the old value plus one when that
     * cannot be parsed.
     */
    private int page = 0;

    /**
     * One flag shared by all requests: set when initData posted a cached page, read by the network
     * callback, and reset at the start of every initData call.
     */
    private boolean materiallist_cache = false;
    private String pid;
    private String cid;

    public DailyGoodsContentFragment(){}

    /**
     * The view pager argument is not kept; only fragmentid is stored, and it becomes the pid.
     */
    public DailyGoodsContentFragment(NoPreloadViewPager myviewPager,String fragmentid) {

        this.pid =fragmentid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dailygoodscontentfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater,container,savedInstanceState);
        return mView;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }


    public void setPid(String pid) {
        this.pid = pid;
    }

    @RequiresApi(api = 23)
    @TargetApi(23)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created first because initView attaches the load-more listener, which can
        // call initData, and initData posts to the handler.
        initHandler();
        initErrorView();
        initView();

    }

    @RequiresApi(api = 23)
    @Override
    public void onResume() {
        super.onResume();
        adapter.shareBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is emptied and the adapter dropped, so onResume must not run on this instance
        // again without initView.
        list.clear();
        adapter = null;
        System.gc();

    }

    private void initErrorView() {
        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(),R.mipmap.no_msg_bg));
        // String.valueOf(null) yields the text "null", so that value is treated like an empty one
        // and the layout's default text stays.
        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {


            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 0 carries an ArrayList of item maps for the page that was stored in
                    // page when initData ran.
                    case 0:

                        // An exception while hiding the refresh indicators is ignored so the data
                        // below is still applied.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){
                        }

                        ArrayList<HashMap> data = (ArrayList<HashMap>) msg.obj;

                        // For the first page the old items are dropped, and an empty first page
                        // shows the no-message layout instead of the list and stops here.
                        if (page == 1 || page == 0) {
                            list.clear();

                            if (data.size() == 0) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                dailgoods_content_list.setVisibility(View.GONE);
                                return false;
                            } else {
                                nomessage_layout.setVisibility(View.GONE);
                                dailgoods_content_list.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page ends paging: load-more is switched off and the "no
                        // more" footer is redrawn at position list.size(), just after the last
                        // item.
                        if (data.size() == 0 && page != 1) {
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            return false;
                        }

                        // star is where the new rows begin; with 20 items shown and 10 arriving,
                        // rows 20 to 29 are reported as inserted.
                        int star = list.size();
                        list.addAll(data);
                        // Only page 1 redraws everything; page 0 takes the insert branch, which
                        // works because the list was just cleared so star is 0.
                        if (page == 1) {

                            adapter.notifyDataSetChanged();
                            // a refresh may page again after an earlier empty page
                            if (loadMoreEnabled != null) {
                                loadMoreEnabled.setLoadMoreEnabled(true);
                            }
                        } else {
                            adapter.notifyItemRangeInserted(star, data.size());
                        }
                        try {
                            // With a first item whose min_id is "357", the next request asks for
                            // page 357. A missing min_id becomes "null", Integer.valueOf throws,
                            // and page simply goes up by one. A min_id of 0 or 1 would make the
                            // next page count as a first page again.
                            page = Integer.valueOf(String.valueOf(data.get(0).get("min_id")));
                        } catch (Exception e) {
                            page++;
                        }

                        break;

                    // Message 400 only stops the indicators; the list and footer are left as they
                    // were.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){
                        }
                        // Only a failure on the first page is reported upward, and only when the
                        // parent is a DailyGoodsFragment whose own parent is a MaterialFragment1
                        // with a handler.
                        if (getParentFragment() instanceof DailyGoodsFragment && (page == 1|| page ==0)) {
                            DailyGoodsFragment dailyGoodsFragment = (DailyGoodsFragment) getParentFragment();
                            if (dailyGoodsFragment != null && dailyGoodsFragment.getParentFragment() instanceof MaterialFragment1){
                                MaterialFragment1 materialFragment1 = (MaterialFragment1) dailyGoodsFragment.getParentFragment();
                                if (materialFragment1 != null && materialFragment1.handler != null){
                                    materialFragment1.handler.sendEmptyMessage(400);
                                }
                            }

                        }

                        break;
                }
                return false;
            }
        });
    }

    @RequiresApi(api = 23)
    private void initView() {
        if (nomessage_layout != null) {
            nomessage_layout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The 150 top margin is in pixels, as LayoutParams.setMargins takes raw pixels.
            layoutParams1.setMargins(0, 150, 0, 0);
            nomessage_layout.setLayoutParams(layoutParams1);
            nomessage_txt.setVisibility(View.VISIBLE);
        }

        adapter = new DailyGoodsContentAdapter(getActivity(), list);
        adapter.setHasStableIds(true);
        dailgoods_content_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        dailgoods_content_list.setAdapter(adapter);
        ((SimpleItemAnimator) dailgoods_content_list.getItemAnimator()).setSupportsChangeAnimations(false);

        // The refresh layout is looked up by hand from mView, so it needs onCreateView to have
        // run.
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh first hides the "no more" footer and sets page 1. That makes initData
                // skip the cache and the handler replace the whole list.
                hideLoadMoreDialog();
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                page = 1;
                initData(page);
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
        // The wrapper adds footer, no-more and load-failed rows around the item adapter and
        // installs itself on the RecyclerView through into().
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // The Enabled handle is kept so the handler can later switch paging off on
                        // an empty page and back on after a refresh. It stays null until the first
                        // load-more call.
                        loadMoreEnabled = enabled;

                        GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        // A configured loading image is used when one exists as bytes, otherwise
                        // the bundled loading_dialog drawable is shown.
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

                        // Loads whatever page the cursor holds now, which the handler set from the
                        // previous page.
                        initData(page);
                    }
                }).into(dailgoods_content_list);
    }

    private  LoadMoreAdapter.Enabled loadMoreEnabled;
    private  LoadMoreAdapter loadMoreAdapter;

    private void hideLoadMoreDialog() {

        try {
            loadMoreAdapter.setShowNoMoreEnabled(false);
            // The footer sits at index list.size(); any exception here is ignored so a refresh
            // still proceeds.
            adapter.notifyItemChanged(list.size());
        } catch (Exception e) {
        }
    }

    private void initData(int page) {
        // The field is updated before the request so the handler, which reads page, treats the
        // result as this page.
        this.page = page;
        materiallist_cache = false;
        // The key joins the values with no separator, e.g. page 2, pid "5", cid "9" gives
        // "getMaterialList259".
        String key = "getMaterialList" + page + pid+ cid;
        String cache_json = CacheUtils.getInstance().getData(getContext(), key);
        // Except on a pull refresh (page 1), a non-empty cached page is shown at once, and then the
        // network result is not posted for this call.
        if (page != 1 && !TextUtils.isEmpty(cache_json)) {
            try {
                // A cache entry that cannot be parsed or cast is ignored and the network result is
                // used instead.
                ArrayList<HashMap> data = (ArrayList<HashMap>) JsonUtils.stringToJsonObject(cache_json);
                if (data != null && data.size() > 0) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                    materiallist_cache = true;
                }
            }catch (Exception e){
            }
        }
        // The request is sent even when a cached page was posted; the listener is wrapped with
        // this fragment passed in as well.
        MateridlService.getInstance(getContext()).getMaterialList(page , pid , cid, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap info) {
                try {
                    ArrayList<HashMap> data = new ArrayList<>();
                    // When the cache was used, data stays empty, so the network result is neither
                    // posted nor written to the cache.
                    if (!materiallist_cache) {
                        Message message = new Message();
                        message.what = 0;
                        data.addAll((ArrayList<HashMap>) (info.get("data")));
                        message.obj = data;
                        handler.sendMessage(message);
                    }
                    // Only non-empty pages are cached, so an empty "no more" page is never served
                    // from the cache.
                    if (data.size() > 0) {
                        CacheUtils.getInstance().setData(getContext(), key, data);
                    }
                }catch (Exception e){
                    // If parsing fails, nothing is posted to the handler, so the refresh
                    // indicators are not cleared by this call.
                    Log.i("ERROR" , "=====ERROR========");
                }
            }

            @Override
            public void fail(HashMap errorInfo) {
                handler.sendEmptyMessage(400);
            }
        },DailyGoodsContentFragment.this));
    }

    @Override
    public void parentSendEventMessage(Message message) {
        super.parentSendEventMessage(message);
        switch (message.what) {
            case 0:
                //------添加刷新功能

                swiperefreshlayout.setEnabled(true);
                break;
            case 1:
                //-----停止刷新功能

                swiperefreshlayout.setEnabled(false);
                break;
        }
    }
}
