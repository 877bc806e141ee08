package com.telmefen.live.bylivesdk.fragment;

import android.view.View;

/**
 * @Description 直播播放页
 */

public class LivePlayerFragment extends ByLiveBaseFragment implements View.OnClickListener {

    private static final String TAG = LivePlayerFragment.class.getSimpleName();

    private static final String NORMAL_PLAY_URL = "http://5815.liveplay.myqcloud.com/live/5815_89aad37e06ff11e892905cb9018cf0d4_900.flv";
    /**
     * Cache strategy ids: 1 fast, 2 smooth, 3 auto.
     */
    private static final int CACHE_STRATEGY_FAST = 1;  //极速
    private static final int CACHE_STRATEGY_SMOOTH = 2;  //流畅
    private static final int CACHE_STRATEGY_AUTO = 3;  //自动
    /**
     * Cache durations paired with the fast and smooth strategies; auto has no fixed value here.
     */
    private static final float CACHE_TIME_FAST = 1.0f;
    private static final float CACHE_TIME_SMOOTH = 5.0f;

    /**
     * Screen type ids 1 to 5; each value must stay unique.
     */
    public static final int ACTIVITY_TYPE_PUBLISH = 1;
    public static final int ACTIVITY_TYPE_LIVE_PLAY = 2;
    public static final int ACTIVITY_TYPE_VOD_PLAY = 3;
    public static final int ACTIVITY_TYPE_LINK_MIC = 4;
    public static final int ACTIVITY_TYPE_REALTIME_PLAY = 5;

    /**
     * Starts at 0 and is not changed by the code in this class.
     */
    private int hidesoftKeyoffset = 0;

    @Override
    protected void initView() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {

    }
}
