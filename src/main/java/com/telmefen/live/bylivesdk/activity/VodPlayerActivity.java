/*
 * Shows a vertically paged set of playback videos and lets the user refresh that set by pulling
 * down on the first page. initView reads the starting list, the selected id, uid and livetype from
 * the intent, gives the list to a VerticalViewPagerAdapter, jumps to the matching page and
 * installs a custom refresh header. A pull calls getVideoList when livetype is "0" and
 * getCustomVideoList otherwise. Each success posts the response's "data" map to the handler, which
 * replaces the list contents and notifies the adapter. The handler and the header views are
 * created in initView before any refresh can start, because the callbacks use them.
 */
package com.telmefen.live.bylivesdk.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.adapter.VerticalViewPagerAdapter;
import com.telmefen.live.bylivesdk.service.LiveCustomService;
import com.telmefen.live.bylivesdk.service.LiveHostService;
import com.telmefen.live.bylivesdk.widget.VerticalViewPager;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VodPlayerActivity extends ByLiveBaseActivity {

    private static final String TAG = VodPlayerActivity.class.getSimpleName();
    /**
     * Created by initHandler at the start of initView; both fetch callbacks post to it, so it must
     * exist before a refresh can be triggered.
     */
    private Handler handler;

    VerticalViewPager vvp_back_play;
    private VerticalViewPagerAdapter pagerAdapter;
    /**
     * Raw list of HashMap items, one per page; it is replaced by the intent's list in initView and
     * later refilled in place by the handler.
     */
    private List videoList = new ArrayList();
    /**
     * No assignment in this class changes it; it is applied once in initView, and after that
     * onPageSelected decides whether refresh is enabled.
     */
    private boolean swiperefreshlayout_enabled = true;
    private boolean isLoadMoreing = false;
    private String uid = "";
    /**
     * Assigned, together with the two GIF views below, by createHeaderView; the handler,
     * onPullEnable and the fail callbacks use them, so they are null until the header is built.
     */
    public TextView refresh_textview;
    public GifImageView refresh_imageview;
    public GifImageView progressBar;
    private String livetype = "";
    SwipeRefreshLayoutHorizontal swiperefreshlayout;

    /**
     * Both message codes do the same work: end the refresh, hide the header spinner and replace
     * the list contents with the "list" entry of the posted map. Refilling the existing list keeps
     * it the same object that was passed to setUrlList. Returning false lets Handler go on to its
     * own handleMessage.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: {
                        isLoadMoreing = false;
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        HashMap playbackList = (HashMap) msg.obj;
                        videoList.clear();
                        videoList.addAll((ArrayList) playbackList.get("list"));
                        pagerAdapter.notifyDataSetChanged();
                    }
                    break;
                    case 1: {
                        isLoadMoreing = false;
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        HashMap playbackList = (HashMap) msg.obj;
                        videoList.clear();
                        videoList.addAll((ArrayList) playbackList.get("list"));
                        pagerAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_vod3);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initView() {

        try {
            initHandler();
        } catch (Exception e) {

        }
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) findViewById(R.id.srl_page);
        vvp_back_play = (VerticalViewPager) findViewById(R.id.vvp_back_play);
        String videoUrl = getIntent().getStringExtra("imgurl");
        String video_id = getIntent().getStringExtra("video_id");
        String look_number = getIntent().getStringExtra("look_number");
        uid = getIntent().getStringExtra("uid");
        livetype = getIntent().getStringExtra("livetype");
        // This replaces the list created at the field, so the adapter and the handler work on the
        // list from the intent. If the extra is missing the empty list stays.
        if (getIntent().hasExtra("videolist")) {
            videoList = (ArrayList) getIntent().getSerializableExtra("videolist");
        }
        pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager());

        vvp_back_play.setOffscreenPageLimit(1);
        pagerAdapter.setUrlList(videoList);

        vvp_back_play.setAdapter(pagerAdapter);
        // Selects the page whose "id" (as a string) equals video_id. If several items match, the
        // last one wins. A null video_id matches nothing.
        if (videoList != null && videoList.size() > 0) {
            for (int i = 0; i < videoList.size(); i++) {
                if (String.valueOf(((HashMap) videoList.get(i)).get("id")).equals(video_id)) {
                    vvp_back_play.setCurrentItem(i);
                }
            }
        }

        // Building the header here assigns refresh_textview, refresh_imageview and progressBar,
        // which the pull listener below and the handler rely on.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);
        swiperefreshlayout.setEnabled(swiperefreshlayout_enabled);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {


                try {

                    // Any livetype other than "0" fetches the list for the uid taken from the
                    // intent.
                    if (livetype.equals("0")) {
                        getVideoList();
                    } else {
                        getCustomVideoList(uid);
                    }


                } catch (Exception e) {

                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable reports whether the pull has gone far enough to refresh, so the label
                // switches between "release to refresh" and "pull down to refresh".
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });
        vvp_back_play.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pull-to-refresh works only while the first page is shown; for example, moving to
                // page 2 disables it until the user returns to page 0.
                if (i == 0) {
                    swiperefreshlayout.setEnabled(true);
                } else {
                    swiperefreshlayout.setEnabled(false);
                }
                if (i == videoList.size()) {

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Inflates the refresh header and loads the same animated image into both GIF views. It uses
     * the bytes from ImageUtils.getLoading_img when they are present and the bundled
     * loading_dialog drawable otherwise. The header starts with the pull image shown and the
     * spinner hidden.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View createHeaderView(SwipeRefreshLayoutHorizontal refresh_swiper) {
        // Inflated with no parent, so the view goes to setHeaderView unattached.
        View upView = LayoutInflater.from(refresh_swiper.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (GifImageView) upView.findViewById(R.id.pb_view);
        byte[] loadimg = ImageUtils.getLoading_img(this);
        progressBar.setBackground(null);
        if (loadimg != null) {
            Glide.with(this)
                    .load(loadimg)
                    .into(progressBar);
        } else {
            Glide.with(this)
                    .load(R.drawable.loading_dialog)
                    .into(progressBar);
        }
        if (progressBar != null) {
            progressBar.startAnimation();
        }
        refresh_textview = (TextView) upView.findViewById(R.id.text_view);
        refresh_textview.setText("下拉刷新");
        refresh_imageview = (GifImageView) upView.findViewById(R.id.image_view);
        refresh_imageview.setBackground(null);

        if (loadimg != null) {
            Glide.with(this)
                    .load(loadimg)
                    .into(refresh_imageview);
        } else {
            Glide.with(this)
                    .load(R.drawable.loading_dialog)
                    .into(refresh_imageview);
        }
        if (refresh_imageview != null) {
            refresh_imageview.startAnimation();
        }
        refresh_imageview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        return upView;

    }


    /**
     * Fetches the list for the given uid. A result without a "data" map leaves the list as it is
     * and the refresh indicator spinning; a failure stops the indicator.
     */
    private void getCustomVideoList(String uid) {

        LiveCustomService.getInstance(this).getCustomVideoList(uid, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap cloudMap) {
                Log.e("getLiveList", "getLiveList===" + cloudMap.toString());
                HashMap userMap = (HashMap) cloudMap.get("data");
                if (userMap != null) {
                    // Posting to the handler keeps the list and adapter updates on the handler's
                    // thread, whatever thread the service calls back on.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = userMap;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(HashMap cloudMap) {
                swiperefreshlayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Follows the same flow as getCustomVideoList for the general list but posts code 1; a
     * response without "data" likewise leaves the spinner running.
     */
    private void getVideoList() {

        LiveHostService.getInstance(this).getVideoList(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap cloudMap) {
                Log.e("getVideoList", "getVideoList===" + cloudMap.toString());
                HashMap userMap = (HashMap) cloudMap.get("data");
                if (userMap != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = userMap;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(HashMap cloudMap) {
                swiperefreshlayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });

    }


}
