/*
 * Drives the search page and the category pages reached from home, then checks which goods and
 * labels they show. The search helper opens a fresh HomeMainSearchActivity, types a keyword,
 * pauses and taps the search button, and returns at once, so each test polls with waitFor until
 * the result list holds the goods it expects. The tab helper taps a category tab by its title,
 * finds that page in the pager's adapter by matching page titles, waits for its goods and returns
 * its texts. texts flattens a view tree into '|'-ended labels, so a check such as "|连衣裙|" matches
 * a whole label and not part of a longer one.
 */
package com.telmefen.swrj.app.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.home.HomeTest;
import com.telmefen.swrj.app.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends AppTest {

    @Before
    public void started() {
        // APP_STATUS is static, so a value left by another test would carry over; each test here
        // starts with it set to 1.
        AppApplication.APP_STATUS = 1;
    }

    /** Searches the keyword on a new search page. */
    static HomeMainSearchActivity search(String keyword) throws Exception {
        // setup() runs create, start and resume, so the views exist before the keyword is typed
        // into them.
        HomeMainSearchActivity screen = Robolectric.buildActivity(HomeMainSearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.search_edit)).setText(keyword);
        // the user sees the typed word's suggestions before tapping search
        waitFor(() -> false, 1000);
        // The tap comes only after the pause, and the screen is handed back before any result
        // arrives.
        screen.findViewById(R.id.search_quxiao_btn).performClick();
        return screen;
    }

    @Test
    public void searchListsTheShopsMatchingGoodsAndKeepsTheKeyword() throws Exception {
        HomeMainSearchActivity screen = search("面膜");
        // the first tab searches Taobao and Tmall
        assertTrue(waitFor(() -> screen.findViewById(R.id.search_result_listview) != null
                && texts(screen.findViewById(R.id.search_result_listview)).contains("天猫 玻尿酸补水面膜")));
        // The list is read only after the wait above has seen it filled, so the checks below on it
        // run at once.
        View firstTab = screen.findViewById(R.id.search_result_listview);
        // The same goods under the other shop's label must not appear on the first tab.
        assertFalse(texts(firstTab).contains("唯品会 玻尿酸补水面膜"));
        assertFalse(texts(firstTab).contains("连衣裙"));

        // the keyword shows in the history when the search page opens again, until it is cleared
        HomeMainSearchActivity again = Robolectric.buildActivity(HomeMainSearchActivity.class).setup().get();
        // The page is a new instance, so the keyword has to come from stored history and not from
        // the first screen.
        assertTrue(HomeTest.shown(again), waitFor(() -> HomeTest.shown(again).contains("|面膜|")));
        // After clearing, the record list must end with no children and its whole block hidden.
        again.findViewById(R.id.del_search_record_bt).performClick();
        assertTrue(waitFor(() -> ((android.view.ViewGroup) again.findViewById(R.id.search_record_content_layout)).getChildCount() == 0));
        assertEquals(View.GONE, again.findViewById(R.id.record_layout).getVisibility());
    }

    @Test
    public void theGridShowsEveryGoodsOfTheSearch() throws Exception {
        HomeMainSearchActivity screen = search("面");
        assertTrue(waitFor(() -> screen.findViewById(R.id.search_result_listview) != null
                && texts(screen.findViewById(R.id.search_result_listview)).contains("天猫 玻尿酸补水面膜")));
        // three Taobao and Tmall goods name 面: the results' grid puts two in a row and the third in a row of its own
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.search_result_listview);
        StringBuilder seen = new StringBuilder();
        // A RecyclerView binds only the rows it has laid out, so the loop scrolls to each adapter
        // position and appends what is on screen each time; repeated texts do no harm because the
        // check only uses contains.
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            seen.append(texts(list));
        }
        assertTrue(seen.toString(), seen.toString().contains("淘宝 氨基酸洁面乳") && seen.toString().contains("天猫 玻尿酸补水面膜")
                && seen.toString().contains("天猫 手撕面包整箱"));
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyState() throws Exception {
        HomeMainSearchActivity screen = search("不存在的宝贝");
        // With no match the youlove_layout block is shown and the result list is hidden.
        assertTrue(HomeTest.shown(screen), waitFor(() -> screen.findViewById(R.id.youlove_layout) != null
                && screen.findViewById(R.id.youlove_layout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.search_result_listview).getVisibility());
    }

    /** Taps the tab of the category screen and gives the texts of the page it shows, once its goods are there. */
    private static String tab(android.app.Activity screen, int pager, String title) throws Exception {
        // clickText taps the nearest clickable view around the label.
        LoginTest.clickText(screen, title);
        android.support.v4.app.FragmentPagerAdapter pages = (android.support.v4.app.FragmentPagerAdapter)
                ((android.support.v4.view.ViewPager) screen.findViewById(pager)).getAdapter();
        int at = 0;
        // Finds the page index whose title equals the tapped title; for example a title at index 2
        // gives page 2, so the title must be one of this adapter's page titles.
        while (!title.equals(String.valueOf(pages.getPageTitle(at)))) {
            at++;
        }
        final android.support.v4.app.Fragment page = pages.getItem(at);
        // The wait's result is not asserted, and the texts are returned anyway, so callers make
        // their own checks on the contents.
        waitFor(() -> texts(page.getView()).contains("预估赚"));
        return texts(page.getView());
    }

    @Test
    public void eachShopsCategoryTabListsThatShopsGoodsOfTheCategory() throws Exception {
        android.app.Activity jd = HomeTest.openFromHome("京东");
        // The tab labels arrive from the server, so the test waits for them before tapping one.
        assertTrue(waitFor(() -> HomeTest.shown(jd).contains("|女装|")));
        String women = tab(jd, R.id.viewPager, "女装");
        assertTrue(women, women.contains("京东 针织开衫外套") && !women.contains("京东 纯棉圆领T恤"));
        // the grid above the goods holds the category's own sub-categories
        assertTrue(women, women.contains("|连衣裙|") && !women.contains("|美妆|"));
        // another shop's page of the same category lists its own goods, not the first shop's
        android.app.Activity suning = HomeTest.openFromHome("苏宁");
        assertTrue(waitFor(() -> HomeTest.shown(suning).contains("|女装|")));
        women = tab(suning, R.id.viewPager, "女装");
        // The second shop's page must not hold the first shop's label anywhere, not only in this
        // goods name.
        assertTrue(women, women.contains("苏宁 法式碎花连衣裙") && !women.contains("京东"));
    }

    @Test
    public void theCouponToolShowsItsCategoryTabsAndTheirGoods() throws Exception {
        android.app.Activity coupons = HomeTest.openFromHome("好券");
        assertTrue(waitFor(() -> HomeTest.shown(coupons).contains("|美妆|")));
        String beauty = tab(coupons, R.id.tkq_viewpager, "美妆");
        assertTrue(beauty, beauty.contains("京东 丝绒哑光口红") && !beauty.contains("连衣裙"));
    }

    private static String texts(View view) {
        // The cast needs the view to belong to an Activity context, or it throws
        // ClassCastException.
        HomeTest.shown((android.app.Activity) view.getContext());
        StringBuilder sb = new StringBuilder();
        // Each TextView's text is followed by '|', so labels stay apart once joined; hidden views
        // are read too, because visibility is not checked here.
        if (view instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) view).getText()).append('|');
        }
        // Children are visited in order, depth first, so texts come out in layout order.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
