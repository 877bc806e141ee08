/*
 * Shows a vertically paged set of streams, opening at the one whose stream_id came in the intent,
 * and lets the user pull the first page down to reload the list. initHandler must run before any
 * pull, since a refresh calls getLiveList, whose success callback posts message 0 to the handler,
 * which refills videoList in place and notifies pagerAdapter. createHeaderView fills the
 * progressBar, refresh_textview and refresh_imageview fields that the pull listener, the handler
 * and the failure callback later use.
 */
package com.telmefen.live.bylivesdk.lvb.liveplayer;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.activity.ByLiveBaseActivity;
import com.telmefen.live.bylivesdk.adapter.VerticalViewPagerAdapter2;
import com.telmefen.live.bylivesdk.service.LiveConfigService;
import com.telmefen.live.bylivesdk.widget.VerticalViewPager;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivePlayerActivity extends ByLiveBaseActivity {
    private final static String TAG = LivePlayerActivity.class.getSimpleName();

    /**
     * Holds one HashMap per stream, each read by its "stream_id" key; it is passed to the adapter,
     * and refreshes clear and refill this object instead of reassigning the field.
     */
    private List videoList = new ArrayList();

    VerticalViewPager vvp_back_play;
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    private VerticalViewPagerAdapter2 pagerAdapter;

    private Handler handler;
    public TextView refresh_textview;
    public GifImageView progressBar;
    public GifImageView refresh_imageview;
    private boolean swiperefreshlayout_enabled = true;
    private boolean isLoadMoreing = false;

    private void initHandler() throws Exception {
        // Handler(Callback) binds to the Looper of the thread that runs this, so data messages are
        // handled there whatever thread the list callback uses.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        isLoadMoreing = false;
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // msg.obj is the "data" map from getLiveList, and its "list" entry must be
                        // an ArrayList or the cast throws; e.g. a list of three stream maps
                        // replaces whatever videoList held before notifyDataSetChanged.
                        HashMap map = (HashMap) msg.obj;
                        videoList.clear();
                        videoList.addAll((ArrayList) map.get("list"));
                        pagerAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the soft keyboard shows instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_play);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    protected void initView() {
        try {
            // Must run before the refresh listener below can fire, because getLiveList's success
            // path sends to this handler.
            initHandler();
        } catch (Exception e) {
        }
        swiperefreshlayout = findViewById(R.id.srl_page);
        vvp_back_play = findViewById(R.id.vvp_back_play);

        /* 获取相关数据*/
        String stream_id = getIntent().getStringExtra("stream_id");
        // This replaces the empty list created at the field; without a "videolist" extra that
        // empty list stays, so a refresh can fill it.
        if (getIntent().hasExtra("videolist")) {
            videoList = (ArrayList) getIntent().getSerializableExtra("videolist");
        }

        pagerAdapter = new VerticalViewPagerAdapter2(getSupportFragmentManager());


        // Keeps one page on each side of the current one alive, so neighbouring streams are ready
        // when swiped to.
        vvp_back_play.setOffscreenPageLimit(1);
        pagerAdapter.setUrlList(videoList);

        vvp_back_play.setAdapter(pagerAdapter);


        if (videoList != null && videoList.size() > 0) {
            // The loop does not stop at a match, so if several entries share the wanted id the
            // last one becomes current; e.g. ids [a, b, c] with extra b selects index 1. An entry
            // lacking the key yields the text "null".
            for (int i = 0; i < videoList.size(); i++) {
                String stream_id_local = String.valueOf(((HashMap) videoList.get(i)).get("stream_id"));
                // Without a "stream_id" extra nothing matches.
                if (stream_id_local.equals(stream_id)) {
                    vvp_back_play.setCurrentItem(i);
                }
            }
        }


        // Building the header also fills the indicator fields the pull listener and handler use,
        // so it must happen before any pull.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);
        // The setCurrentItem call above ran before the page listener below was attached, so the
        // first enabled state comes from this flag, not from onPageSelected.
        swiperefreshlayout.setEnabled(swiperefreshlayout_enabled);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getLiveList();

                } catch (Exception e) {
                }
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // Switches the header prompt between release-to-refresh and pull-to-refresh
                // depending on whether the pull has gone far enough.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });

        vvp_back_play.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int size = videoList.size();
                // Pull-to-refresh is allowed only on the first page, so a drag on later pages is
                // not taken as a refresh.
                if (position == 0) {
                    swiperefreshlayout.setEnabled(true);
                } else {
                    swiperefreshlayout.setEnabled(false);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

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
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View createHeaderView(SwipeRefreshLayoutHorizontal swipeRefreshLayout) {
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = headerView.findViewById(R.id.pb_view);
        // Both GIF views get the same loading image: the byte array from ImageUtils when there is
        // one, otherwise the bundled loading_dialog drawable.
        byte[] loading_res = ImageUtils.getLoading_img(this);

        progressBar.setBackground(null);
        if(loading_res!=null){
            Glide.with(this).load(loading_res).into(progressBar);
        }else{
            Glide.with(this).load(R.drawable.loading_dialog).into(progressBar);
        }
        if (progressBar != null) {
            progressBar.startAnimation();
        }
        refresh_textview = (TextView) headerView.findViewById(R.id.text_view);
        refresh_textview.setText("下拉刷新");
        refresh_imageview = (GifImageView) headerView.findViewById(R.id.image_view);
        refresh_imageview.setBackground(null);
        if(loading_res!=null){
            Glide.with(this).load(loading_res).into(refresh_imageview);
        }else{
            Glide.with(this).load(R.drawable.loading_dialog).into(refresh_imageview);
        }
        if (refresh_imageview != null) {
            refresh_imageview.startAnimation();
        }
        // The header starts with the pull image shown and the spinner hidden; the handler and the
        // failure callback hide the spinner again when a refresh ends.
        refresh_imageview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    private void getLiveList() {
        // Each call starts a new list request; the response must carry its payload under "data",
        // which goes whole to the handler as message 0.
        LiveConfigService.getInstance(this).list(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                Log.e("getLiveList", "getLiveList===" + map.toString());
                HashMap data = (HashMap) map.get("data");
                // A response without "data" sends no message; a failure stops the refresh.
                if (data != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {
                // Failure ends the refresh directly here rather than through the handler, leaving
                // videoList unchanged.
                swiperefreshlayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });
    }


}
