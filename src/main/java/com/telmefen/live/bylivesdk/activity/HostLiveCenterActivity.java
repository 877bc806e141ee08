/*
 * Shows a live host's own profile page: a header with avatar, blurred backdrop, city, nickname,
 * slogan and counts, above a list of the host's replays that can be pulled to refresh and deleted
 * by long press. getHostInfo and getVideoList each ask LiveHostService for data and pass its
 * "data" map to one Handler as message 0 or 1, and the handler's callback fills the views. Case 0
 * also copies the profile into static LiveConstant fields, which checkForHostInfo reads when the
 * start-live button is tapped. initView creates the handler and finds every view, so initListener
 * and initData rely on it having run first. onDestroy drops queued messages, and case 0 checks a
 * destroyed flag before it touches any view.
 */
package com.telmefen.live.bylivesdk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.felipecsl.gifimageview.library.GifImageView;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.adapter.SearchLiveRoomListAdapter;
import com.telmefen.live.bylivesdk.lvb.base.LiveConstant;
import com.telmefen.live.bylivesdk.service.LiveHostService;
import com.telmefen.live.bylivesdk.utils.BlurTransformation;
import com.telmefen.live.bylivesdk.utils.JumpAppActivity;
import com.telmefen.live.bylivesdk.widget.CenterCropRoundCornerTransform;
import com.telmefen.live.bylivesdk.widget.CommomDialog;
import com.telmefen.live.bylivesdk.widget.RecyclerViewNoBugLinearLayoutManager;
import com.telmefen.swrj.base.ImageUtils;
import com.telmefen.swrj.base.ScreenTools;
import com.telmefen.swrj.base.StringUtils;
import com.telmefen.swrj.app.base.utils.ToastUtils;
import com.telmefen.swrj.base.Url;
import com.telmefen.swrj.base.liftful.OnLoadListener;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;
import com.telmefen.swrj.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;

