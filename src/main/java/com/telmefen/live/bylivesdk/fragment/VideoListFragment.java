/*
 * Shows a vertical list of history videos fetched from LiveCustomService, with pull-to-refresh and
 * an empty-state layout. A request goes out on every onResume and on each completed pull. A
 * successful response's "data" map is posted as a what-0 Message to a main-thread Handler created
 * in onCreate, which replaces the list contents and switches between the list and the no-data
 * layout. A failed request stops the refresh spinner directly in the service callback. The pull
 * header and the scroll-based gating of the pull gesture are built the same way as in
 * RecommendFragment.
 */
package com.telmefen.live.bylivesdk.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.adapter.BaseLiveListAdapter;
import com.telmefen.live.bylivesdk.adapter.CustomLiveHistoryListAdapter;
import com.telmefen.live.bylivesdk.service.LiveCustomService;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListFragment extends Fragment {
    private Handler handler;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private boolean swiperefreshlayout_enabled = true;
    public GifImageView refresh_imageview;
    public TextView refresh_textview;
    public GifImageView progressBar;

    /**
     * Backing rows for the video list, refilled in place by the handler and given to
     * CustomLiveHistoryListAdapter.
     */
    public ArrayList list = new ArrayList();
    private RecyclerView search_result_listview;
    private BaseLiveListAdapter adapter_list;
    private RelativeLayout ll_tuijian_nodata;
    private boolean isLoadMoreing = false;
    public VideoListFragment() {
    }

    /**
     * Binding to the looper of onCreate's thread, the main thread, lets the handler update views
     * whatever thread the service callbacks use.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what 0 is handled; it is the value getCustomVideoList posts.
                switch (msg.what){
                    case 0://直接返回数据
                        isLoadMoreing = false;
                        // Wrapped so that an exception while stopping the spinner does not skip
                        // the list update below.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){
                        }

                        HashMap map = (HashMap) msg.obj;

                        // Each response fully replaces the list rather than appending to it.
                        list.clear();
                        list.addAll((ArrayList) map.get("list"));

                        // For example, an empty "list" hides the RecyclerView and shows
                        // ll_tuijian_nodata; the adapter is notified only when rows exist.
                        if(list.size()>0){
                            search_result_listview.setVisibility(View.VISIBLE);
                            ll_tuijian_nodata.setVisibility(View.GONE);
                            adapter_list.notifyDataSetChanged();
                        }else{
                            search_result_listview.setVisibility(View.GONE);
                            ll_tuijian_nodata.setVisibility(View.VISIBLE);
                        }
                        break;
                }


                // Returning false also lets Handler.handleMessage run, which by default does
                // nothing.
                return false;
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No fetch starts here; onResume issues it, so the handler only needs to exist first.
        try {
            initHandler();
        }catch (Exception e){

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videolist, container, false);
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        search_result_listview = (RecyclerView) view.findViewById(R.id.search_result_listview);
        search_result_listview.setItemAnimator(null);
        search_result_listview.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter_list = new CustomLiveHistoryListAdapter(getActivity(), list);
        adapter_list.setGride(true);
        // Stable IDs must be enabled before setAdapter attaches the adapter.
        adapter_list.setHasStableIds(true);
        search_result_listview.setAdapter(adapter_list);

        ll_tuijian_nodata = view.findViewById(R.id.ll_tuijian_nodata);
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) view.findViewById(R.id.swiperefreshlayout);
        // The header view is built before the pull listener is set because that listener writes to
        // its text and image views.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        // 设置刷新HeadView是否跟随ListView移动
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);
        swiperefreshlayout.setEnabled(swiperefreshlayout_enabled);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // An empty host id is passed on both the initial load and a pull.
                    getCustomVideoList("");
                }catch (Exception e){
                }
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // Swaps between the release prompt (enable true) and the pull prompt (enable
                // false).
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });

        search_result_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, a first child top of -40 px disables pulling, while 0, or no
                // children at all, enables it.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View createHeaderView(SwipeRefreshLayoutHorizontal superSwipeRefreshLayout) {
        // Inflated with a null root; setHeaderView attaches it to the refresh layout.
        View v = LayoutInflater.from(superSwipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = v.findViewById(R.id.pb_view);
        // Bytes from ImageUtils take priority; without them both GIF views load the bundled
        // loading_dialog drawable.
        byte[] preload = ImageUtils.getLoading_img(getContext());
        progressBar.setBackground(null);
        if (preload != null) {
            Glide.with(getContext()).load(preload).into(progressBar);
        } else {
            Glide.with(getContext()).load(R.drawable.loading_dialog).into(progressBar);
        }
        if (progressBar != null) {
            progressBar.startAnimation();
        }

        refresh_textview = (TextView) v.findViewById(R.id.text_view);
        refresh_textview.setText("下拉刷新");
        refresh_imageview = (GifImageView) v.findViewById(R.id.image_view);
        refresh_imageview.setBackground(null);
        if (preload != null) {
            Glide.with(getContext()).load(preload).into(refresh_imageview);
        } else {
            Glide.with(getContext()).load(R.drawable.loading_dialog).into(refresh_imageview);
        }
        if (refresh_imageview != null) {
            refresh_imageview.startAnimation();
        }
        // The header starts with the prompt image visible and the progress image hidden.
        refresh_imageview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to this screen refreshes the list.
        getCustomVideoList("");
    }

    /**
     * Posts successful payloads to the handler as what 0; the result appears only once the main
     * thread handles that message.
     */
    private void getCustomVideoList(String host_uid) {
        LiveCustomService.getInstance(getContext()).getCustomVideoList(host_uid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Logs the whole response at error level under the getLiveList tag.
                Log.e("getLiveList", "getLiveList===" + msg.toString());
                HashMap mapdata = (HashMap) msg.get("data");
                // Responses without "data" are dropped silently, so the refresh spinner stays
                // visible; a failure stops it.
                if (mapdata != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = mapdata;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {
                // On failure the spinner is stopped and the progress image hidden here, directly
                // in the callback rather than through the handler.
                swiperefreshlayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
