package com.telmefen.live.bylivesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.service.LiveConfigService;
import com.telmefen.live.bylivesdk.service.LiveCustomService;
import com.telmefen.live.bylivesdk.service.LiveHostService;
import com.telmefen.live.bylivesdk.utils.LiveInitUtli;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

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
        for (Class<?> cls : new Class<?>[]{LiveConfigService.class, LiveCustomService.class, LiveHostService.class, LiveInitUtli.class}) {
            ReflectionHelpers.setStaticField(cls, "service", null);
        }
    }

    @Test
    public void zhiboLinkListsHostsAndLiveRoomsAndOpensAHostsPage() throws Exception {
        login("13800000004");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LinkedTreeMap<String, Object> link = new LinkedTreeMap<>();
        link.put("url", "/zhibo");
        ActivityManager.getInstance().startActivity(from, link);
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(CustomLiveListActivity.class.getName(), opened.getComponent().getClassName());

        CustomLiveListActivity list = Robolectric.buildActivity(CustomLiveListActivity.class, opened).setup().get();
        final RecyclerView hosts = list.findViewById(R.id.rv_hostlist);
        final RecyclerView rooms = list.findViewById(R.id.search_result_listview);
        assertTrue(waitFor(() -> hosts.getAdapter().getItemCount() == 2 && rooms.getAdapter().getItemCount() > 0));
        layout(list);
        // two hosts with their followers; both rooms live now, side by side in one row
        assertEquals("2", ((TextView) hosts.getChildAt(0).findViewById(R.id.tv_host_fanmun)).getText().toString());
        assertEquals("1", ((TextView) hosts.getChildAt(1).findViewById(R.id.tv_host_fanmun)).getText().toString());
        assertEquals("双十二美妆好物", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_tipdes_left)).getText().toString());
        assertEquals("数码好物低价抢", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_tipdes_right)).getText().toString());

        // the first host's page: profile, replays, the room live now; following counts at once
        hosts.getChildAt(0).findViewById(R.id.host_header).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals("10001", page.getStringExtra("uid"));
        CustomLiveCenterActivity host = Robolectric.buildActivity(CustomLiveCenterActivity.class, page).setup().get();
        assertTrue(waitFor(() -> "小优".equals(host.<TextView>findViewById(R.id.tv_host_nickname).getText().toString())
                && "2".equals(host.<TextView>findViewById(R.id.tv_videosnum).getText().toString())));
        assertEquals("直播中", host.<TextView>findViewById(R.id.tv_livestate).getText().toString());
        assertEquals("关注", host.tv_cs_care.getText().toString());
        host.tv_cs_care.performClick();
        assertTrue(waitFor(() -> "已关注".equals(host.tv_cs_care.getText().toString())));
        assertTrue(((List<?>) server.store.hosts.get(0).get("followers")).contains("10004"));

        // a replay plays in the replay player, which pages through the host's replays
        layout(host);
        RecyclerView replays = host.findViewById(R.id.search_result_listview);
        assertEquals("零食囤货专场回放", ((TextView) replays.getChildAt(0).findViewById(R.id.tv_tipdes_left)).getText().toString());
        replays.getChildAt(0).findViewById(R.id.search_result_right_layout).performClick();
        Intent replay = shadowOf(host).getNextStartedActivity();
        assertEquals("11", replay.getStringExtra("video_id"));
        VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, replay).setup().get();
        assertEquals(2, player.vvp_back_play.getAdapter().getCount());
        assertEquals(1, player.vvp_back_play.getCurrentItem());
    }

    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }
}
