/*
 * Shows one page: a live room when the "room" argument has a stream_id, otherwise a replay
 * identified by its id. initView reads the room map; initView(View) inflates the layout and wires
 * the goods, online-user and barrage lists; initData loads cover, avatar and name and requests
 * either the replay address or the room's goods. Replies go through post(what), which hands each
 * reply's "data" map to handler under that what. A live page enters the room while resumed and
 * visible and leaves it otherwise, loading the online list after entering, and it keeps the follow
 * flag it passes to the host dialog.
 */
package com.telmefen.live.bylivesdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.adapter.BarrageAdapter;
import com.telmefen.live.bylivesdk.adapter.CustomGoodListAdapter;
import com.telmefen.live.bylivesdk.adapter.OnLineUserListAdapter;
import com.telmefen.live.bylivesdk.bean.BarrageInfo;
import com.telmefen.live.bylivesdk.lvb.base.LiveConstant;
import com.telmefen.live.bylivesdk.service.LiveCustomService;
import com.telmefen.live.bylivesdk.service.LiveHostService;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 直播播放页：一页一个直播间（有 stream_id）或回放（id）。视频归播放器SDK，这里在它的位置显示封面和播放地址
 */

public class LivePlayerFragment extends ByLiveBaseFragment implements View.OnClickListener {

    private static final String TAG = LivePlayerFragment.class.getSimpleName();

    private static final String NORMAL_PLAY_URL = "http://5815.liveplay.myqcloud.com/live/5815_89aad37e06ff11e892905cb9018cf0d4_900.flv";
    private static final int CACHE_STRATEGY_FAST = 1;  //极速
    private static final int CACHE_STRATEGY_SMOOTH = 2;  //流畅
    private static final int CACHE_STRATEGY_AUTO = 3;  //自动
    private static final float CACHE_TIME_FAST = 1.0f;
    private static final float CACHE_TIME_SMOOTH = 5.0f;

    public static final int ACTIVITY_TYPE_PUBLISH = 1;
    public static final int ACTIVITY_TYPE_LIVE_PLAY = 2;
    public static final int ACTIVITY_TYPE_VOD_PLAY = 3;
    public static final int ACTIVITY_TYPE_LINK_MIC = 4;
    public static final int ACTIVITY_TYPE_REALTIME_PLAY = 5;

    private int hidesoftKeyoffset = 0;

    private HashMap room;
    private String stream_id = "";
    private String isFans = "";
    private boolean inRoom = false;
    private ImageView iv_live_cover, iv_live_host;
    private TextView tv_live_url, tv_live_host;
    private ArrayList goods = new ArrayList();
    private ArrayList onlineUsers = new ArrayList();
    private RecyclerView rv_live_goods, rv_live_online;

    /** what 0 the room's goods, 1 the replay's address, 2 the viewers online */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each message carries a reply's "data" map; for example what 2 clears onlineUsers,
            // adds the reply's "list" and refreshes rv_live_online, while what 1 only sets the
            // address text.
            HashMap data = (HashMap) msg.obj;
            if (msg.what == 1) {
                tv_live_url.setText(String.valueOf(data.get("url")));
            } else {
                // The lists are changed in place, so they stay the same objects given to the
                // adapters in initView(View).
                ArrayList list = msg.what == 0 ? goods : onlineUsers;
                list.clear();
                list.addAll((ArrayList) data.get("list"));
                (msg.what == 0 ? rv_live_goods : rv_live_online).getAdapter().notifyDataSetChanged();
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        // stream_id is set only when the key exists, because String.valueOf would turn a missing
        // value into "null"; left empty it marks the page as a replay.
        room = (HashMap) getArguments().getSerializable("room");
        if (room.get("stream_id") != null) {
            stream_id = String.valueOf(room.get("stream_id"));
        }
    }

