/*
 * Robolectric tests of the live-host pages, run against the server whose store the AppTest base
 * exposes as server.store. Each test signs in a user and builds each activity from the intent the
 * previous screen started. It polls the UI with waitFor, then checks the store's hosts and videos
 * lists, reading them under the store's lock.
 */
package com.telmefen.live.bylivesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmefen.live.bylivesdk.R;
import com.telmefen.swrj.app.ActivityManager;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.myselft.MyselftFragment1Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The "/livehost" link: a user applies to host, then the same link opens the host centre. */
public class ApplyLiveTest extends AppTest {

    /**
     * Resets static state before each test, so the results do not depend on which test ran before.
     */
    @Before
    public void setUp() {
        AppApplication.APP_STATUS = 1;
        // a new process: no link was tapped in the last second
        ReflectionHelpers.setField(ActivityManager.getInstance(), "mLastClickTime", 0L);
        LiveRoomListTest.newLiveServices();
    }

    @Test
    public void userAppliesToHostThenOpensTheHostCentre() throws Exception {
        // the My page's entry "我的直播" links "/livehost"
        HomeTest.startApp();
        // Signs in a user who is not yet a host; after applying, the test expects uid 10003 among
        // the store's hosts.
        login("13800000003");
        MyselftFragment1Activity from = Robolectric.buildActivity(MyselftFragment1Activity.class).setup().get();
        // Polls until the My page has loaded its entries; a click made earlier would find no text.
        assertTrue(waitFor(() -> HomeTest.shown(from).contains("我的直播")));
        LoginTest.clickText(from, "我的直播");
        // Before the user applies, this link leads to the apply page; after applying, the same
        // link leads to the host centre.
        assertTrue(waitFor(() -> HomeTest.started(from, ApplyLiveActivity.class) != null));
        // The apply page is built from the intent the link started, so the page gets that intent's
        // extras.
        Intent apply = shadowOf(from).getNextStartedActivity();

        ApplyLiveActivity applying = Robolectric.buildActivity(ApplyLiveActivity.class, apply).setup().get();
        applying.tv_applylive_host.performClick();
        // The button switching to the submitted text is the UI sign that the apply request
        // succeeded; isHost then checks that the store recorded it.
        assertTrue(waitFor(() -> "已提交申请".equals(applying.tv_applylive_host.getText().toString())));
        assertTrue(isHost("10003"));

        Thread.sleep(1000); // the links' click guard
        LoginTest.clickText(from, "我的直播");
        assertTrue(waitFor(() -> HomeTest.started(from, HostLiveCenterActivity.class) != null));
        Intent centre = shadowOf(from).getNextStartedActivity();
        HostLiveCenterActivity host = Robolectric.buildActivity(HostLiveCenterActivity.class, centre).setup().get();
        // The centre shows the nickname the store holds for the new host.
        assertTrue(waitFor(() -> "莉莉".equals(host.<TextView>findViewById(R.id.tv_host_nickname).getText().toString())));
    }

    @Test
    public void hostCentreListsTheHostsReplays() throws Exception {
        login("13800000001");
        // Built without an intent, so the centre loads the signed-in user's own data.
        HostLiveCenterActivity host = Robolectric.buildActivity(HostLiveCenterActivity.class).setup().get();
        final RecyclerView replays = host.findViewById(R.id.search_result_listview);
        assertTrue(waitFor(() -> replays.getAdapter() != null && replays.getAdapter().getItemCount() > 0
                && "小优".equals(host.<TextView>findViewById(R.id.tv_host_nickname).getText().toString())));
        // The store starts with two replays for this host, as the next test's count of 3 after
        // adding one confirms.
        assertEquals("2", host.<TextView>findViewById(R.id.tv_videosnum).getText().toString());

        // the host edits the profile the centre loaded
        host.<View>findViewById(R.id.iv_host_set).performClick();
        // Built from the intent the settings icon started, so its fields begin with what the
        // centre loaded.
        HostHeadSetActivity profile = Robolectric.buildActivity(HostHeadSetActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("小优", profile.et_host_nickname.getText().toString());
        profile.et_host_slogan.setText("每晚8点开播");
        profile.tv_host_save.performClick();
        // Saving finishes the page; the store is checked only after that.
        assertTrue(waitFor(profile::isFinishing));
        assertEquals("每晚8点开播", server.store.hosts.get(0).get("slogan"));
    }

    @Test
    public void aLongPressDeletesThePressedReplay() throws Exception {
        login("13800000001");
        // Copies the first stored video so the new entry has all the same fields, then gives it
        // its own id and slogan; changing the stored map directly would alter the first video
        // itself.
        Map<String, Object> newest = new java.util.HashMap<>(server.store.videos.get(0));
        newest.put("id", "14");
        newest.put("slogan", "春季新品专场回放");
        // Added under the same lock that hasVideo and isHost take.
        synchronized (server.store) {
            server.store.videos.add(newest);
        }
        HostLiveCenterActivity host = Robolectric.buildActivity(HostLiveCenterActivity.class).setup().get();
        final RecyclerView replays = host.findViewById(R.id.search_result_listview);
        // 3 is the two stored replays plus the one just added.
        assertTrue(waitFor(() -> "3".equals(host.<TextView>findViewById(R.id.tv_videosnum).getText().toString())));
        // Needed before getChildAt, which returns only rows that have been laid out.
        LiveRoomListTest.layout(host);
        // newest first, two a row: the second row holds the oldest replay alone
        assertEquals("冬季女装专场回放", ((TextView) replays.getChildAt(1).findViewById(R.id.tv_tipdes_left)).getText().toString());
        // Newest first and two to a row, so ids 14 and 12 fill row one and row two holds id 11;
        // long-pressing it and confirming should delete only that replay.
        replays.getChildAt(1).findViewById(R.id.search_result_left_layout).performLongClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.telmefen.swrj.app.R.id.submit).performClick();
        // Id 11 disappears while 12 and 14 stay, which shows that only the pressed replay was
        // removed.
        assertTrue(waitFor(() -> !hasVideo("11")));
        assertTrue(hasVideo("12") && hasVideo("14"));
    }

    /**
     * A linear scan under the store's lock; ids are compared as strings, so a non-string id in a
     * map never matches.
     */
    private static boolean hasVideo(String id) {
        synchronized (server.store) {
            for (Map<String, Object> video : server.store.videos) {
                if (id.equals(video.get("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan over hosts by uid; a non-string uid never matches.
     */
    private static boolean isHost(String uid) {
        synchronized (server.store) {
            for (Map<String, Object> host : server.store.hosts) {
                if (uid.equals(host.get("uid"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
