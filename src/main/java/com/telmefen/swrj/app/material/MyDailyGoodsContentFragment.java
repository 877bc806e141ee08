/*
 * A fragment that shows a paged list of material items for the pid and cid values it is given,
 * with pull-to-refresh, a load-more footer and a go-to-top button. onActivityCreated builds the
 * message handler, the empty-state view and then the list. Scrolling to the end or pulling to
 * refresh calls initData, which asks MateridlService for one page and posts the rows to the
 * handler as message 0, or a failure as message 400. The handler updates the adapter, the empty
 * layout and the load-more footer, and moves the shared page counter forward. A parent fragment
 * can turn pull-to-refresh on or off through parentSendEventMessage.
 */
package com.telmefen.swrj.app.material;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.MyDailyGoodsContentlAdapter;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.service.MateridlService;
import com.telmefen.swrj.app.view.EndlessRecyclerOnScrollListener;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.NoPreloadViewPager;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lint's fragment check is suppressed because the class has a constructor with arguments as well
 * as the no-argument one.
 */
@SuppressLint("ValidFragment")
public class MyDailyGoodsContentFragment extends BaseFragment {
    private String TAG = "MyDailyGoodsContentFragment";
    //列表
    private boolean isOnlyListScroll = false;
    @BindView(R.id.dailgoods_content_list)
    public RecyclerView dailgoods_content_list;
    /**
     * Created in initHandler, so initData must not run before onActivityCreated, or the reply
     * would have no handler to post to.
     */
    public Handler handler;
    private String pid;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private MyDailyGoodsContentlAdapter adapter;

    /**
     * Next page to request. A value of 1 (or 0) marks a fresh load that replaces the list instead
     * of appending to it.
     */
    private int page = 1;
    /**
     * Set to true by the endless-scroll listener before it requests a page, and cleared on every
     * reply. The footer animation only starts while it is true.
     */
    private boolean isLoadMoreing = false;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Captured from the load-more wrapper's callback, so the handler can switch load-more off once
     * the pages run out.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * initData resets this to false before each request, and the success callback only posts rows
     * while it is false.
     */
    private boolean materiallist_cache = false;//是否有缓存
    /**
     * Looked up by id in initView rather than bound, so it stays null until initView runs.
     */
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton floatingactionbutton;
    /**
     * Sent with pid in every list request, so it must be set through setCid before the first load.
     */
    private String cid;
    // 异常布局
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    /**
     * No-argument constructor for when the framework recreates the fragment; pid then has to come
     * from setPid.
     */
    public MyDailyGoodsContentFragment() {
    }

    /**
     * Only the id is kept, as pid; the pager argument is not stored.
     */
    public MyDailyGoodsContentFragment(NoPreloadViewPager viewPager, String id) {
        this.pid = id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the XML root are ignored. Binding
        // happens here so the bound views exist before onActivityCreated uses them.
        mView = inflater.inflate(R.layout.dailygoodscontentfragment_layout, null);
        unbinder=ButterKnife.bind(this,mView);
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

    @Override
    @TargetApi(23)
    @RequiresApi(api = 23)
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: the handler must exist before initView attaches the listeners that call
        // initData, and initErrorView fills in the empty-state views before initView sets their
        // layout.
        super.onActivityCreated(savedInstanceState);
        initHandler();
        initErrorView();
        initView();
    }

    public void setOnlyListScroll(boolean isOnlyListScroll) {
        this.isOnlyListScroll = isOnlyListScroll;
    }

