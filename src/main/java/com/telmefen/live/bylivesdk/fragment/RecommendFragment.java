/*
 * Shows a horizontal row of hosts above a vertical list of live rooms, both loaded from service
 * singletons and refreshable by pulling down. onCreate builds a main-thread Handler and then
 * starts both requests. Each success callback wraps the response's "data" map in a Message, what 0
 * for hosts and what 1 for rooms, and the Handler replaces the matching backing list and notifies
 * its adapter. Views, adapters and the pull header are built in onViewCreated, and a pull
 * re-requests only the rooms. A scroll listener allows the pull gesture only while the first
 * visible room row sits at or below the list top.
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
import com.telmefen.live.bylivesdk.adapter.CustomLiveRoomListAdapter;
import com.telmefen.live.bylivesdk.adapter.HostListAdapter;
import com.telmefen.live.bylivesdk.service.LiveConfigService;
import com.telmefen.live.bylivesdk.service.LiveCustomService;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendFragment extends Fragment {
    private Handler handler;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * Initial enabled state applied to the pull-to-refresh layout in onViewCreated; afterwards the
     * scroll listener overrides it on every scroll.
     */
    private boolean swiperefreshlayout_enabled = true;
    /**
     * The header views below are assigned in createHeaderView and later touched by the pull
     * listener and the handler.
     */
    public GifImageView refresh_imageview;
    public TextView refresh_textview;
    public GifImageView progressBar;

    /**
     * Backing rows for the room list; the handler clears and refills this same instance before
     * notifying adapter_list, which was built with it.
     */
    public ArrayList list = new ArrayList();
    private RecyclerView search_result_listview;
    private BaseLiveListAdapter adapter_list;

    /**
     * Backing rows for the host row, refilled by the what-0 message and handed to HostListAdapter.
     */
    public ArrayList host_list = new ArrayList();
    private BaseLiveListAdapter adapter_host_list;
    private RecyclerView rv_hostlist;
    Boolean isGride = false;

    private RelativeLayout ll_tuijian_nodata;

    private boolean isLoadMoreing = false;
    public RecommendFragment() {
    }

    /**
     * Handler(Callback) binds to the looper of the calling thread, which is the main thread when
     * called from onCreate, so list and view updates run there whatever thread the service
     * callbacks use.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what is set by the success callbacks: 0 comes from getHostInfo and 1 from
                // getLiveList; any other value falls through untouched.
                switch (msg.what){
                    case 0://直接返回数据
                        HashMap mapdata = (HashMap) msg.obj;

                        // The host row is replaced, not appended to, so a repeated request never
                        // duplicates hosts.
                        host_list.clear();

                        // The message carries the inner "data" map, whose "list" entry is cast
                        // straight to ArrayList.
                        host_list.addAll((ArrayList) ((HashMap) msg.obj).get("list"));
                        adapter_host_list.notifyDataSetChanged();
                        break;

                    case 1://直接返回数据
                        isLoadMoreing = false;
                        // Stopping the spinner is wrapped so that an exception here still lets the
                        // list update below run.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e){
                        }

                        HashMap map = (HashMap) msg.obj;

                        // Clear then addAll makes each response a full replacement of the room
                        // list.
                        list.clear();
                        list.addAll((ArrayList) map.get("list"));

                        // For example, a response with three rooms shows the list and hides the
                        // no-data layout, while an empty "list" hides the RecyclerView and shows
                        // the no-data layout; the adapter is only notified in the non-empty case.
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


                // Returning false tells the Handler the message was not consumed, so
                // Handler.handleMessage also runs, which by default does nothing.
                return false;
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler has to exist before the two requests below start, because their callbacks
        // post to it.
        try {
            initHandler();
        }catch (Exception e){

        }

        getHostInfo();
        getLiveList();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; all wiring needs the found views and happens in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        return view;
    }

    /**
     * JELLY_BEAN is required because createHeaderView calls View.setBackground, added in API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_hostlist = view.findViewById(R.id.rv_hostlist);

        ll_tuijian_nodata = view.findViewById(R.id.ll_tuijian_nodata);
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) view.findViewById(R.id.swiperefreshlayout);

        LinearLayoutManager ms = new LinearLayoutManager(view.getContext());
        // Horizontal orientation lays the hosts out as one scrolling row.
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        // With no item animator, notifyDataSetChanged redraws the rows without change animations.
        rv_hostlist.setItemAnimator(null);
        rv_hostlist.setLayoutManager(ms);
        adapter_host_list = new HostListAdapter(getActivity(), host_list);
        adapter_host_list.setGride(isGride);
        // setHasStableIds must be called before setAdapter, since RecyclerView throws once the
        // adapter has registered observers.
        adapter_host_list.setHasStableIds(true);
        rv_hostlist.setAdapter(adapter_host_list);


        search_result_listview = (RecyclerView) view.findViewById(R.id.search_result_listview);
        search_result_listview.setItemAnimator(null);
        search_result_listview.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter_list = new CustomLiveRoomListAdapter(getActivity(), list);
        // The room adapter gets true here while the host adapter above gets isGride, which is
        // false.
        adapter_list.setGride(true);
        adapter_list.setHasStableIds(true);
        search_result_listview.setAdapter(adapter_list);

        // The custom header holds the pull prompt text and the two animated GIF views.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        // 设置刷新HeadView是否跟随ListView移动
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);
        swiperefreshlayout.setEnabled(swiperefreshlayout_enabled);
        // A completed pull calls onRefresh, while onPullEnable reports whether releasing now would
        // trigger it.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Only the room list is fetched again; the host row keeps its data until the
                    // fragment is created anew.
                    getLiveList();
                }catch (Exception e){
                }
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable true shows the release-to-refresh prompt and false the pull-down prompt.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });

        search_result_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top of the first attached child: for example, a top of -12 px after scrolling
                // disables the pull gesture, while 0, or an empty list, re-enables it.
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
        // Inflated with a null root because the refresh layout attaches it through setHeaderView.
        View v = LayoutInflater.from(superSwipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = v.findViewById(R.id.pb_view);
        // Loading image bytes come from ImageUtils when available; otherwise both GIF views fall
        // back to the bundled loading_dialog drawable.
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
        // The header starts with the pull prompt image shown and the refresh progress image
        // hidden.
        refresh_imageview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        return v;
    }
    /**
     * Requests the host row; failures are ignored and leave the current row as it is.
     */
    private void getHostInfo() {
        LiveCustomService.getInstance(getContext()).getHostList(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                // The response map nests the payload under "data", and only a non-null payload is
                // posted to the handler.
                HashMap mapdata = (HashMap) data.get("data");
                if (mapdata != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = mapdata;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    private void getLiveList() {
        LiveConfigService.getInstance(getContext()).list(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Logs the whole response at error level under the getLiveList tag.
                Log.e("getLiveList", "getLiveList===" + msg.toString());
                HashMap mapdata = (HashMap) msg.get("data");
                if (mapdata != null) {
                    Message message = new Message();
                    // what 1 routes the payload to the room-list branch of the handler.
                    message.what = 1;
                    message.obj = mapdata;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {
            }
        });
    }


}
