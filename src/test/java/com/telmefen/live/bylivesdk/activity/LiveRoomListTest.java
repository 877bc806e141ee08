/*
 * Robolectric tests of the live module. The "/zhibo" link opens the room list, and the tests go
 * from there to a host's page, a replay, a live room and its goods, and a failed refresh. Each
 * test logs in and builds the activities from the Intents that were recorded as started. waitFor
 * covers the asynchronous loads, and layout gives RecyclerViews child views to click. Changes on
 * the server side, such as followers and viewers, are checked in server.store.
 */
package com.telmefen.live.bylivesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.lvb.liveplayer.LivePlayerActivity;
import com.telmefen.live.bylivesdk.service.LiveConfigService;
import com.telmefen.live.bylivesdk.service.LiveCustomService;
import com.telmefen.live.bylivesdk.service.LiveHostService;
import com.telmefen.live.bylivesdk.utils.LiveInitUtli;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.MainTabAcitivity;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.shopinfo.ShopTaobaoInfoactivity;
import com.telmefen.swrj.base.view.SuperSwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The live room list the "/zhibo" link opens: the hosts and the rooms live now, then a host's page. */
public class LiveRoomListTest extends AppTest {

    @Before
    public void setUp() {
        AppApplication.APP_STATUS = 1;
        // a new process: no link was tapped in the last second
        ReflectionHelpers.setField(ActivityManager.getInstance(), "mLastClickTime", 0L);
        newLiveServices();
    }

    /** The live services keep the first context for the process; each test is a new application. */
    public static void newLiveServices() {
        // Clearing each class's static "service" field makes it build again, with the new
        // application, the next time it is used.
        for (Class<?> cls : new Class<?>[]{LiveConfigService.class, LiveCustomService.class, LiveHostService.class, LiveInitUtli.class}) {
            ReflectionHelpers.setStaticField(cls, "service", null);
        }
    }