    @RequiresApi(api = 23)
    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in initView, so this depends on onActivityCreated having run
        // first.
        adapter.shareBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the row list and drops the adapter reference before asking for a garbage
        // collection.
        adapter.getData().clear();
        adapter = null;
        System.gc();
    }

    /**
     * 初始化异常布局
     */
    private void initErrorView() {
        // The text is replaced only when the app-wide NODATA_TEXT is neither empty nor the literal
        // "null"; otherwise the layout's own text stays.
        Drawable drawable = ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg);
        nomessage_logo.setImageDrawable(drawable);
        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
        }
    }

    /**
     * 初始化消息处理器
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initHandler() {
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 0 carries a list of rows in obj; code 400 means the request failed.
                switch (msg.what) {
                    case 0:
                        isLoadMoreing = false;
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // The list built in initData's success callback.
                        ArrayList<HashMap> data = (ArrayList<HashMap>) msg.obj;
                        // On the first page the list is cleared. An empty reply shows the empty
                        // layout and returns early, so page does not advance.
                        if (page == 1 || page == 0) {
                            adapter.getData().clear();
                            if (data.size() == 0) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                dailgoods_content_list.setVisibility(View.GONE);
                                return false;
                            } else {
                                nomessage_layout.setVisibility(View.GONE);
                                dailgoods_content_list.setVisibility(View.VISIBLE);
                            }
                        }
                        // Example: page 1 returns 3 rows, so the adapter is cleared to 0 rows, the
                        // test passes, but page is 1, so the 3 rows are added. On page 2 the
                        // adapter holds 3 rows, fewer than 5, so load-more is turned off, the "no
                        // more" footer is shown, and the new rows are not added.
                        if (data.size() == 0 || adapter.getData().size() < 5) {
                            if (page != 1) {
                                loadMoreEnabled.setLoadMoreEnabled(false);
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                                adapter.notifyDataSetChanged();
                                return false;
                            }
                        }

                        // Start index for the ranged insert. For example, with 10 rows already
                        // held and 10 new ones, it calls notifyItemRangeInserted(10, 10).
                        int star = adapter.getData().size();
                        adapter.addData(data);
                        if (page == 1) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeInserted(star, data.size());
                        }

                        try {
                            // Every earlier path that returns handles an empty list, so data has
                            // at least one row here. If that row has no "page" value, the string
                            // "null" fails to parse and page is simply incremented.
                            page = Integer.valueOf(data.get(0).get("page") + "");
                        } catch (Exception e) {
                            page++;
                        }
                        break;

                    // Failure clears the loading state. Only a first-page failure is passed on,
                    // and only when this fragment sits in a DailyGoodsFragment inside a
                    // MaterialFragment1; that grandparent's handler then gets 400. Failures on
                    // later pages change nothing else.
                    case 400:
                        isLoadMoreing = false;
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        if (getParentFragment() instanceof DailyGoodsFragment) {
                            if (page == 1 || page == 0) {
                                DailyGoodsFragment dailyGoodsFragment = (DailyGoodsFragment) getParentFragment();
                                if (dailyGoodsFragment != null && dailyGoodsFragment.getParentFragment() instanceof MaterialFragment1) {
                                    MaterialFragment1 materialFragment1 = (MaterialFragment1) dailyGoodsFragment.getParentFragment();
                                    if (materialFragment1 != null && materialFragment1.handler != null) {
                                        materialFragment1.handler.sendEmptyMessage(400);
                                    }
                                }

                            }
                        }
                        break;

                }
                // Returning false from a Handler.Callback lets the Handler's own handleMessage run
                // as well.
                return false;
            }
        });
    }

    /**
     * 初始化界面
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        if (nomessage_layout != null) {
            nomessage_layout.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The margin is in pixels and places the empty-state block 150 px below the top.
            p.setMargins(0, 150, 0, 0);
            nomessage_layout.setLayoutParams(p);
            nomessage_txt.setVisibility(View.VISIBLE);
        }

        // The adapter starts empty; the handler fills it later through addData.
        ArrayList<HashMap> mDatas = new ArrayList<HashMap>();
        adapter = new MyDailyGoodsContentlAdapter(getActivity(), R.layout.dailygoodscontent_layout_item_new,
                mDatas);

        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());

        dailgoods_content_list.setLayoutManager(linearLayoutManager);
        dailgoods_content_list.setAdapter(adapter);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                isLoadMoreing = true;
                // Loads the page held in the page field; the listener's current_page argument is
                // ignored.
                initData(page);
            }
        };
        dailgoods_content_list.addOnScrollListener(endlessRecyclerOnScrollListener);
        ((SimpleItemAnimator) dailgoods_content_list.getItemAnimator()).setSupportsChangeAnimations(false);

        //下拉刷新设置
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Turns off the "no more" footer, shows the progress bar, resets page to 1 and
                // resets the endless listener so that reaching the end loads pages again.
                hideLoadMoreDialog();
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                page = 1;
                endlessRecyclerOnScrollListener.reset(0, true);
                initData(page);

            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // The prompt changes depending on whether releasing now would start a refresh.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        // Wraps the adapter with footer, "no more" and load-failed views and attaches the wrapper
        // to the list.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // The footer GIF only starts for a load this fragment started; the enabled
                        // handle is stored for the handler.
                        if (isLoadMoreing) {
                            loadMoreEnabled = enabled;
                            //设置加载动画
                            GifImageView more_img = (GifImageView) loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                            // Loading image bytes from ImageUtils are preferred; when there are
                            // none, the bundled drawable is used.
                            byte[] loading_img = ImageUtils.getLoading_img(getContext());
                            if (loading_img != null) {
                                Glide.with(getContext()).load(loading_img).into(more_img);
                            } else {
                                Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                            }
                            if (more_img != null) {
                                more_img.startAnimation();
                            }
                        }
                    }
                })
                .into(dailgoods_content_list);
        //返回顶部按钮逻辑
        dailgoods_content_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // In list-only mode, pull-to-refresh is off while scrolling and comes back only
                // when the list cannot scroll up any further, that is, at the top.
                if (isOnlyListScroll) {
                    swiperefreshlayout.setEnabled(false);
                }
                dailgoods_content_list.canScrollVertically(1);
                if (!dailgoods_content_list.canScrollVertically(-1)) {
                    if (isOnlyListScroll) {
                        swiperefreshlayout.setEnabled(true);
                    }
                }
                try {
                    // Estimates the scroll distance as the first visible index times that item's
                    // height, minus its top. Example: index 20, height 250 and top -100 give 5000
                    // + 100 = 5100, which is over 4000, so the button shows. Exceptions, such as
                    // no visible child, leave the button as it is.
                    int tempPostion = linearLayoutManager.findFirstVisibleItemPosition();
                    View firstVisiableChildView = linearLayoutManager.findViewByPosition(tempPostion);
                    int itemHeight = firstVisiableChildView.getHeight();
                    int itemTop = firstVisiableChildView.getTop();
                    int position = tempPostion * itemHeight;
                    if ((position - itemTop) > 4000) {
                        floatingactionbutton.setVisibility(View.VISIBLE);
                    } else {
                        floatingactionbutton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @OnClick(R.id.gotoTop_btn)
    public void gotoTop_btn() {
        // Jumps straight to the first row without animation.
        dailgoods_content_list.scrollToPosition(0);
    }

    private void hideLoadMoreDialog() {
        try {
            loadMoreAdapter.setShowNoMoreEnabled(false);
            // Refreshes the row at the index equal to the data size, the position just after the
            // last item, where the footer sits.
            adapter.notifyItemChanged(adapter.getData().size());
        } catch (Exception e) {
        }
    }

    /**
     * 加载指定页的素材数据
     */
    private void initData(int page) {
        // Stores the requested page so the handler's first-page checks see it. The reply is
        // delivered through OnLoadLifefulListener, which is given this fragment.
        this.page = page;
        materiallist_cache = false;
        MateridlService mService = MateridlService.getInstance(getContext());
        mService.getMaterialList(this.page, pid, cid, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap model) {
                try {
                    ArrayList<HashMap> mDatas = new ArrayList<>();
                    if (!materiallist_cache) {
                        Message message = new Message();
                        message.what = 0;
                        // Rows are read from the "data" key. If it is missing or has the wrong
                        // type, the exception is logged and no message is sent.
                        mDatas.addAll((ArrayList<HashMap>) model.get("data"));
                        message.obj = mDatas;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    Log.i("ERROR", "=====ERROR========");
                }
            }

            @Override
            public void fail(HashMap e) {
                // Every failure becomes message 400, with no detail passed on.
                handler.sendEmptyMessage(400);
            }
        }, this));
    }

    @Override
    public void parentSendEventMessage(Message msg) {
        super.parentSendEventMessage(msg);
        // Code 0 re-enables pull-to-refresh unless list-only mode is on, 1 disables it, and -1
        // switches list-only mode on; nothing here turns it off again. Other codes are ignored.
        switch (msg.what) {
            case 0:
                if (isOnlyListScroll == false) {
                    swiperefreshlayout.setEnabled(true);
                }
                break;
            case 1:
                swiperefreshlayout.setEnabled(false);
                break;
            case -1:
                setOnlyListScroll(true);
                break;
        }
    }
}
