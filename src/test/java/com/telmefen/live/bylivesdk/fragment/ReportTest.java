/*
 * One Robolectric test walks a viewer from the live list into a room, opens the host's card,
 * unfollows, and files a report, checking both the views and the server store. openHostCard taps
 * the avatar in the visible player page. It then waits for the card fragment, which is found
 * through the room's platform FragmentManager, while the player pages are found through the
 * support manager.
 */
package com.telmefen.live.bylivesdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmefen.live.bylivesdk.R;
import com.telmefen.live.bylivesdk.activity.CustomLiveListActivity;
import com.telmefen.live.bylivesdk.activity.LiveRoomListTest;
import com.telmefen.live.bylivesdk.lvb.liveplayer.LivePlayerActivity;
import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.login.LoginTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The host's card in a live room: following the host, and reporting the host. */
public class ReportTest extends AppTest {

    @Test
    public void roomsHostCardFollowsAndOpensTheReportSheetWhichTakesReasonsAndSubmits() throws Exception {
        // The same static setup as ApplyLiveTest's setUp, done inline because this class has no
        // @Before.
        AppApplication.APP_STATUS = 1;
        LiveRoomListTest.newLiveServices();
        login("13800000004");
        CustomLiveListActivity list = Robolectric.buildActivity(CustomLiveListActivity.class).setup().get();
        final RecyclerView rooms = list.findViewById(R.id.search_result_listview);
        // Polls until the room list has loaded at least one room.
        assertTrue(waitFor(() -> rooms.getAdapter().getItemCount() > 0));
        HomeTest.shown(list);
        // The right cell of the first row opens a room.
        rooms.getChildAt(0).findViewById(R.id.search_result_right_layout).performClick();
        LivePlayerActivity room = Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // in the room: its viewers are listed once the room is entered
        assertTrue(waitFor(() -> LoginTest.texts(room).contains("大海")));
        HostHeaderFragment card = openHostCard(room);
        assertTrue(waitFor(() -> card.getView() != null && "阿杰".equals(((TextView) card.getView().findViewById(R.id.tv_host_nickname)).getText().toString())));
        // The card shows one fan before the unfollow.
        assertEquals("1", card.tv_fansnum.getText().toString());
        // the viewer follows this host; the card unfollows
        assertEquals("已关注", card.tv_cs_care.getText().toString());
        card.tv_cs_care.performClick();
        assertTrue(waitFor(() -> "关注".equals(card.tv_cs_care.getText().toString())));
        // This viewer's uid is gone from the second host's followers list in the store, so the
        // unfollow reached the server.
        assertFalse(((List<?>) server.store.hosts.get(1).get("followers")).contains("10004"));

        card.getView().findViewById(R.id.ll_host_jubao).performClick();
        // The report sheet is looked up by its tag in the platform manager and must be visible,
        // not merely added.
        assertTrue(waitFor(() -> room.getFragmentManager().findFragmentByTag("push_trouble_shooting_fragment") != null
                && room.getFragmentManager().findFragmentByTag("push_trouble_shooting_fragment").isVisible()));
        ReportFragment report = (ReportFragment) room.getFragmentManager().findFragmentByTag("push_trouble_shooting_fragment");
        View reason = report.getView().findViewById(R.id.report_group_4);
        // Each tap toggles the reason's tag between "1" and "0": the first tap gives "1", the
        // second "0", and the third leaves it at "1" for the submit.
        reason.performClick();
        assertEquals("1", reason.getTag());
        reason.performClick();
        assertEquals("0", reason.getTag());
        reason.performClick();
        ((EditText) report.getView().findViewById(R.id.et_invitation_code)).setText("直播间发广告");
        // The counter shows the typed length against the 200 limit: the 6-character text gives
        // 6/200.
        assertEquals("6/200", ((TextView) report.getView().findViewById(R.id.report_content_txt_num)).getText().toString());
        report.getView().findViewById(R.id.tv_report_submit).performClick();
        // The assertion message is the latest toast text, so a wrong toast shows up in the
        // failure.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // After a successful submit the sheet is no longer added to the room.
        assertTrue(waitFor(() -> !report.isAdded()));
        // the room keeps the unfollow for the card's next opening
        assertEquals("关注", openHostCard(room).tv_cs_care.getText().toString());
    }

    /** Taps the host's avatar in the room shown. */
    private static HostHeaderFragment openHostCard(LivePlayerActivity room) throws Exception {
        // Only a player page whose user-visible hint is set gets its avatar tapped.
        for (Fragment page : room.getSupportFragmentManager().getFragments()) {
            if (page instanceof LivePlayerFragment && page.getUserVisibleHint()) {
                page.getView().findViewById(R.id.iv_live_host).performClick();
            }
        }
        // Waits for both the fragment and its view, because the caller reads the card's views
        // right after this returns.
        assertTrue(waitFor(() -> room.getFragmentManager().findFragmentByTag("host_header") != null
                && room.getFragmentManager().findFragmentByTag("host_header").getView() != null));
        return (HostHeaderFragment) room.getFragmentManager().findFragmentByTag("host_header");
    }
}