public class HostLiveCenterActivity extends ByLiveBaseActivity {
    public RecyclerView search_result_listview;
    private SearchLiveRoomListAdapter adapter_list;
    /**
     * Replay entries shown by adapter_list; case 1 of the handler clears and refills this list,
     * then notifies the adapter.
     */
    public ArrayList list = new ArrayList<>();
    public TextView tv_nickname,tv_host_city, tv_host_slogan, tv_fansnum,tv_qinmi_num,tv_videosnum, tv_startlive_host;
    public ImageView iv_hostlive_close, rv_host_logo,iv_host_set,iv_host_yugao,iv_book;
    public LinearLayout ll_host_set;
    public View view_fenge;
    public RelativeLayout host_header_bg_layout;
    private RelativeLayout ll_tuijian_nodata;
    private Boolean isGride = true;
    private Handler handler;
    /**
     * Starting enabled state of the pull-to-refresh layout; after that the scroll listener turns
     * it on or off.
     */
    private boolean swiperefreshlayout_enabled = true;
    public GifImageView progressBar;
    public TextView refresh_textview;
    public GifImageView refresh_imageview;
    private boolean isLoadMoreing = false;
    private SwipeRefreshLayoutHorizontal swiperefreshlayout;
    /**
     * Avatar load options built once in initView and reused each time case 0 loads the round
     * header image.
     */
    RequestOptions options;
    /**
     * Set first thing in onDestroy so that a host-info message handled later skips all view
     * updates.
     */
    private boolean activityDestroyed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostcenter);
    }


    private void getHostInfo() {
        LiveHostService.getInstance(this).getHostInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Only the nested "data" map moves on; when it is absent no message is sent and
                // the header keeps its current values.
                HashMap data = (HashMap) msg.get("data");
                if (data != null) {
                    // The view update goes through the handler, so it runs on the thread whose
                    // looper the handler was created with in initView, not in this callback.
                    Message msg2 = new Message();
                    msg2.what = 0;
                    msg2.obj = data;
                    handler.sendMessage(msg2);
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }
    private void getVideoList() {
        LiveHostService.getInstance(this).getVideoList( new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                Log.e("getVideoList","getVideoList==="+msg.toString());
                // Same pattern as getHostInfo, tagged what = 1 so the handler rebuilds the replay
                // list rather than the header.
                HashMap data = (HashMap) msg.get("data");
                if (data != null) {
                    Message msg2 = new Message();
                    msg2.what = 1;
                    msg2.obj = data;
                    handler.sendMessage(msg2);
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests start together and neither waits for the other; each result is handled on
        // its own by its message case.
        getHostInfo();
        getVideoList();
    }

    @Override
    protected void initListener() {
        // Every view used here is assigned in initView, so these setOnClickListener calls need
        // that method to have run first.
        iv_hostlive_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HostLiveCenterActivity.this.finish();
            }
        });

        tv_startlive_host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows a hint when the host profile is incomplete
                checkForHostInfo();
            }
        });

        iv_host_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HostLiveCenterActivity.this, HostHeadSetActivity.class);
                startActivity(intent);
            }
        });

        // Opens a help page built from the configured base URL through JumpAppActivity, which
        // receives the target activity's class name as a string.
        iv_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String urlpath = Url.getInstance().BASEURL+"/uqWeb/html/live_telecast/help.html";
                JumpAppActivity.getInstance(HostLiveCenterActivity.this).StartJump("com.telmefen.swrj.app.webview.AutoWebViewActivity1", urlpath);
            }
        });

        // Placeholder action that only shows a toast.
        iv_host_yugao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show(HostLiveCenterActivity.this, "敬请期待！");
            }
        });
    }

    /**
     * Returns true only when both the avatar URL and the nickname held in LiveConstant are
     * non-empty; otherwise it shows a toast asking the host to set personal info and returns
     * false.
     */
    private Boolean checkForHostInfo(){
        if (!StringUtils.isEmpty(LiveConstant.HOSThEADURL) && !StringUtils.isEmpty(LiveConstant.NICKNAME)){
            return true;
        }else{
            ToastUtils.show(this,"请先设置个人信息");
            return false;
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the header is reloaded when the user comes back to this screen, for example from
        // HostHeadSetActivity; the replay list keeps its current contents until a pull-to-refresh.
        getHostInfo();
    }

    @Override
    protected void onDestroy() {
        // Set before the messages are removed, so a message queued in between still finds the flag
        // set in case 0.
        activityDestroyed = true;
        if (handler != null) {
            // A null token removes every pending message and callback on this handler, including
            // results that have not yet been handled.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Builds the handler, the avatar options, the replay list and the pull-to-refresh header. It
     * must run before initListener and initData, because those use the views and the handler it
     * assigns.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initView() {
        try {
             initHandler();
        }catch (Exception e){}
        // Corner radius is 60dp converted to pixels by dip2px, and the same value goes to both the
        // RoundedCorners and the CenterCropRoundCornerTransform passed to Glide.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenTools.instance(this).dip2px(60));
        options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this).dip2px(60)));
        search_result_listview = (RecyclerView) findViewById(R.id.search_result_listview);
        ll_tuijian_nodata = (RelativeLayout) findViewById(R.id.ll_tuijian_nodata);
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        // 开启预加载
        layoutManager.setItemPrefetchEnabled(true);
        search_result_listview.setLayoutManager(layoutManager);
        // With no item animator, no item animations play when the list is refilled and
        // notifyDataSetChanged is called.
        search_result_listview.setItemAnimator(null);
        adapter_list = new SearchLiveRoomListAdapter(this, list);
        adapter_list.setGride(true);
        // RecyclerView requires stable ids to be set before an adapter has observers, so this has
        // to stay ahead of setAdapter.
        adapter_list.setHasStableIds(true);
        search_result_listview.setAdapter(adapter_list);
        // A long press on a replay asks for confirmation; only a confirm calls adapter_list.del
        // with the pressed position, and the dialog is dismissed either way.
        adapter_list.setLongClickLisenter(new SearchLiveRoomListAdapter.LongClickLisenter() {
            @Override
            public void LongClickLisenter(final int position) {
     /*处理弹出框*/
                CommomDialog dialog = new CommomDialog(HostLiveCenterActivity.this, R.style.dialog, "您要删除这个回放吗？",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    adapter_list.del(position);
                                }
                                dialog.dismiss();
                            }
                        }).setTitle("提示");

                dialog.show();
            }
        });
        tv_nickname = (TextView) findViewById(R.id.tv_host_nickname);
        tv_host_city = (TextView) findViewById(R.id.tv_host_city);
        tv_host_slogan = (TextView) findViewById(R.id.tv_host_slogan);
        tv_fansnum = (TextView) findViewById(R.id.tv_fansnum);
        tv_qinmi_num = (TextView) findViewById(R.id.tv_qinmi_num);
        tv_videosnum = (TextView) findViewById(R.id.tv_videosnum);
        tv_startlive_host = (TextView) findViewById(R.id.tv_startlive_host);
        iv_hostlive_close = (ImageView) findViewById(R.id.iv_hostlive_close);
        rv_host_logo = (ImageView) findViewById(R.id.rv_host_logo);
        ll_host_set = (LinearLayout) findViewById(R.id.ll_host_set);
        iv_host_set = (ImageView) findViewById(R.id.iv_host_set);
        iv_host_yugao = (ImageView) findViewById(R.id.iv_host_yugao);
        iv_book = (ImageView) findViewById(R.id.iv_book);
        view_fenge = findViewById(R.id.view_fenge);
        host_header_bg_layout = (RelativeLayout) findViewById(R.id.host_header_bg_layout);
        swiperefreshlayout = (SwipeRefreshLayoutHorizontal) findViewById(R.id.swiperefreshlayout);
        // The header view also assigns progressBar, refresh_textview and refresh_imageview, which
        // the refresh listener and handler case 1 use later.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);
        swiperefreshlayout.setEnabled(swiperefreshlayout_enabled);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // A pull re-fetches the whole replay list; case 1 then stops the refreshing
                    // state and hides progressBar.
                    getVideoList();
                }catch (Exception e){
                }
            }
            @Override
            public void onPullDistance(int distance) {
            }
            // Switches the header label between its release and pull prompts depending on whether
            // the pull has gone far enough to trigger a refresh.
            @Override
            public void onPullEnable(boolean enable) {
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }
        });

        search_result_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reads the top edge of the first visible child. An empty list counts as 0, so
                // refresh stays possible when there are no items.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is only enabled while that top edge is at or below the list's
                // top. For example, a first child scrolled up to top = -40 disables it, and
                // scrolling back to top = 0 enables it again.
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0 ? true : false);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }


    /**
     * The handler routes both service results onto the thread that calls this, and its callback
     * returns false for every message.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (activityDestroyed) {
                            break;
                        }
                        // Case 0 expects the "data" map from getHostInfo. The address is optional:
                        // without an "address" map the city becomes an empty string.
                        HashMap dataMap = (HashMap) msg.obj;
                        //处理地点对象
                        HashMap hashAddres = (HashMap) dataMap.get("address");
                        final String city = hashAddres == null ? "" : String.valueOf(hashAddres.get("city"));//城市

                        final String head_url = (String) dataMap.get("avatar");
                        String slogan = (String) dataMap.get("slogan");
                        String fansNum = (String) dataMap.get("fansNum");
                        String intimateValue = (String) dataMap.get("intimateValue");
                        final String roomid = (String) dataMap.get("room_id");
                        String biz_live_name = (String) dataMap.get("biz_live_name");

                        String videoNum = (String) dataMap.get("videoNum");
                        String nicknameStr = (String) dataMap.get("nickname");//主播昵称

                        // These static fields hold the host profile for other code;
                        // checkForHostInfo reads the avatar URL and nickname set here.
                        LiveConstant.HOSTSLOGAN = slogan;
                        LiveConstant.HOSThEADURL = head_url;
                        LiveConstant.HOSTCITY = city;
                        LiveConstant.FANSNUM = fansNum;
                        LiveConstant.VIDEONUM = videoNum;//主播发播的回放数量
                        LiveConstant.NICKNAME=nicknameStr;
                        LiveConstant.INTIMATEVALUE = intimateValue;//主播亲密值
                        LiveConstant.ROOMID = roomid;
                        LiveConstant.BIZ_LIVE_NAME = biz_live_name;
                        // The round avatar falls back to host_header_def when the load fails or
                        // head_url is null.
                        Glide.with(HostLiveCenterActivity.this).load(head_url).apply(options).error(R.mipmap.host_header_def).fallback(R.mipmap.host_header_def).into(rv_host_logo);
                        // The same avatar, blurred, becomes the header background once it has
                        // loaded.
                        Glide.with(HostLiveCenterActivity.this)
                                .load(head_url)
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(HostLiveCenterActivity.this, 15, 1)))
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        Drawable wrappedDrawable = DrawableCompat.wrap(resource);
                                        // MULTIPLY with Color.GRAY (136 in each channel) darkens
                                        // each channel to about 53 percent, so a channel value of
                                        // 200 becomes about 107, keeping the white header text
                                        // readable.
                                        wrappedDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                                        host_header_bg_layout.setBackground(wrappedDrawable);
                                    }
                                });

                        // The divider is visible only when there is a city to show, and invisible
                        // but still taking its space when there is none.
                        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(city)) {
                            view_fenge.setVisibility(View.VISIBLE);
                        } else {
                            view_fenge.setVisibility(View.INVISIBLE);
                        }
                        tv_host_city.setText(city);
                        // An empty nickname shows a fixed placeholder text instead.
                        if (StringUtils.isEmpty(nicknameStr)){
                            tv_nickname.setText("暂未设置昵称");
                        }else{
                            tv_nickname.setText(nicknameStr);
                        }

                        tv_host_slogan.setText(slogan);
                        tv_fansnum.setText(fansNum);
                        tv_qinmi_num.setText(intimateValue);
                        break;
                    case 1:
                        // Case 1 expects the "data" map from getVideoList. It first ends any load
                        // or refresh state, whether this list came from initData or from a pull.
                        isLoadMoreing = false;
                        try {
                            // The try block keeps list handling going even if the refresh header
                            // views are not ready.
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }catch (Exception e) {}

                        HashMap dataMap2 = (HashMap) msg.obj;
            /*处理列表数据*/
                        list.clear();
                        // The list is cleared before it is refilled, so each success replaces the
                        // whole list rather than appending to it. This holds for pull-to-refresh
                        // too. A response without a "list" entry leaves the list empty.
                        ArrayList newList = (ArrayList) dataMap2.get("list");
                        if (newList != null) {
                            list.addAll(newList);
                        }
                        // The replay count shown is the number of entries in this response, not
                        // the videoNum value stored in case 0.
                        tv_videosnum.setText(String.valueOf(list.size()));

                        // With entries, the list is shown and the adapter notified. With none, the
                        // list is hidden and the empty-state layout shown.
                        if (list.size() > 0) {
                            search_result_listview.setVisibility(View.VISIBLE);
                            ll_tuijian_nodata.setVisibility(View.GONE);
                            adapter_list.notifyDataSetChanged();
                        } else {
                            search_result_listview.setVisibility(View.GONE);
                            ll_tuijian_nodata.setVisibility(View.VISIBLE);
                        }

                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Inflates the pull-to-refresh header and assigns progressBar, refresh_textview and
     * refresh_imageview. Both GIF views load the same image: custom loading bytes from ImageUtils
     * when present, otherwise the bundled loading_dialog drawable.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View createHeaderView(SwipeRefreshLayoutHorizontal parent) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_head, null);
        progressBar = headerView.findViewById(R.id.pb_view);
        byte[] loadingImg = ImageUtils.getLoading_img(this);
        progressBar.setBackground(null);
        if (loadingImg != null) {
            Glide.with(this).load(loadingImg).into(progressBar);
        } else {
            Glide.with(this).load(R.drawable.loading_dialog).into(progressBar);
        }
        // The animation starts now, but progressBar is hidden below; only refresh_imageview stays
        // visible, and case 1 hides progressBar again after each load.
        if (progressBar != null) {
            progressBar.startAnimation();
        }
        refresh_textview = headerView.findViewById(R.id.text_view);
        refresh_textview.setText("下拉刷新");
        refresh_imageview = headerView.findViewById(R.id.image_view);
        refresh_imageview.setBackground(null);
        if (loadingImg != null) {
            Glide.with(this).load(loadingImg).into(refresh_imageview);
        } else {
            Glide.with(this).load(R.drawable.loading_dialog).into(refresh_imageview);
        }
        if (refresh_imageview != null) {
            refresh_imageview.startAnimation();
        }
        // Starting state of the header: the animated image is visible, the progress GIF hidden,
        // and the label shows the pull prompt.
        refresh_imageview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

}