    @Test
    public void homeNavListsHostsAndLiveRoomsAndOpensAHostsPage() throws Exception {
        // the home page's nav item "直播" links "/zhibo"
        MainTabAcitivity tabs = HomeTest.startApp();
        // The follow and viewer checks below expect this login to appear as user "10004" in the
        // store.
        login("13800000004");
        assertTrue(waitFor(() -> HomeTest.shown(tabs).contains("直播")));
        LoginTest.clickText(tabs, "直播");
        // Robolectric only records a started Intent, so the next activity is built from it by
        // hand.
        Intent opened = HomeTest.started(tabs, CustomLiveListActivity.class);

        CustomLiveListActivity list = Robolectric.buildActivity(CustomLiveListActivity.class, opened).setup().get();
        final RecyclerView hosts = list.findViewById(R.id.rv_hostlist);
        final RecyclerView rooms = list.findViewById(R.id.search_result_listview);
        // Both adapters load asynchronously; the store holds exactly two hosts.
        assertTrue(waitFor(() -> hosts.getAdapter().getItemCount() == 2 && rooms.getAdapter().getItemCount() > 0));
        // Without a measure and layout pass, the RecyclerViews have no children and getChildAt
        // returns null.
        layout(list);
        // two hosts with their followers; both rooms live now, side by side in one row
        assertEquals("2", ((TextView) hosts.getChildAt(0).findViewById(R.id.tv_host_fanmun)).getText().toString());
        assertEquals("1", ((TextView) hosts.getChildAt(1).findViewById(R.id.tv_host_fanmun)).getText().toString());
        // Rooms are laid out two per row item, so the first two rooms are the left and right
        // halves of child 0.
        assertEquals("双十二美妆好物", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_tipdes_left)).getText().toString());
        assertEquals("数码好物低价抢", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_tipdes_right)).getText().toString());

        // the first host's page: profile, replays, the room live now; following counts at once
        hosts.getChildAt(0).findViewById(R.id.host_header).performClick();
        // getNextStartedActivity removes the Intent it returns, so each call sees the next start
        // only.
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals("10001", page.getStringExtra("uid"));
        CustomLiveCenterActivity host = Robolectric.buildActivity(CustomLiveCenterActivity.class, page).setup().get();
        assertTrue(waitFor(() -> "小优".equals(host.<TextView>findViewById(R.id.tv_host_nickname).getText().toString())
                && "2".equals(host.<TextView>findViewById(R.id.tv_videosnum).getText().toString())));
        assertEquals("直播中", host.<TextView>findViewById(R.id.tv_livestate).getText().toString());
        assertEquals("关注", host.tv_cs_care.getText().toString());
        host.tv_cs_care.performClick();
        assertTrue(waitFor(() -> "已关注".equals(host.tv_cs_care.getText().toString())));
        // The click must reach the server as well: the host's followers list in the store now
        // holds the logged-in user.
        assertTrue(((List<?>) server.store.hosts.get(0).get("followers")).contains("10004"));

        // a replay plays in the replay player, which pages through the host's replays
        layout(host);
        RecyclerView replays = host.findViewById(R.id.search_result_listview);
        assertEquals("零食囤货专场回放", ((TextView) replays.getChildAt(0).findViewById(R.id.tv_tipdes_left)).getText().toString());
        replays.getChildAt(0).findViewById(R.id.search_result_right_layout).performClick();
        Intent replay = shadowOf(host).getNextStartedActivity();
        // The player opens on index 1 of the host's two replays, which is the replay that was
        // clicked.
        assertEquals("11", replay.getStringExtra("video_id"));
        VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, replay).setup().get();
        assertEquals(2, player.vvp_back_play.getAdapter().getCount());
        assertEquals(1, player.vvp_back_play.getCurrentItem());
        // the replay's page asks for its address and shows it where the video would play
        assertTrue(waitFor(() -> LoginTest.texts(player).contains("/video/replay_11.mp4")));

        // the list's other tab: every host's replays
        ((ViewGroup) list.tl_livelist.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(waitFor(() -> HomeTest.shown(list).contains("耳机横评回放") && LoginTest.texts(list).contains("冬季女装专场回放")));
    }

    @Test
    public void roomShowsCoverAddressAndGoodsAndCountsItsViewer() throws Exception {
        login("13800000004");
        CustomLiveListActivity list = Robolectric.buildActivity(CustomLiveListActivity.class).setup().get();
        final RecyclerView rooms = list.findViewById(R.id.search_result_listview);
        assertTrue(waitFor(() -> rooms.getAdapter().getItemCount() > 0));
        layout(list);
        rooms.getChildAt(0).findViewById(R.id.search_result_left_layout).performClick();
        // The controller is kept so the room can be taken through pause, stop and destroy at the
        // end.
        ActivityController<LivePlayerActivity> controller = Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        LivePlayerActivity room = controller.get();
        // the room entered counts its viewer; the page shows the room's address and goods
        assertTrue(waitFor(() -> viewers("s10001_1").contains("10004")));
        assertTrue(LoginTest.texts(room).contains("/live/s10001_1.flv"));
        final RecyclerView goods = room.findViewById(R.id.rv_live_goods);
        // The room's goods list must hold three entries before the layout pass, so that child 0
        // exists.
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() == 3));
        layout(room);
        assertTrue(waitFor(() -> LoginTest.texts(room).contains("大海")));
        // a goods opens its page
        goods.getChildAt(0).findViewById(R.id.item_Layout).performClick();
        assertTrue(waitFor(() -> HomeTest.started(room, ShopTaobaoInfoactivity.class) != null));
        // leaving the room counts the viewer out
        controller.pause().stop().destroy();
        assertTrue(waitFor(() -> !viewers("s10001_1").contains("10004")));
    }

    @Test
    public void aRefreshOfTheReplaysThatFailedStopsItsSpinner() throws Exception {
        login("13800000004");
        CustomLiveListActivity list = Robolectric.buildActivity(CustomLiveListActivity.class).setup().get();
        ((ViewGroup) list.tl_livelist.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(waitFor(() -> LoginTest.texts(list).contains("耳机横评回放")));
        layout(list);
        // From here on the replays' list request fails, so the refresh below ends in an error.
        failing("cs_video_list");
        // the user pulls the list down and lets go
        SuperSwipeRefreshLayout refresh = list.findViewById(R.id.swiperefreshlayout);
        long now = android.os.SystemClock.uptimeMillis();
        // Every event shares one timestamp. The finger goes down at y 100 and moves to 200, then
        // to 1200, 1100 px down in all, before it lifts.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 1200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 1200, 0));
        // The spinner must be on right after release, then off once the failed load returns.
        assertTrue(ReflectionHelpers.<Boolean>getField(refresh, "mRefreshing"));
        assertTrue(waitFor(() -> !ReflectionHelpers.<Boolean>getField(refresh, "mRefreshing")));
    }

    private static List<?> viewers(String streamId) {
        // The list is copied under the store's lock, so the caller reads a snapshot that later
        // changes cannot alter. The method returns null when no room has that stream id.
        synchronized (server.store) {
            for (Map<String, Object> room : server.store.rooms) {
                if (streamId.equals(room.get("stream_id"))) {
                    return room.get("viewers") == null ? new ArrayList<>() : new ArrayList<>((List<?>) room.get("viewers"));
                }
            }
        }
        return null;
    }

    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor view is measured exactly as a 1080 by 1920 screen, then laid out to fill it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }
}
