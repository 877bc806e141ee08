/*
 * Tests the fans screens for users logged in through the login screen, against the team kept in
 * the server store. The v3 list shows the team totals and a first page shorter than a page that
 * ends with its end row, and a failed search is asked again from its footer. The v2 screen's two
 * tabs split direct fans from the whole team, and its inviter link opens a detail whose profits
 * must match the store's own sums.
 */
package com.telmefen.swrj.app.myselft.fans.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.myselft.fans.v2.MyFanDetailActivity;
import com.telmefen.swrj.app.myselft.fans.v2.MyFansListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FansTest extends AppTest {

    @Before
    public void started() {
        // Runs after AppTest's fresh start, as JUnit runs the superclass's @Before first.
        AppApplication.APP_STATUS = 1;
    }

    @Test
    public void fansListShowsTheTeamOnAShortFirstPage() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        MyFanListActivity_v3 screen = Robolectric.buildActivity(MyFanListActivity_v3.class).setup().get();
        // three direct fans and one of theirs
        assertTrue(waitFor(() -> "4".equals(((TextView) screen.findViewById(R.id.myfans_all)).getText().toString())));
        // Read only after the total showed, since both figures come from the same answer.
        assertEquals("3", ((TextView) screen.findViewById(R.id.myfans_zhitui)).getText().toString());
        // a first page shorter than a page shows, and ends paging with the "no more" row
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("阿杰")));
        // Four team members plus one end row, as the first page holds fewer than a page.
        assertEquals(4 + 1, ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.fans_listview)).getAdapter().getItemCount());
    }

    @Test
    public void aSearchThatFailedIsAskedAgainFromItsFooter() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        com.telmefen.swrj.app.myselft.fans.v2.SearchFansActivity screen = Robolectric.buildActivity(com.telmefen.swrj.app.myselft.fans.v2.SearchFansActivity.class).setup().get();
        // Set before the search so the first request for it fails and shows the retry footer.
        Runnable answering = failing("user_team");
        android.widget.EditText search = screen.findViewById(R.id.search_edit);
        search.setText("13800000002");
        // Calls the field's editor action as the keyboard's search key would, running the screen's
        // search listener.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("加载失败，点击重试")));
        answering.run();
        LoginTest.clickText(screen, "加载失败，点击重试");
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("阿杰")));
    }

    /** The list shown under the fans screen's tab (its v2 page, which the data set's style opens). */
    private static RecyclerView tabList(MyFansListActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.vp_viewPager);
        // getView is null until the pager has made that page's view; inside waitFor the resulting
        // NullPointerException counts as not yet.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_view);
    }

    @Test
    public void fansTabsListTheDirectFansAndTheWholeTeam() throws Exception {
        LoginTest.loginOnScreen("13800000001");
        MyFansListActivity screen = Robolectric.buildActivity(MyFansListActivity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(screen).contains("专属粉丝（3）") && LoginTest.texts(screen).contains("团队粉丝（4）")));
        // 大海 is the fan of a fan: in the team, not among the direct fans
        assertTrue(waitFor(() -> tabList(screen, 0).getAdapter().getItemCount() == 3 && tabList(screen, 1).getAdapter().getItemCount() == 4));
        assertTrue(LoginTest.texts(screen).contains("大海"));
        // Only the rows laid out as child views are checked.
        for (int i = 0; i < tabList(screen, 0).getChildCount(); i++) {
            assertTrue(!"大海".equals(((TextView) tabList(screen, 0).getChildAt(i).findViewById(R.id.tv_name)).getText().toString()));
        }
    }

    @Test
    public void inviterDetailShowsRegisterTimeAndProfits() throws Exception {
        LoginTest.loginOnScreen("13800000002");
        MyFansListActivity fans = Robolectric.buildActivity(MyFansListActivity.class).setup().get();
        assertTrue(waitFor(() -> LoginTest.texts(fans).contains("专属粉丝（1）")));
        // Passes more than a second so the tap below is not taken as a double tap.
        waitFor(() -> false, 1100);
        fans.findViewById(R.id.tv_lookInviter).performClick();
        Intent next = shadowOf(fans).getNextStartedActivity();
        assertEquals(MyFanDetailActivity.class.getName(), next.getComponent().getClassName());
        // User 13800000002's inviter is user 10001, whose id the detail screen receives.
        assertEquals(10001, next.getExtras().getInt("uid"));

        MyFanDetailActivity detail = Robolectric.buildActivity(MyFanDetailActivity.class, next).setup().get();
        assertTrue(waitFor(() -> "注册时间：2026-01-05 10:12:00".equals(((TextView) detail.findViewById(R.id.tv_registerTime)).getText().toString())));
        assertEquals("小优", ((TextView) detail.findViewById(R.id.tv_userName)).getText().toString());
        // last month's and the cumulative estimate
        double all = server.store.profit("10001", null, "");
        // YearMonth.toString gives the yyyy-MM form, for the month before the current one.
        double lastMonth = server.store.profit("10001", null, java.time.YearMonth.now().minusMonths(1).toString());
        // Both sums are shown with two decimals, for example 3.5 as "3.50".
        assertEquals(String.format("%.2f", lastMonth), ((TextView) detail.findViewById(R.id.tv_lastMonthEstimateProfit)).getText().toString());
        assertEquals(String.format("%.2f", all), ((TextView) detail.findViewById(R.id.tv_cumulativeEstimateProfit)).getText().toString());
        assertTrue(LoginTest.texts(detail).contains("累计预估收益："));
    }
}