    @Override
    protected void initView(View view) {
        // Inflated into the given view with attachToRoot true, so the lookups below search that
        // view.
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_liveplayer, (ViewGroup) view, true);
        iv_live_cover = view.findViewById(R.id.iv_live_cover);
        iv_live_host = view.findViewById(R.id.iv_live_host);
        tv_live_url = view.findViewById(R.id.tv_live_url);
        tv_live_host = view.findViewById(R.id.tv_live_host);
        rv_live_goods = view.findViewById(R.id.rv_live_goods);
        rv_live_goods.setLayoutManager(new LinearLayoutManager(getContext()));
        CustomGoodListAdapter goodListAdapter = new CustomGoodListAdapter(getActivity(), goods);
        goodListAdapter.setGride(false);
        rv_live_goods.setAdapter(goodListAdapter);
        rv_live_online = view.findViewById(R.id.rv_live_online);
        rv_live_online.setLayoutManager(new LinearLayoutManager(getContext()));
        OnLineUserListAdapter onLineUserListAdapter = new OnLineUserListAdapter(getContext(), onlineUsers);
        onLineUserListAdapter.setGride(false);
        rv_live_online.setAdapter(onLineUserListAdapter);
        //弹幕来自IM的群消息，IM没有送达的消息
        RecyclerView rv_live_barrage = view.findViewById(R.id.rv_live_barrage);
        rv_live_barrage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        BarrageAdapter barrageAdapter = new BarrageAdapter(getContext());
        barrageAdapter.notifyData(new ArrayList<BarrageInfo>());
        rv_live_barrage.setAdapter(barrageAdapter);
    }

    @Override
    protected void initData() {
        Glide.with(this).load(String.valueOf(room.get("image"))).into(iv_live_cover);
        Glide.with(this).load(String.valueOf(room.get("avatar"))).error(R.mipmap.host_header_def).into(iv_live_host);
        tv_live_host.setText(String.valueOf(room.get("nickname")));
        // The replay address comes back as message 1; for a live room the pull address is built
        // from stream_id and the goods come back as message 0.
        if (stream_id.isEmpty()) {
            //回放：向服务器要播放地址
            LiveCustomService.getInstance(getActivity()).getVideoListUrl(String.valueOf(room.get("id")), post(1));
        } else {
            tv_live_url.setText(LiveConstant.getPullUrl(stream_id));
            LiveCustomService.getInstance(getActivity()).CsGoodLive(stream_id, post(0));
        }
    }

    @Override
    protected void initListener() {
        iv_live_host.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        //主播信息页：它按主播的 uid 取信息、关注和进主页
        HostHeaderFragment hostHeaderFragment = new HostHeaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stream_id", String.valueOf(room.get("uid")));
        bundle.putString("isFans", isFans);
        hostHeaderFragment.setArguments(bundle);
        hostHeaderFragment.show(getActivity().getFragmentManager(), "host_header");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy, so follow events reach this page for its lifetime
        // and stop once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 主播信息页的关注(1945)、取消关注(1944)：所在直播间记下，再打开时照此显示 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFansEvent(Message message) {
        // Any Message posted on the default bus reaches this subscriber, so only 1944 and 1945 are
        // taken, and only while this page is in the room; obj is "0" or "1".
        if (inRoom && (message.what == 1944 || message.what == 1945)) {
            isFans = String.valueOf(message.obj);
        }
    }

    /** 翻到的页进入直播间，翻走或离开页面时退出 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the page is resumed; onResume then reads it
        // instead, and onPause leaves regardless.
        if (isResumed()) {
            intoRoom(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        intoRoom(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        intoRoom(false);
        super.onPause();
    }

    private void intoRoom(boolean into) {
        // Replays never enter, and repeated calls with the same state do nothing, e.g. onResume
        // with a true hint followed by setUserVisibleHint(true) sends one enter request.
        if (stream_id.isEmpty() || inRoom == into) {
            return;
        }
        // inRoom changes before the request, so it does not wait for the server; leaving passes no
        // listener.
        inRoom = into;
        // The activity is captured once so the callback uses the same context for the online-list
        // request.
        final Context context = getActivity();
        if (!into) {
            LiveCustomService.getInstance(context).CsLeaveLive(stream_id, null);
            return;
        }
        LiveCustomService.getInstance(context).CsIntoLive(stream_id, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // The entry reply gives the host's follow flag; then the online list is requested
                // and delivered as message 2.
                if (msg.get("data") != null) {
                    isFans = String.valueOf(((HashMap) msg.get("data")).get("isFans"));
                }
                LiveHostService.getInstance(context).getOnlineList(stream_id, post(2));
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    /** 把回答的 data 交给 handler */
    private OnLoadListener<HashMap> post(final int what) {
        // Replies without "data" and failures are dropped, so the page keeps its current contents.
        return new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if (msg.get("data") != null) {
                    handler.sendMessage(handler.obtainMessage(what, msg.get("data")));
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        };
    }
}
