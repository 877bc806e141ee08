/*
 * Lists goods page by page in a RecyclerView, with pull-to-refresh on top and a load-more footer
 * at the bottom. searchGoods asks GoodService for a page. Its callback posts the result or a
 * failure code to the handler, which updates list, the adapter and the footer on the thread that
 * created it. The shared state is page, list (with an empty-string placeholder at index 0) and the
 * loadMoreEnabled handle from the load-more wrapper. initHandler must run before initView, and no
 * request is made in onViewCreated: with page at 0, the first onLoadMore asks for page 1.
 */
package com.telmefen.swrj.app.home;

import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.adapter.SearchRsultListAdapter1;
import com.telmefen.swrj.app.base.BaseFragment;
import com.telmefen.swrj.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;
import com.telmefen.swrj.app.service.GoodService;
import com.telmefen.swrj.base.ClickUtils;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadLifefulListener;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodGoodsFragment extends BaseFragment {
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;

    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    /**
     * Adapter rows: index 0 holds the empty-string placeholder added in initView and re-added on
     * each page-1 reply, so goods start at index 1.
     */
    public ArrayList list = new ArrayList();
    /**
     * Handle passed in by the wrapper on each onLoadMore; it stays null until the first load-more,
     * which is why the handler checks it before use.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private SearchRsultListAdapter1 adapter_list;
    private com.bycc.loadmorewrapper.LoadMoreAdapter loadMoreAdapter;
    /**
     * Last page requested. It is 0 before any request, searchGoods overwrites it, and the handler
     * reads it to decide between replacing and appending.
     */
    private int page = 0;

    /**
     * Built in initHandler; the network callbacks post to it, so list and view changes happen on
     * the thread that created it.
     */
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses homesearchfragment_layout, which is why setCenterTitle and initView hide the
        // search bar and the sort row.
        mView = inflater.inflate(R.layout.homesearchfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is created before initView registers the refresh and load-more listeners
        // that call searchGoods.
        initHandler();
        initErrorView();
        initView();
        setCenterTitle();
        // In MainTabAcitivity the back control becomes INVISIBLE, which keeps its space in the
        // title bar, unlike GONE.
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }

    }

    private void initErrorView() {
        nomessage_logo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
        // The shared NODATA_TEXT replaces the layout's default message only when it is non-empty
        // and not the literal string "null".
        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT) && !"null".equals(AppApplication.NODATA_TEXT)) {
            nomessage_txt.setText(AppApplication.NODATA_TEXT);
        }
    }

    private void setCenterTitle() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        // The title comes from the host activity's "name" extra; without that extra getStringExtra
        // returns null and the title shows empty.
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
    }

    /**
     * Turns off the no-more footer and notifies position list.size(), the slot after the last row.
     * Any exception is swallowed, for example when loadMoreAdapter is not yet set.
     */
    private void hideLoadMoreDialog() {
        try {
            loadMoreAdapter.setShowNoMoreEnabled(false);
            adapter_list.notifyItemChanged(list.size());
        } catch (Exception e) {
        }
    }

    private void initView() {
        // Placeholder goes in before the adapter sees the list, so fetched goods are appended
        // after it.
        list.add("");
        paixu_layout_2.setVisibility(View.GONE);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        // A pull restarts paging at page 1. The header text, arrow and spinner inherited from the
        // base fragment follow the pull, and the handler hides the spinner again.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                hideLoadMoreDialog();
                refresh_textview.setText("正在刷新");
                refresh_imageview.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                page = 1;
                searchGoods(1);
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
        adapter_list=new SearchRsultListAdapter1(getContext(),list);
        adapter_list.setHasStableIds(true);
        search_result_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        search_result_listview.setAdapter(adapter_list);
        // Item taps only log the tapped view's tag; no screen is opened.
        adapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i("---------","=="+view.getTag());
            }
        });
        // Wraps adapter_list with footer, no-more and load-failed views and attaches the wrapper
        // to the list. Each onLoadMore stores the Enabled handle, starts the footer GIF and
        // requests the next page.
        loadMoreAdapter=com.bycc.loadmorewrapper.LoadMoreWrapper.with(adapter_list)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed) // 配置加载失败页面
                                .setShowNoMoreEnabled(true)
                .setListener(new com.bycc.loadmorewrapper.LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(com.bycc.loadmorewrapper.LoadMoreAdapter.Enabled enabled) {
                        loadMoreEnabled=enabled;
                        GifImageView more_img=(GifImageView)loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        // The footer GIF comes from ImageUtils bytes when they exist, otherwise
                        // from the bundled loading_dialog drawable.
                        byte[] loading_img = ImageUtils.getLoading_img(getContext());
                        if(loading_img!=null) {
                            Glide.with(getContext()).load(loading_img).into(more_img);
                        }else {
                            Glide.with(getContext()).load(R.drawable.loading_dialog).into(more_img);
                        }

                        if(more_img!=null){
                            more_img.startAnimation();
                        }

                        // Pre-increment: after page 3 this requests page 4, and searchGoods stores
                        // 4 back into page.
                        searchGoods(++page);
                    }
                }).into(search_result_listview);
        search_result_listview.setOnScrollListener(new 		RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first visible child's top is at or
                // below the list top. Once it scrolls above the top, its top is negative and
                // refresh is off, so the gesture scrolls the list. An empty list counts as top 0.
                int topRowVerticalPosition =(view == null || view.getChildCount() == 0) ?
                        0 : view.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * A reply with a non-null data entry posts message 0 carrying that entry. A reply without data
     * posts no message, and a failure posts 400.
     */
    public void searchGoods(int page) {
        this.page = page;
        GoodService.getInstance(getContext()).opgoods_optional_goods(page,new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap bean) {
                if (bean.get("data") != null) {
                    try {
                        android.os.Message msg = new android.os.Message();
                        msg.what = 0;
                        msg.obj = bean.get("data");
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        Log.i("ERROR","===SearchResultFragment======error===========");
                    }
                }
            }

            @Override
            public void fail(HashMap bean) {
                // Code 400 stops the refresh indicators and shows the failed footer.
                handler.sendEmptyMessage(400);
            }
        },this));
    }

    private void initHandler() {
        // Message 0 carries a page of results and 400 marks a failed request; every path returns
        // false.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            // The try absorbs exceptions if these views are already gone when the
                            // reply arrives.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){}
                        // msg.obj is the reply's data entry and must be an ArrayList, or this cast
                        // throws.
                        ArrayList data = (ArrayList) msg.obj;
                        // Page 1 replaces the content; an empty page 1 shows the no-data layout
                        // and returns.
                        if (page == 1) {
                            list.clear();
                            list.add("");
                            adapter_list.notifyDataSetChanged();
                            if(data.size()==0){
                                search_result_listview.setVisibility(View.GONE);
                                nomessage_layout.setVisibility(View.VISIBLE);
                                return false;
                            }else{
                                search_result_listview.setVisibility(View.VISIBLE);
                                nomessage_layout.setVisibility(View.GONE);
                                // a refresh may page again after an earlier empty page
                                if (loadMoreEnabled != null) {
                                    loadMoreEnabled.setLoadMoreEnabled(true);
                                }
                            }
                        }
                        // An empty later page marks the end: load-more is switched off, and the
                        // no-more footer at position list.size() is redrawn.
                        if(data.size()==0&&page!=1){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter_list.notifyItemChanged(list.size());
                            return false;
                        }else{
                            // Appending 10 items to a list of 21 (placeholder plus 20) reports
                            // 10 rows inserted at position 21.
                            int star=list.size();
                            list.addAll(data);
                            adapter_list.notifyItemRangeInserted(star,data.size());
                        }
                        break;
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){}
                        // the failed footer's tap asks for the same page again
                        if (loadMoreEnabled != null) {
                            // Stepping page back undoes the failed ++page: if page 4 fails, page
                            // returns to 3, and the next onLoadMore requests 4 again.
                            page--;
                            loadMoreEnabled.setLoadFailed(true);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Taps on the search field or the cancel button open HomeMainSearchActivity instead of
     * searching in place; the tap is dropped unless ClickUtils.isFastClick() returns true.
     */
    @OnClick({R.id.search_edit, R.id.search_quxiao_btn})
    public void onSearchClick() {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        startActivity(new Intent(getContext(), HomeMainSearchActivity.class));
    }

    @OnClick({R.id.titleBar_back})
    public void back(){
        // Back closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
